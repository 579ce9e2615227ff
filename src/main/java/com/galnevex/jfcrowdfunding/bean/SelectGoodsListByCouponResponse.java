/*
 * Describes goods a coupon applies to, plus brand and category filters for narrowing them. data
 * carries three parts: a flat brand list, a category tree whose children hold their ids as
 * strings, and one page of goods with its totals. Brand and category beans have setters, and
 * brands carry a select flag. Filter state can therefore be kept and changed on these same objects
 * after they arrive.
 */
package com.galnevex.jfcrowdfunding.bean;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class SelectGoodsListByCouponResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Brand filter options; each entry's select is false unless the reply sets it, and after
         * that only setSelect changes it.
         */
        private List<GoodsBrandSonVOListBean> goodsBrandSonVOList;
        private List<GoodsCategoryTreeVOListBean> goodsCategoryTreeVOList;
        private GoodsItemByCouponVOPageBean goodsItemByCouponVOPage;

        public List<GoodsBrandSonVOListBean> getGoodsBrandSonVOList() {
            return goodsBrandSonVOList;
        }

        public List<GoodsCategoryTreeVOListBean> getGoodsCategoryTreeVOList() {
            return goodsCategoryTreeVOList;
        }

        public GoodsItemByCouponVOPageBean getGoodsItemByCouponVOPage() {
            return goodsItemByCouponVOPage;
        }

        public static class GoodsBrandSonVOListBean {
            private long id;
            private String name;
            /**
             * Selection state lives on this object. A list rebuilt from a fresh reply gets new
             * objects and loses earlier choices.
             */
            private boolean select;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }

        public static class GoodsCategoryTreeVOListBean {
            private long id;
            private String categoryName;
            /**
             * Second tier of the tree; may be null or empty, so check before iterating.
             */
            private List<ChildrenBean> children;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public void setChildren(List<ChildrenBean> children) {
                this.children = children;
            }

            public static class ChildrenBean {
                /**
                 * A settable String id, unlike the long ids of the brand and top category beans,
                 * so it cannot be compared with them directly.
                 */
                private String categoryId3Str;
                private String categoryName;

                public String getCategoryId3Str() {
                    return categoryId3Str;
                }

                public void setCategoryId3Str(String categoryId3Str) {
                    this.categoryId3Str = categoryId3Str;
                }

                public String getCategoryName() {
                    return categoryName;
                }
            }
        }

        public static class GoodsItemByCouponVOPageBean {
            /**
             * Paging totals for the goods only; the brand and category lists carry no page block.
             */
            private PageBean page;
            private List<ListBean> list;

            public PageBean getPage() {
                return page;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class PageBean {
                private int totalCount;
                private int totalPageCount;

                public int getTotalCount() {
                    return totalCount;
                }

                public int getTotalPageCount() {
                    return totalPageCount;
                }
            }

            public static class ListBean {
                private long id;
                private String name;
                private String mainImage;
                /**
                 * An int with setMoney, so it can be rewritten after parsing. A reader cannot tell
                 * the received value from a changed one.
                 */
                private int money;
                private String marketLabelImgUrl;
                /**
                 * Labels for each goods entry; null when absent, so a row showing them must handle
                 * both null and empty.
                 */
                private List<String> activeNames;

                public long getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getMainImage() {
                    return mainImage;
                }

                public int getMoney() {
                    return money;
                }

                public void setMoney(int money) {
                    this.money = money;
                }

                public String getMarketLabelImgUrl() {
                    return marketLabelImgUrl;
                }

                public List<String> getActiveNames() {
                    return activeNames;
                }
            }
        }
    }
}
