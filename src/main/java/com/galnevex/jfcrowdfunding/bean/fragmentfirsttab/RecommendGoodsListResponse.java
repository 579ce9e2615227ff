/*
 * Holds a recommended-goods reply: the data object wraps a single list of goods items with no page
 * information, so the whole result comes in one response. Each item carries two prices, a sale
 * count and two time values kept as strings.
 */
package com.galnevex.jfcrowdfunding.bean.fragmentfirsttab;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class RecommendGoodsListResponse extends BaseResponse {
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
            private long id;
            private String name;
            private String mainImage;
            private int money;
            private int originMoney;
            private int saleNum;
            /**
             * serverTime and endTime stay raw strings; any comparison between them needs parsing
             * first, and nothing here checks their format or order.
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
