/*
 * Holds one page of after-sale records together with paging totals. Each ListBean is one record:
 * its own id, the order and combined-order ids, apply status and type, an evaluate flag, an
 * ifUnionRefund flag, goods name, count and image, store name, and a list of OrderItemBean items.
 * Each OrderItemBean is one goods line with its goods id, order id, name, image, quantity,
 * after-sale quantity and two int flags, canAfterSale and isComplete. All values are read-only
 * through getters.
 */
package com.galnevex.jfcrowdfunding.bean.me;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class AfterSaleOrderListResponse extends BaseResponse {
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
            private int applyStatus;
            private int applyType;
            /**
             * combineOrderId, orderId and id are three separate long fields, and nothing here
             * links one to another.
             */
            private long combineOrderId;
            private int evaluate;
            private String goodsName;
            /**
             * This goodsNum is a record-level count kept apart from each OrderItemBean's goodsNum,
             * and nothing adds up the items to produce it.
             */
            private int goodsNum;
            private long id;
            private int ifUnionRefund;
            private String mainImage;
            private long orderId;
            private List<OrderItemBean> orderItem;
            private String storeName;

            public int getApplyStatus() {
                return applyStatus;
            }

            public int getApplyType() {
                return applyType;
            }

            public long getCombineOrderId() {
                return combineOrderId;
            }

            public int getEvaluate() {
                return evaluate;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public int getGoodsNum() {
                return goodsNum;
            }

            public long getId() {
                return id;
            }

            public int getIfUnionRefund() {
                return ifUnionRefund;
            }

            public String getMainImage() {
                return mainImage;
            }

            public long getOrderId() {
                return orderId;
            }

            public List<OrderItemBean> getOrderItem() {
                return orderItem;
            }

            public String getStoreName() {
                return storeName;
            }

            public static class OrderItemBean {
                /**
                 * afterSaleNum and goodsNum are independent ints, and nothing checks that
                 * afterSaleNum stays within goodsNum.
                 */
                private int afterSaleNum;
                /**
                 * canAfterSale and isComplete are int flags, not booleans, and read as 0 when
                 * unset.
                 */
                private int canAfterSale;
                private long goodsId;
                private int goodsNum;
                private int isComplete;
                private String mainImage;
                private String name;
                /**
                 * This orderId is a separate field from the enclosing ListBean's orderId, and
                 * nothing here keeps the two equal.
                 */
                private long orderId;

                public int getAfterSaleNum() {
                    return afterSaleNum;
                }

                public int getCanAfterSale() {
                    return canAfterSale;
                }

                public long getGoodsId() {
                    return goodsId;
                }

                public int getGoodsNum() {
                    return goodsNum;
                }

                public int getIsComplete() {
                    return isComplete;
                }

                public String getMainImage() {
                    return mainImage;
                }

                public String getName() {
                    return name;
                }

                public long getOrderId() {
                    return orderId;
                }
            }
        }

        public static class PageBean {
            /**
             * totalCount and totalPageCount are stored as received, not computed from the list.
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
    }
}
