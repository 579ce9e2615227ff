/*
 * Models a three-level category tree. Top entries each carry a banner image, a reference type and
 * detail, and a list of named groups; each group lists leaf items with id, image and name. Every
 * level is reached through a getList call that may return null.
 */
package com.galnevex.jfcrowdfunding.bean.category;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class CategoryResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Top level. The nested classes reuse the name list at each depth, so ListBeanXX,
         * ListBeanX and ListBean are what tell the levels apart.
         */
        private List<ListBeanXX> list;

        public List<ListBeanXX> getList() {
            return list;
        }

        public static class ListBeanXX {
            private long categoryBannerId;
            private long id;
            private String imgUrl;
            private List<ListBeanX> list;
            private String name;
            /**
             * refType and refDetail are kept as received; nothing here interprets them or checks
             * that they agree.
             */
            private String refDetail;
            private int refType;

            public long getCategoryBannerId() {
                return categoryBannerId;
            }

            public long getId() {
                return id;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public List<ListBeanX> getList() {
                return list;
            }

            public String getName() {
                return name;
            }

            public String getRefDetail() {
                return refDetail;
            }

            public int getRefType() {
                return refType;
            }

            public static class ListBeanX {
                private List<ListBean> list;
                private String name;

                public List<ListBean> getList() {
                    return list;
                }

                public String getName() {
                    return name;
                }

                /**
                 * Leaf item; id is a long that reads 0 when absent.
                 */
                public static class ListBean {
                    private long id;
                    private String imgUrl;
                    private String name;

                    public long getId() {
                        return id;
                    }

                    public String getImgUrl() {
                        return imgUrl;
                    }

                    public String getName() {
                        return name;
                    }
                }
            }
        }
    }
}
