/*
 * Extends BaseResponse with a paged list of goods, where the data object pairs a page block of
 * total item and page counts with the list for the current request. Each goods entry carries an
 * id, a name, a main image, two int prices, a lowStr string, a list of active names, a sale count
 * and two time strings, all read only through getters.
 */
package com.galnevex.jfcrowdfunding.bean.fragmentfirsttab;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class GoodsListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PageBean page;
        private List<ListBean> list;

        public PageBean getPage() {
            return page;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class PageBean {
            /**
             * totalPageCount is stored as given rather than computed from totalCount, so the two
             * agree only as far as the values put in agree.
             */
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
            private int money;
            private int originMoney;
            private String lowStr;
            private List<String> activeNames;
            private int saleNum;
            /**
             * serverTime and endTime are raw Strings, so any comparison of them needs parsing by
             * the caller.
             */
            private String serverTime;
            private String endTime;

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

            public int getOriginMoney() {
                return originMoney;
            }

            public String getLowStr() {
                return lowStr;
            }

            public List<String> getActiveNames() {
                return activeNames;
            }

            public int getSaleNum() {
                return saleNum;
            }

            public String getServerTime() {
                return serverTime;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
