package com.belvilin.widget;

public interface GridItemLongClickListener {
    /**
     * Reports a long-pressed grid cell: its position on the page, its position in the whole list
     * and its name.
     */
    void click(int index, int position, String name);
}
