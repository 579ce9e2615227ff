// Stand-in for CitySelect (com.cretin.tools.cityselect), not served: only what this app calls.
package com.cretin.tools.cityselect.model;

import java.io.Serializable;

/**
 * A city: its name and an extra value (here its area id). Two models are equal when both match.
 */
public class CityModel implements Serializable {

    private String cityName;
    private String extra;

    public CityModel() {
    }

    public CityModel(String cityName, String extra) {
        this.cityName = cityName;
        this.extra = extra;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CityModel)) {
            return false;
        }
        CityModel other = (CityModel) o;
        return (cityName == null ? other.cityName == null : cityName.equals(other.cityName))
                && (extra == null ? other.extra == null : extra.equals(other.extra));
    }

    @Override
    public int hashCode() {
        return 31 * (cityName == null ? 0 : cityName.hashCode()) + (extra == null ? 0 : extra.hashCode());
    }
}
