// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served: only what this app calls.
package com.bigkoo.pickerview.listener;

/**
 * A column of an options picker was turned; the indexes now under the centre line.
 */
public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
