// Stand-in for CitySelect (com.cretin.tools.cityselect), not served: only what this app calls.
package com.cretin.tools.cityselect.callback;

import com.cretin.tools.cityselect.model.CityModel;

public interface OnCitySelectListener {

    void onCitySelect(CityModel cityModel);

    void onSelectCancel();
}
