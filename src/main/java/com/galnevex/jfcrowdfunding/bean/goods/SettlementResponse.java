/*
 * Holds a settlement summary made of an invoice type, a total price and a list of ListBean groups.
 * Each group has a freight amount and its own list of GoodsListBean items giving image, quantity
 * and stock. All values are read through getters only.
 */
package com.galnevex.jfcrowdfunding.bean.goods;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class SettlementResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int invoiceType;
        private List<ListBean> list;
        /**
         * totalPrice is stored as received; nothing here adds up freight or item quantities to
         * produce it.
         */
        private int totalPrice;

        public int getInvoiceType() {
            return invoiceType;
        }

        public List<ListBean> getList() {
            return list;
        }

        public int getTotalPrice() {
            return totalPrice;
        }

        public static class ListBean {
            private int freight;
            private List<GoodsListBean> goodsList;

            public int getFreight() {
                return freight;
            }

            public List<GoodsListBean> getGoodsList() {
                return goodsList;
            }

            public static class GoodsListBean {
                private String image;
                /**
                 * num and stock are separate ints, and nothing here checks that num does not
                 * exceed stock.
                 */
                private int num;
                private int stock;

                public String getImage() {
                    return image;
                }

                public int getNum() {
                    return num;
                }

                public int getStock() {
                    return stock;
                }
            }
        }
    }
}
