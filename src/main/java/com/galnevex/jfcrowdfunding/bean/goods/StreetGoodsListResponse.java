/*
 * Holds one page of goods entries, with a PageBean giving the total page count. Each ListBean
 * carries the goods' id, name, image, prices, store name and icon, a collection status and a
 * show-recommend flag, plus its own list of MayLikeListBean entries with id, name and head image.
 * Most fields are read-only, but collectionStatus, isShowRecommend, the inner list and all three
 * MayLikeListBean fields have setters, so those parts can change after the object is built.
 */
package com.galnevex.jfcrowdfunding.bean.goods;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class StreetGoodsListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        /**
         * Only totalPageCount is kept for paging; this page object holds no total item count.
         */
        private PageBean page;

        public List<ListBean> getList() {
            return list;
        }

        public PageBean getPage() {
            return page;
        }

        public static class ListBean {
            private int collectionStatus;
            private long id;
            private int isShowRecommend;
            /**
             * This field has the same name, list, as DataBean's own list, but it holds
             * MayLikeListBean entries nested inside one goods entry.
             */
            private List<MayLikeListBean> list;
            private String mainImage;
            private int money;
            private String name;
            private int originMoney;
            private String storeIcon;
            private String storeName;

            public int getCollectionStatus() {
                return collectionStatus;
            }

            /**
             * Changes collectionStatus on this instance in place, so any holder of the same
             * reference sees the new value.
             */
            public void setCollectionStatus(int collectionStatus) {
                this.collectionStatus = collectionStatus;
            }

            public long getId() {
                return id;
            }

            public int getIsShowRecommend() {
                return isShowRecommend;
            }

            public void setIsShowRecommend(int isShowRecommend) {
                this.isShowRecommend = isShowRecommend;
            }

            public List<MayLikeListBean> getList() {
                return list;
            }

            /**
             * Replaces the reference, not the contents; passing null makes getList return null.
             */
            public void setList(List<MayLikeListBean> list) {
                this.list = list;
            }

            public String getMainImage() {
                return mainImage;
            }

            public int getMoney() {
                return money;
            }

            public String getName() {
                return name;
            }

            public int getOriginMoney() {
                return originMoney;
            }

            public String getStoreIcon() {
                return storeIcon;
            }

            public String getStoreName() {
                return storeName;
            }

            public static class MayLikeListBean {
                private String headImageUrl;
                private long id;
                private String name;

                public String getHeadImageUrl() {
                    return headImageUrl;
                }

                public void setHeadImageUrl(String headImageUrl) {
                    this.headImageUrl = headImageUrl;
                }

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
            }
        }

        public static class PageBean {
            private int totalPageCount;

            public int getTotalPageCount() {
                return totalPageCount;
            }
        }
    }
}
