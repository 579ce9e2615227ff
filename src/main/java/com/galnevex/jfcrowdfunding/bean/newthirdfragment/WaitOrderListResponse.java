/*
 * Represents a paged list of orders: data holds page totals and the order items. Each order has
 * ids, merchant and sponsor names, int status codes, price fields, int values for immediate
 * delivery, the deliver button and the share-rewards button, one goodsDetail object and a list of
 * waitGoodsOrderInfoVOList entries. Orders expose one setter, for showOnlyTwo, and goods entries
 * two, for the visible-position pair; every other value is read-only after the object is built.
 */
package com.galnevex.jfcrowdfunding.bean.newthirdfragment;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class WaitOrderListResponse extends BaseResponse {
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

        /**
         * Has the same two totals as the PageBean classes in SystemMessageListResponse and
         * StoreEvaluationListResponse, but it is a separate class, so one cannot be used in place
         * of another.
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

        public static class ListBean {
            private long id;
            /**
             * Both ids are primitive longs, so an id that was never set reads as 0, not null.
             */
            private long combineOrderId;
            private String merchantName;
            private String sponsorName;
            /**
             * Status and goodsStatus are separate int codes, and each WaitGoodsOrderInfoVOListBean
             * carries its own goodsStatus too, so the order-level and entry-level values can
             * differ.
             */
            private int status;
            private int goodsStatus;
            /**
             * Both are ints; each goods entry also has its own differencePrice, and nothing here
             * ties the order's value to the entries' values.
             */
            private int differencePrice;
            private int invitationMoney;
            /**
             * These three are ints, not booleans, so whether a value means on or off is decided by
             * the code that reads it.
             */
            private int supportImmediateDelivery;
            private int deliverButton;
            private int shareRewardsButton;
            /**
             * A single goods object held next to the list of goods entries; either one is null
             * when never set.
             */
            private GoodsDetailBean goodsDetail;
            private List<WaitGoodsOrderInfoVOListBean> waitGoodsOrderInfoVOList;
            /**
             * Starts false and is the only order field with a setter.
             */
            private boolean showOnlyTwo;

            public long getId() {
                return id;
            }

            public long getCombineOrderId() {
                return combineOrderId;
            }

            public String getMerchantName() {
                return merchantName;
            }

            public String getSponsorName() {
                return sponsorName;
            }

            public int getStatus() {
                return status;
            }

            public int getGoodsStatus() {
                return goodsStatus;
            }

            public int getDifferencePrice() {
                return differencePrice;
            }

            public int getInvitationMoney() {
                return invitationMoney;
            }

            public int getSupportImmediateDelivery() {
                return supportImmediateDelivery;
            }

            public int getDeliverButton() {
                return deliverButton;
            }

            public int getShareRewardsButton() {
                return shareRewardsButton;
            }

            public GoodsDetailBean getGoodsDetail() {
                return goodsDetail;
            }

            public List<WaitGoodsOrderInfoVOListBean> getWaitGoodsOrderInfoVOList() {
                return waitGoodsOrderInfoVOList;
            }

            public boolean isShowOnlyTwo() {
                return showOnlyTwo;
            }

            public void setShowOnlyTwo(boolean showOnlyTwo) {
                this.showOnlyTwo = showOnlyTwo;
            }

            public static class GoodsDetailBean {
                private long id;
                private String name;
                private String mainImage;
                private int money;
                /**
                 * Stock is an int that reads 0 when unset, so an unset value looks the same as no
                 * stock left.
                 */
                private int stock;
                /**
                 * Both times are raw Strings, so any time difference between them has to be worked
                 * out by the caller after parsing.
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

                public int getStock() {
                    return stock;
                }

                public String getServerTime() {
                    return serverTime;
                }

                public String getEndTime() {
                    return endTime;
                }
            }

            /**
             * One goods entry of an order, separate from goodsDetail, with its own status codes,
             * prices, stock and sale end time.
             */
            public static class WaitGoodsOrderInfoVOListBean {
                private String goodsName;
                private String mainImg;
                private int goodsOrderStatus;
                private int goodsStatus;
                /**
                 * These three prices are ints, and nothing enforces a link between them; for
                 * example, differencePrice is not worked out from the other two.
                 */
                private int goodsSellPrice;
                private int latestSettlementMoney;
                private int differencePrice;
                /**
                 * An int flag that reads 0 when unset.
                 */
                private int groupBookingFlag;
                private int stock;
                /**
                 * Server time and sale end time are Strings, as they are on goodsDetail.
                 */
                private String serverTime;
                private String goodsSaleEndTime;
                /**
                 * The two visible-position ints are the only entry fields with setters. Both start
                 * at 0 and are stored separately, so setting one leaves the other unchanged.
                 */
                private int currentCanVisiblePosition;
                private int subCurrentCanVisiblePosition;

                public String getGoodsName() {
                    return goodsName;
                }

                public String getMainImg() {
                    return mainImg;
                }

                public int getGoodsOrderStatus() {
                    return goodsOrderStatus;
                }

                public int getGoodsStatus() {
                    return goodsStatus;
                }

                public int getGoodsSellPrice() {
                    return goodsSellPrice;
                }

                public int getLatestSettlementMoney() {
                    return latestSettlementMoney;
                }

                public int getDifferencePrice() {
                    return differencePrice;
                }

                public int getGroupBookingFlag() {
                    return groupBookingFlag;
                }

                public int getStock() {
                    return stock;
                }

                public String getServerTime() {
                    return serverTime;
                }

                public String getGoodsSaleEndTime() {
                    return goodsSaleEndTime;
                }

                public int getCurrentCanVisiblePosition() {
                    return currentCanVisiblePosition;
                }

                public void setCurrentCanVisiblePosition(int currentCanVisiblePosition) {
                    this.currentCanVisiblePosition = currentCanVisiblePosition;
                }

                public int getSubCurrentCanVisiblePosition() {
                    return subCurrentCanVisiblePosition;
                }

                public void setSubCurrentCanVisiblePosition(int subCurrentCanVisiblePosition) {
                    this.subCurrentCanVisiblePosition = subCurrentCanVisiblePosition;
                }
            }
        }
    }
}
