/*
 * Holds a three-level area tree: each top-level ListBean has a name, a string id and CityListBean
 * children, and each of those has RegionListBean children. Walking the tree takes nested loops
 * over getList(), getCityList() and getRegionList(), and any of these may return null.
 */
package com.galnevex.jfcrowdfunding.bean.me.setting;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class MultilevelListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String areaName;
            private List<CityListBean> cityList;
            /**
             * Ids at every level are strings, so comparisons need equals rather than ==.
             */
            private String id;

            public String getAreaName() {
                return areaName;
            }

            public List<CityListBean> getCityList() {
                return cityList;
            }

            public String getId() {
                return id;
            }

            public static class CityListBean {
                private String areaName;
                private String id;
                /**
                 * Each city holds its own list, returned by reference, so edits to it affect only
                 * that city.
                 */
                private List<RegionListBean> regionList;

                public String getAreaName() {
                    return areaName;
                }

                public String getId() {
                    return id;
                }

                public List<RegionListBean> getRegionList() {
                    return regionList;
                }

                /**
                 * The leaf level has no child list, so the tree is at most three levels deep.
                 */
                public static class RegionListBean {
                    private String areaName;
                    private String id;

                    public String getAreaName() {
                        return areaName;
                    }

                    public String getId() {
                        return id;
                    }
                }
            }
        }
    }
}
