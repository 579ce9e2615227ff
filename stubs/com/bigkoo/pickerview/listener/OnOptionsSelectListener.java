// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served: only what this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * The submit button of an options picker was pressed; the indexes chosen in each column (0 for a
 * column not shown) and the button.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
