/*
 * Holds details for an order covering several stores: the data object gives the goods total,
 * invoice settings, receiver name, phone and address, a coin amount, and a list of stores. Each
 * store carries its freight and its goods, and each goods line names a main and an auxiliary norm
 * id. Amounts are ints and nothing here adds freight to goodsTotalMoney, so any grand total must
 * be built by the caller.
 */
package com.galnevex.jfcrowdfunding.bean.goods;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class CombineOrderDetailReponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int goodsTotalMoney;
        /**
         * Invoice settings are int codes whose values this class does not define.
         */
        private int invoiceRiseType;
        private int invoiceType;
        private String receiveUserAddress;
        private String receiveUserName;
        private String receiveUserPhone;
        private List<StoreListBean> storeList;
        private int yunCoin;

        public int getGoodsTotalMoney() {
            return goodsTotalMoney;
        }

        public int getInvoiceRiseType() {
            return invoiceRiseType;
        }

        public int getInvoiceType() {
            return invoiceType;
        }

        public String getReceiveUserAddress() {
            return receiveUserAddress;
        }

        public String getReceiveUserName() {
            return receiveUserName;
        }

        public String getReceiveUserPhone() {
            return receiveUserPhone;
        }

        public List<StoreListBean> getStoreList() {
            return storeList;
        }

        public int getYunCoin() {
            return yunCoin;
        }

        public static class StoreListBean {
            /**
             * Freight belongs to each store, so a total freight means summing it across storeList.
             */
            private int freight;
            private List<GoodsListBean> goodsList;

            public int getFreight() {
                return freight;
            }

            public List<GoodsListBean> getGoodsList() {
                return goodsList;
            }

            public static class GoodsListBean {
                /**
                 * Lines are not keyed by id, so a list may hold the same id more than once;
                 * nothing here removes duplicates.
                 */
                private int auxiliaryNormId;
                private long id;
                private int mainNormId;

                public int getAuxiliaryNormId() {
                    return auxiliaryNormId;
                }

                public long getId() {
                    return id;
                }

                public int getMainNormId() {
                    return mainNormId;
                }
            }
        }
    }
}
