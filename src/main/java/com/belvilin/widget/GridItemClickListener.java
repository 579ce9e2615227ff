/*
 * Callback for a tap on a grid cell in a paged grid.
 */
package com.belvilin.widget;

public interface GridItemClickListener {
    void click(int position, int page, String curName, long id);
}
