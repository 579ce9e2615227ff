/*
 * Holds one browsing-history reply: BaseResponse's common part plus a single DataBean, which pairs
 * one date string with a list of ListBean entries. Callers read response.getData().getDate() and
 * getList(). Only DataBean has setters, so the entries themselves cannot be changed from outside
 * their class.
 */
package com.galnevex.jfcrowdfunding.bean.me;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class BrowsingHistoryResponse extends BaseResponse {
    /**
     * Stays null until assigned, so getData() can return null and callers must check it before
     * dereferencing.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String date;
        private List<ListBean> list;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private long id;
            private int isWithdraw;
            private String mainImage;
            /**
             * Money is a plain int, so no fractional part is held and values above 2,147,483,647
             * cannot fit.
             */
            private int money;
            private String name;
            private int originMoney;
            private int saleFlag;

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

            public int getOriginMoney() {
                return originMoney;
            }

            public int getSaleFlag() {
                return saleFlag;
            }
        }
    }
}
