/*
 * Models a paged list of collected goods: DataBean holds the ListBean rows and a PageBean with
 * total counts. Each row's fields are read-only except checked, which callers toggle through
 * setChecked and which starts as false.
 */
package com.galnevex.jfcrowdfunding.bean.me;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class CollectedGoodsListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * getList returns this reference itself, not a copy, so changes a caller makes to the list
         * also show here.
         */
        private List<ListBean> list;
        private PageBean page;

        public List<ListBean> getList() {
            return list;
        }

        public PageBean getPage() {
            return page;
        }

        public static class ListBean {
            private List<String> activeNames;
            /**
             * collectionId is a long while id is an int; the two are stored separately and neither
             * is derived from the other.
             */
            private long collectionId;
            private int id;
            private int isWithdraw;
            private String mainImage;
            private int money;
            private String name;
            private int sellOutFlag;
            /**
             * The only field in this file with a setter. Nothing here resets it, so a value set on
             * one row stays until it is changed again, and setting one row does not clear the
             * others.
             */
            private boolean checked;

            public List<String> getActiveNames() {
                return activeNames;
            }

            public long getCollectionId() {
                return collectionId;
            }

            public int getId() {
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

            public int getSellOutFlag() {
                return sellOutFlag;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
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
    }
}
