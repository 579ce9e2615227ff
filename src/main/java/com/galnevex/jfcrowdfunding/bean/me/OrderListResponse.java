/*
 * Models a paged order list: DataBean holds ListBean orders, a PageBean with totals and a tip
 * string. Each ListBean carries order-level money, status and button fields plus a list of
 * GoodsOrderInfoVOListBean items. Both ListBean and its item class implement Serializable, so an
 * order can go through Java serialization without the surrounding response.
 */
package com.galnevex.jfcrowdfunding.bean.me;

import com.galnevex.baselibrary.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class OrderListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        private PageBean page;
        /**
         * A plain string with no flag meaning applied here, so the caller must check it for null
         * or emptiness.
         */
        private String showTipsToUser;

        public String getShowTipsToUser() {
            return showTipsToUser;
        }

        public List<ListBean> getList() {
            return list;
        }

        public PageBean getPage() {
            return page;
        }

        /**
         * No serialVersionUID is declared, so the runtime derives one from the fields. Changing
         * the fields makes earlier serialized forms unreadable.
         */
        public static class ListBean implements Serializable {
            private long billId;
            private long combineOrderId;
            private int evaluateButtonType;
            /**
             * Serializing a ListBean also serializes this list. The element class must therefore
             * stay Serializable, and the list object must be a serializable implementation, or
             * writing fails with NotSerializableException.
             */
            private List<GoodsOrderInfoVOListBean> goodsOrderInfoVOList;
            /**
             * goodsTotalNum and goodsTotalPrice are stored values, not derived from
             * goodsOrderInfoVOList, so they need not equal the sums over the items.
             */
            private int goodsTotalNum;
            private int goodsTotalPrice;
            private int logisticsButtonFlag;
            private String merchantName;
            /**
             * orderMoney, payMoney and refundMoney are independent ints; none is computed from
             * another here.
             */
            private int orderMoney;
            private int orderStatus;
            private int payMoney;
            private int refundMoney;
            private int settlementAfterRefundButton;

            public long getBillId() {
                return billId;
            }

            public long getCombineOrderId() {
                return combineOrderId;
            }

            public int getEvaluateButtonType() {
                return evaluateButtonType;
            }

            public List<GoodsOrderInfoVOListBean> getGoodsOrderInfoVOList() {
                return goodsOrderInfoVOList;
            }

            public int getGoodsTotalNum() {
                return goodsTotalNum;
            }

            public int getGoodsTotalPrice() {
                return goodsTotalPrice;
            }

            public int getLogisticsButtonFlag() {
                return logisticsButtonFlag;
            }

            public String getMerchantName() {
                return merchantName;
            }

            public int getOrderMoney() {
                return orderMoney;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public int getPayMoney() {
                return payMoney;
            }

            public int getRefundMoney() {
                return refundMoney;
            }

            public int getSettlementAfterRefundButton() {
                return settlementAfterRefundButton;
            }

            /**
             * Implements Serializable because ListBean holds a list of these. Without it,
             * serializing any order that contains items would fail.
             */
            public static class GoodsOrderInfoVOListBean implements Serializable {
                private long goodsId;
                private String goodsName;
                private int goodsNum;
                private int goodsOrderStatus;
                private int ifOtherGroup;
                private String mainImg;
                /**
                 * Each item keeps its own long orderId next to the order's combineOrderId and
                 * billId; this class does not link these values.
                 */
                private long orderId;
                private int settlementBeforeRefund;

                public long getGoodsId() {
                    return goodsId;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public int getGoodsNum() {
                    return goodsNum;
                }

                public int getGoodsOrderStatus() {
                    return goodsOrderStatus;
                }

                public int getIfOtherGroup() {
                    return ifOtherGroup;
                }

                public String getMainImg() {
                    return mainImg;
                }

                public long getOrderId() {
                    return orderId;
                }

                public int getSettlementBeforeRefund() {
                    return settlementBeforeRefund;
                }
            }
        }

        /**
         * Has the same shape as the PageBean in CollectedGoodsListResponse but is a separate type,
         * so one cannot be assigned to the other.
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
