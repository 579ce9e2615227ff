// Stand-in for CitySelect (com.cretin.tools.cityselect), not served: only what this app calls.
package com.cretin.tools.cityselect.callback;

/**
 * The user asked to locate the current city; answer with CitySelectView.reBindCurrentCity.
 */
public interface OnLocationListener {
    void onLocation();
}
