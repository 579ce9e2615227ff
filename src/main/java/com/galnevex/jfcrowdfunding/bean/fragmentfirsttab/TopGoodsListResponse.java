/*
 * Holds goods grouped by a class name: the data list has one entry per group, and each group holds
 * its own list of goods with id, name and main image. There is no paging and no setter, so the
 * whole structure is read-only through these accessors.
 */
package com.galnevex.jfcrowdfunding.bean.fragmentfirsttab;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class TopGoodsListResponse extends BaseResponse {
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
            /**
             * Group label; groups with the same name are not merged here, so duplicates stay as
             * separate entries.
             */
            private String classisName;
            private List<GoodsListBean> goodsList;

            public String getClassisName() {
                return classisName;
            }

            public List<GoodsListBean> getGoodsList() {
                return goodsList;
            }

            /**
             * Goods in a group carry only id, name and image, with no price fields.
             */
            public static class GoodsListBean {
                private long id;
                private String name;
                private String mainImage;

                public long getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getMainImage() {
                    return mainImage;
                }
            }
        }
    }
}
