/*
 * Extends BaseResponse with a paged list of goods, where the data object pairs a page block of
 * total item and page counts with the current list. Each goods entry is Serializable, so a list of
 * them can be passed through a Bundle. Only money and inTheGroup have setters, so those two are
 * the fields callers can change after an entry is filled.
 */
package com.galnevex.jfcrowdfunding.bean.fragmentfirsttab;

import com.galnevex.baselibrary.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class GetTabGoodsResponse extends BaseResponse {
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
             * Both counts are primitive ints and read 0 when absent, so a caller can't tell an
             * unset count from an empty result.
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

        /**
         * Read back from a Bundle as a list by FinishedCommentActivity.
         */
        public static class ListBean implements Serializable {
            private long id;
            private String name;
            private String mainImage;
            private int money;
            private int originMoney;
            private String lowStr;
            private String marketLabelImgUrl;
            /**
             * Serializing the entry also serializes this list, so the List implementation held
             * here has to be Serializable itself, or writing the entry fails with
             * NotSerializableException.
             */
            private List<String> activeNames;
            private int sellOutFlag;
            /**
             * This is a boxed Integer rather than an int, so it can be null when never set, unlike
             * the int fields around it, which read 0.
             */
            private Integer inTheGroup;
            private int settlementBeforeRefund;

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

            public int getOriginMoney() {
                return originMoney;
            }

            public String getLowStr() {
                return lowStr;
            }

            public String getMarketLabelImgUrl() {
                return marketLabelImgUrl;
            }

            public List<String> getActiveNames() {
                return activeNames;
            }

            public int getSellOutFlag() {
                return sellOutFlag;
            }

            public Integer getInTheGroup() {
                return inTheGroup;
            }

            public void setInTheGroup(Integer inTheGroup) {
                this.inTheGroup = inTheGroup;
            }

            public int getSettlementBeforeRefund() {
                return settlementBeforeRefund;
            }
        }
    }
}
