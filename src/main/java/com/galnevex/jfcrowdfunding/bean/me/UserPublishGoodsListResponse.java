/*
 * Models a paged list of goods rows plus a PageBean with total item and page counts. Each row has
 * a long id, a withdraw flag, a main image, money, a name and stock, and every field is read-only.
 */
package com.galnevex.jfcrowdfunding.bean.me;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class UserPublishGoodsListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        private PageBean page;

        public List<ListBean> getList() {
            return list;
        }

        public PageBean getPage() {
            return page;
        }

        public static class ListBean {
            private long id;
            private int isWithdraw;
            private String mainImage;
            private int money;
            private String name;
            /**
             * stock is a plain int with no lower bound enforced here, so it is not guaranteed to
             * be non-negative.
             */
            private int stock;

            public long getId() {
                return id;
            }

            public int getIsWithdraw() {
                return isWithdraw;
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

            public int getStock() {
                return stock;
            }
        }

        /**
         * Another separate PageBean type with the same two fields as those in
         * CollectedGoodsListResponse and OrderListResponse; the types are not interchangeable.
         */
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
    }
}
