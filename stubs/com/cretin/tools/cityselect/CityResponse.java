// Stand-in for CitySelect (com.cretin.tools.cityselect), not served: only what this app calls.
package com.cretin.tools.cityselect;

import java.util.List;

/**
 * The city list as JSON: areas, each with an id and either no sons (a city itself) or its cities.
 */
public class CityResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String areaId;
        private String name;
        private List<SonsBean> sons;

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<SonsBean> getSons() {
            return sons;
        }

        public void setSons(List<SonsBean> sons) {
            this.sons = sons;
        }

        public static class SonsBean {
            private String areaId;
            private String name;

            public String getAreaId() {
                return areaId;
            }

            public void setAreaId(String areaId) {
                this.areaId = areaId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
