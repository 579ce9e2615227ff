// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served: only what this app calls.
package com.bigkoo.pickerview.listener;

import java.util.Date;

/**
 * A column of a time picker was turned; the date now under the centre line.
 */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
