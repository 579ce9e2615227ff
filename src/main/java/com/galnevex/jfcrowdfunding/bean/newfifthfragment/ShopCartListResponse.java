/*
 * Models the shopping cart: data holds store groups (each a store name and its goods), a list of
 * invalid goods with only id, name, image and norm, a second list of ineffective goods that reuses
 * the full GoodsListBean, a final reduced price, a price status and a coupon template id. Groups
 * and goods also carry flags with setters (ceked, enabled, showType, plusClick, showInvalidReason,
 * set), while quantity, price and limit fields such as num, canBuyNum and estimatePrice also have
 * setters. Only GoodsListBean is Serializable; the group and data classes around it are not.
 */
package com.galnevex.jfcrowdfunding.bean.newfifthfragment;

import com.galnevex.baselibrary.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class ShopCartListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        private List<InvalidGoodsListBean> invalidGoodsList;
        /**
         * Typed as the group's GoodsListBean rather than InvalidGoodsListBean, so these entries
         * carry every item field, including invalidReason and its show flag.
         */
        private List<ListBean.GoodsListBean> ineffectiveGoodsList;
        /**
         * FinalReducePrice and priceStatus have setters, unlike the list fields, so they can be
         * replaced on the same DataBean object after it is built.
         */
        private int finalReducePrice;
        private int priceStatus;
        /**
         * Has a setter but no getter, so code outside this class can set the coupon template id
         * but cannot read it back through this class.
         */
        private long couponTemplateId;

        public List<ListBean> getList() {
            return list;
        }

        public List<InvalidGoodsListBean> getInvalidGoodsList() {
            return invalidGoodsList;
        }

        public List<ListBean.GoodsListBean> getIneffectiveGoodsList() {
            return ineffectiveGoodsList;
        }

        public int getFinalReducePrice() {
            return finalReducePrice;
        }

        public void setFinalReducePrice(int finalReducePrice) {
            this.finalReducePrice = finalReducePrice;
        }

        public int getPriceStatus() {
            return priceStatus;
        }

        public void setPriceStatus(int priceStatus) {
            this.priceStatus = priceStatus;
        }

        public void setCouponTemplateId(long couponTemplateId) {
            this.couponTemplateId = couponTemplateId;
        }

        public static class InvalidGoodsListBean {
            private long id;
            private String name;
            private String mainImage;
            private String norm;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getMainImage() {
                return mainImage;
            }

            public String getNorm() {
                return norm;
            }
        }

        public static class ListBean {
            private String storeName;
            private List<GoodsListBean> goodsList;
            /**
             * This group flag starts false and, like enabled and showType, can be changed through
             * its setter.
             */
            private boolean ceked;
            // Nothing in the app disables a group; it starts enabled.
            private boolean enabled = true;
            private boolean showType;

            public String getStoreName() {
                return storeName;
            }

            public List<GoodsListBean> getGoodsList() {
                return goodsList;
            }

            /**
             * Replaces the list reference itself; the list that was there before is left
             * unchanged.
             */
            public void setGoodsList(List<GoodsListBean> goodsList) {
                this.goodsList = goodsList;
            }

            public boolean isCeked() {
                return ceked;
            }

            public void setCeked(boolean ceked) {
                this.ceked = ceked;
            }

            public boolean isEnabled() {
                return enabled;
            }

            public void setEnabled(boolean enabled) {
                this.enabled = enabled;
            }

            public boolean isShowType() {
                return showType;
            }

            public void setShowType(boolean showType) {
                this.showType = showType;
            }

            /**
             * Every field is a primitive, a String or a Long, so no field stops Java serialization
             * of an item on its own.
             */
            public static class GoodsListBean implements Serializable {
                /**
                 * Id has only a getter, while goodsId, goodsSaleId and invitationOrderId all have
                 * setters and can be reassigned on an existing item.
                 */
                private long id;
                private long goodsId;
                /**
                 * A boxed Long, unlike the other ids, so it can be null; unboxing it into a long
                 * when it is null throws a NullPointerException. It matches the Long goodsSaleId
                 * carried by CheckData.
                 */
                private Long goodsSaleId;
                private long invitationOrderId;
                /**
                 * MainNormId (int) and auxiliaryNormId (long) have setters but no getters, so
                 * nothing can read them back through this class.
                 */
                private int mainNormId;
                private long auxiliaryNormId;
                private String name;
                private String mainImage;
                private String norm;
                private int num;
                /**
                 * All the money fields are plain ints, so arithmetic on them is int arithmetic;
                 * for example num 3 times money 800000000 gives 2400000000, which passes
                 * 2147483647 and wraps to a negative number.
                 */
                private int money;
                private int startingPrice;
                private int estimatePrice;
                private int checkEstimatePrice;
                /**
                 * CanBuyNum has a setter, while appLimitNum and appLimitStock are read-only, so
                 * only canBuyNum can be updated on an existing item.
                 */
                private int canBuyNum;
                private int appLimitNum;
                private int appLimitStock;
                /**
                 * An int, not a boolean, with the same name as the clickStatus field set on
                 * CheckData, CheckDataList and NoCheckData.
                 */
                private int clickStatus;
                private int salesModel;
                /**
                 * The end time is a raw String, so comparing or parsing it is left to callers.
                 */
                private String endTime;
                private String invalidReason;
                // Both start true: nothing disables an item, and plus is turned off only when a limit is hit.
                private boolean enabled = true;
                private boolean plusClick = true;
                /**
                 * Starts false and, like invalidReason, has a setter, so both can be filled in on
                 * an item after it is built.
                 */
                private boolean showInvalidReason;
                /**
                 * Has a setter but no getter, so nothing can read this flag through this class.
                 */
                private boolean set;

                public long getId() {
                    return id;
                }

                public long getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(long goodsId) {
                    this.goodsId = goodsId;
                }

                public Long getGoodsSaleId() {
                    return goodsSaleId;
                }

                public void setGoodsSaleId(Long goodsSaleId) {
                    this.goodsSaleId = goodsSaleId;
                }

                public long getInvitationOrderId() {
                    return invitationOrderId;
                }

                public void setInvitationOrderId(long invitationOrderId) {
                    this.invitationOrderId = invitationOrderId;
                }

                public void setMainNormId(int mainNormId) {
                    this.mainNormId = mainNormId;
                }

                public void setAuxiliaryNormId(long auxiliaryNormId) {
                    this.auxiliaryNormId = auxiliaryNormId;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getMainImage() {
                    return mainImage;
                }

                public void setMainImage(String mainImage) {
                    this.mainImage = mainImage;
                }

                public String getNorm() {
                    return norm;
                }

                public int getNum() {
                    return num;
                }

                public void setNum(int num) {
                    this.num = num;
                }

                public int getMoney() {
                    return money;
                }

                public int getStartingPrice() {
                    return startingPrice;
                }

                public int getEstimatePrice() {
                    return estimatePrice;
                }

                public void setEstimatePrice(int estimatePrice) {
                    this.estimatePrice = estimatePrice;
                }

                public int getCheckEstimatePrice() {
                    return checkEstimatePrice;
                }

                public void setCheckEstimatePrice(int checkEstimatePrice) {
                    this.checkEstimatePrice = checkEstimatePrice;
                }

                public int getCanBuyNum() {
                    return canBuyNum;
                }

                public void setCanBuyNum(int canBuyNum) {
                    this.canBuyNum = canBuyNum;
                }

                public int getAppLimitNum() {
                    return appLimitNum;
                }

                public int getAppLimitStock() {
                    return appLimitStock;
                }

                public int getClickStatus() {
                    return clickStatus;
                }

                public void setClickStatus(int clickStatus) {
                    this.clickStatus = clickStatus;
                }

                public int getSalesModel() {
                    return salesModel;
                }

                public String getEndTime() {
                    return endTime;
                }

                public String getInvalidReason() {
                    return invalidReason;
                }

                public void setInvalidReason(String invalidReason) {
                    this.invalidReason = invalidReason;
                }

                public boolean isEnabled() {
                    return enabled;
                }

                public void setEnabled(boolean enabled) {
                    this.enabled = enabled;
                }

                public boolean isPlusClick() {
                    return plusClick;
                }

                public void setPlusClick(boolean plusClick) {
                    this.plusClick = plusClick;
                }

                public boolean isShowInvalidReason() {
                    return showInvalidReason;
                }

                public void setShowInvalidReason(boolean showInvalidReason) {
                    this.showInvalidReason = showInvalidReason;
                }

                public void setSet(boolean set) {
                    this.set = set;
                }
            }
        }
    }
}
