// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served: only what this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * The submit button of a time picker was pressed; the date chosen and the button.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
