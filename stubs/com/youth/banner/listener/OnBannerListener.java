// Stand-in for youth banner v1 (com.youth.banner), not served: only what this app calls.
package com.youth.banner.listener;

/**
 * A page was clicked; position is the index in the image list.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
