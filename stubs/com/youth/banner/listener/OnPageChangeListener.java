// Stand-in for youth banner v1 (com.youth.banner), not served: only what this app calls.
package com.youth.banner.listener;

/**
 * Page changes of a banner; positions are indexes in its data (0-based), not pager pages.
 */
public interface OnPageChangeListener {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
