/*
 * Holds a settlement result as plain mutable beans: SettlementResponse2 adds one DataBean to what
 * BaseResponse carries, and DataBean nests store groups (ListBean) holding goods lines
 * (GoodsListBean), two lists of goods that can no longer be settled, an older and a newer coupon
 * block, and a freight breakdown. Apart from the two coupon-item classes, which define equality by
 * id, every method only reads or writes one field, so nothing is computed, validated or defaulted
 * here beyond Java's own zero, false and null and a few field initializers. The older coupon block
 * is reachable through two accessor pairs that share one field.
 */
package com.galnevex.jfcrowdfunding.bean.goods;

import com.galnevex.baselibrary.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 结算界面2
 */
public class SettlementResponse2 extends BaseResponse {

    /**
     * The whole settlement payload hangs off this one reference; it stays null until setData is
     * called, so every caller has to check it before reaching into amounts, goods or coupons.
     */
    private DataBean data;

    /**
     * Returns the stored DataBean itself, so changes a caller makes to it are seen by every other
     * holder of this response.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable container for one settlement result; all its amounts are primitive ints, so a
     * value the source never sent reads as 0 and cannot be told apart from a real zero.
     */
    public static class DataBean implements Serializable {

        /**
         * The three price totals are kept as independent ints; no method here keeps them
         * consistent with each other or with the per-store freight, so whoever fills them owns
         * that relation.
         */
        private int totalPrice;
        private int totalFreight;
        private int totalPayPrice;
        private int membershipLevel;
        /**
         * Kept next to haveUseYunCoinNum as a separate count; neither value is clamped against the
         * other, so a caller that needs haveUseYunCoinNum at most canUseYunCoinNum must check it
         * itself.
         */
        private int canUseYunCoinNum;
        /**
         * Because this is a primitive int, an absent value and an explicit zero look the same,
         * which lines up with the existing note that 0 must still be shown.
         */
        private int haveUseYunCoinNum;//可支付：哪怕0，也要显示

        /**
         * Older coupon block; getOptionalCouponVO/setOptionalCouponVO and
         * getOptionalCouponVOBean/setOptionalCouponVOBean both read and write this single field,
         * so whichever pair a caller uses, the other sees the same object.
         */
        private OptionalCouponVOBean optionalCouponVO;
        /**
         * Newer coupon block, independent of optionalCouponVO; the two may both be set, both be
         * null, or be set one at a time, and nothing here chooses between them.
         */
        private NewOptionalCouponVOBean newOptionalCouponVO;

        /**
         * Breakdown of base and overweight freight for fresh and non-fresh goods; null when not
         * supplied, in which case only totalFreight and the per-store freight values are
         * available.
         */
        private FreightCalculateResultInfoVO freightCalculateResultInfoVO;

        /**
         * Stored as a plain int like the other amounts, with no sign or range check; a negative
         * value is accepted as given.
         */
        private int balance;
        /**
         * Independent of the realSumWeight values inside the freight detail beans; nothing here
         * derives one from the other.
         */
        private int sumWeight;
        /**
         * Int code rather than an enum or boolean; this class defines no constants for its values,
         * so callers compare against the raw numbers.
         */
        private int invoiceType;
        /**
         * Despite the is prefix this is an int, and its getter is getIsShowStockToast, not a
         * boolean isX accessor, so callers test it against a number.
         */
        private int isShowStockToast;
        /**
         * Another int amount with no link enforced to totalFreight or totalPrice.
         */
        private int needPriceToFree;
        /**
         * Accessor names follow this field's spelling, so a rename has to change getFreigntInfo
         * and setFreigntInfo together to keep callers compiling.
         */
        private String freigntInfo;

        private String coinInfo;

        /**
         * goodsPriceHaveToMax and coinNumHaveToMax are stored as given; neither is compared with
         * totalPrice or the coin counts anywhere in this class.
         */
        private int goodsPriceHaveToMax;

        private int coinNumHaveToMax;
        /**
         * Store groups of settleable goods; null until set, and the getter hands back this same
         * list object, so adding or removing entries through it changes this bean.
         */
        private List<ListBean> list;
        /*商品失效列表*/
        private List<InvalidGoodsListBean> invalidGoodsList;
        /*促销失效列表*/
        private List<InvalidSaleGoodsListBean> invalidSaleGoodsList;

        /**
         * Every getter in DataBean returns the raw field, so a primitive reads 0 and a reference
         * reads null when the matching setter was never called.
         */
        public int getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(int totalPrice) {
            this.totalPrice = totalPrice;
        }

        public int getTotalFreight() {
            return totalFreight;
        }

        public void setTotalFreight(int totalFreight) {
            this.totalFreight = totalFreight;
        }

        public int getTotalPayPrice() {
            return totalPayPrice;
        }

        public void setTotalPayPrice(int totalPayPrice) {
            this.totalPayPrice = totalPayPrice;
        }

        public int getMembershipLevel() {
            return membershipLevel;
        }

        public void setMembershipLevel(int membershipLevel) {
            this.membershipLevel = membershipLevel;
        }

        public int getCanUseYunCoinNum() {
            return canUseYunCoinNum;
        }

        public void setCanUseYunCoinNum(int canUseYunCoinNum) {
            this.canUseYunCoinNum = canUseYunCoinNum;
        }

        public int getHaveUseYunCoinNum() {
            return haveUseYunCoinNum;
        }

        public void setHaveUseYunCoinNum(int haveUseYunCoinNum) {
            this.haveUseYunCoinNum = haveUseYunCoinNum;
        }

        /**
         * Same field as getOptionalCouponVOBean below; both return the identical object.
         */
        public OptionalCouponVOBean getOptionalCouponVO() {
            return optionalCouponVO;
        }

        /**
         * Replaces the older coupon block seen by both getter names; passing null clears it for
         * both.
         */
        public void setOptionalCouponVO(OptionalCouponVOBean optionalCouponVO) {
            this.optionalCouponVO = optionalCouponVO;
        }

        /**
         * May be null; callers reading canOptionalCouponItemVOList or other members must check
         * this first.
         */
        public NewOptionalCouponVOBean getNewOptionalCouponVO() {
            return newOptionalCouponVO;
        }

        public void setNewOptionalCouponVO(NewOptionalCouponVOBean newOptionalCouponVO) {
            this.newOptionalCouponVO = newOptionalCouponVO;
        }

        /**
         * Null unless set; the nested fresh and non-fresh detail beans inside can themselves be
         * null as well.
         */
        public FreightCalculateResultInfoVO getFreightCalculateResultInfoVO() {
            return freightCalculateResultInfoVO;
        }

        public void setFreightCalculateResultInfoVO(FreightCalculateResultInfoVO freightCalculateResultInfoVO) {
            this.freightCalculateResultInfoVO = freightCalculateResultInfoVO;
        }

        public int getBalance() {
            return balance;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }

        public int getSumWeight() {
            return sumWeight;
        }

        public void setSumWeight(int sumWeight) {
            this.sumWeight = sumWeight;
        }

        public int getInvoiceType() {
            return invoiceType;
        }

        public void setInvoiceType(int invoiceType) {
            this.invoiceType = invoiceType;
        }

        public int getIsShowStockToast() {
            return isShowStockToast;
        }

        public void setIsShowStockToast(int isShowStockToast) {
            this.isShowStockToast = isShowStockToast;
        }

        public int getNeedPriceToFree() {
            return needPriceToFree;
        }

        public void setNeedPriceToFree(int needPriceToFree) {
            this.needPriceToFree = needPriceToFree;
        }

        /**
         * Returns the text as stored, with no formatting; null if never set.
         */
        public String getFreigntInfo() {
            return freigntInfo;
        }

        public void setFreigntInfo(String freigntInfo) {
            this.freigntInfo = freigntInfo;
        }

        public void setCoinInfo(String coinInfo) {

        }

        public String getCoinInfo() {
            return coinInfo;
        }

        public int getGoodsPriceHaveToMax() {
            return goodsPriceHaveToMax;
        }

        public void setGoodsPriceHaveToMax(int goodsPriceHaveToMax) {
            this.goodsPriceHaveToMax = goodsPriceHaveToMax;
        }

        public int getCoinNumHaveToMax() {
            return coinNumHaveToMax;
        }

        public void setCoinNumHaveToMax(int coinNumHaveToMax) {
            this.coinNumHaveToMax = coinNumHaveToMax;
        }

        /**
         * Returns the live list reference, null if never set; iterating without a null check
         * throws NullPointerException on an empty payload.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Stores the caller's list object as is, so later changes to that list by the caller also
         * show up here.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Goods that cannot be settled are kept apart from list, so a loop over list never meets
         * them; null if never set.
         */
        public List<InvalidGoodsListBean> getInvalidGoodsList() {
            return invalidGoodsList;
        }

        public void setInvalidGoodsList(List<InvalidGoodsListBean> invalidGoodsList) {
            this.invalidGoodsList = invalidGoodsList;
        }

        /**
         * Sale-specific invalid entries, separate from invalidGoodsList; the two lists are filled
         * independently and may overlap or both be empty.
         */
        public List<InvalidSaleGoodsListBean> getInvalidSaleGoodsList() {
            return invalidSaleGoodsList;
        }

        public void setInvalidSaleGoodsList(List<InvalidSaleGoodsListBean> invalidSaleGoodsList) {
            this.invalidSaleGoodsList = invalidSaleGoodsList;
        }

        /**
         * Second getter over optionalCouponVO; returns exactly what getOptionalCouponVO returns.
         */
        public OptionalCouponVOBean getOptionalCouponVOBean() {
            return optionalCouponVO;
        }

        /**
         * Writes optionalCouponVO, the same field setOptionalCouponVO writes, so the last call of
         * either wins.
         */
        public void setOptionalCouponVOBean(OptionalCouponVOBean optionalCouponVOBean) {
            this.optionalCouponVO = optionalCouponVOBean;
        }


        /**
         * One store's group inside a settlement: its freight, identity, logistics label and goods
         * lines.
         */
        public static class ListBean {
            /**
             * Freight for this store group only; nothing here sums these into
             * DataBean.totalFreight.
             */
            private int freight;
            /**
             * long store id; 0 when not supplied, which callers cannot tell apart from a real id
             * of 0.
             */
            private long storeId;
            private String storeName;
            private String logisticsName;
            /**
             * Goods lines of this store; null if never set, so check before iterating.
             */
            private List<GoodsListBean> goodsList;

            public int getFreight() {
                return freight;
            }

            public void setFreight(int freight) {
                this.freight = freight;
            }

            public long getStoreId() {
                return storeId;
            }

            public void setStoreId(long storeId) {
                this.storeId = storeId;
            }

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public String getLogisticsName() {
                return logisticsName;
            }

            public void setLogisticsName(String logisticsName) {
                this.logisticsName = logisticsName;
            }

            public List<GoodsListBean> getGoodsList() {
                return goodsList;
            }

            public void setGoodsList(List<GoodsListBean> goodsList) {
                this.goodsList = goodsList;
            }


            /**
             * One settleable goods line; mixes values that come with the payload and two boolean
             * flags, plusClick and minusClick, whose state callers change later.
             */
            public static class GoodsListBean {
                /**
                 * 商品库
                 */
                private long id;
                /**
                 * goodsId is separate from id above it; code that matches lines against other
                 * goods beans should use the same one of the two on both sides.
                 */
                private long goodsId;
                /**
                 * Boxed Long, unlike the primitive long goodsSaleId in InvalidSaleGoodsListBean,
                 * so it can be null; unboxing it into a long, for example to copy into that class,
                 * throws NullPointerException when it is absent.
                 */
                private Long goodsSaleId;
                /**
                 * long here; the field with this name in InvalidGoodsListBean is an int, so
                 * copying from this one into that one needs an explicit narrowing cast.
                 */
                private long invitationOrderId;
                private String name;
                private String mainImage;
                /**
                 * mainNormId is an int while auxiliaryNormId is a long; keep the two types apart
                 * when passing them on.
                 */
                private int mainNormId;
                private long auxiliaryNormId;
                private String norm;
                /**
                 * money and num are separate ints and no line total is derived from them here; a
                 * caller that multiplies them should watch for int overflow on large values.
                 */
                private int money;
                private int num;

                /**
                 * Stored as given; num is never clamped to canBuyNum, appLimitNum or appLimitStock
                 * in this class.
                 */
                private int canBuyNum;
                /**
                 * Int flag with an is prefix; its getter is getIsGroupBuyMode, so compare it as a
                 * number, not a boolean.
                 */
                private int isGroupBuyMode;
                /**
                 * Same pattern as isGroupBuyMode: an int returned by getIsSettlement, with no
                 * constants defined here.
                 */
                private int isSettlement;
                private int estimatePrice;

                /**
                 * appLimitStock and appLimitNum are plain ints with no relation enforced between
                 * them or to num.
                 */
                private int appLimitStock;
                private int appLimitNum;

                /**
                 * Starts true on construction through this initializer and stays true until
                 * setPlusClick(false) is called.
                 */
                private boolean plusClick = true;
                /**
                 * Same default as plusClick: true after construction until setMinusClick(false).
                 */
                private boolean minusClick = true;

                /**
                 * Int code with no constants defined in this class.
                 */
                private int postageType;
                //销售方式：1：自营商品（开票），2：自营商品（不开票），3：平台代销
                private int salesModel;

                /**
                 * Boolean getter uses the isX form, so the bean property name is plusClick.
                 */
                public boolean isPlusClick() {
                    return plusClick;
                }

                public void setPlusClick(boolean plusClick) {
                    this.plusClick = plusClick;
                }

                public boolean isMinusClick() {
                    return minusClick;
                }

                public void setMinusClick(boolean minusClick) {
                    this.minusClick = minusClick;
                }

                public long getInvitationOrderId() {
                    return invitationOrderId;
                }

                public void setInvitationOrderId(long invitationOrderId) {
                    this.invitationOrderId = invitationOrderId;
                }

                public long getId() {
                    return id;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public long getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(long goodsId) {
                    this.goodsId = goodsId;
                }

                /**
                 * Can return null because the field is a boxed Long; guard before unboxing.
                 */
                public Long getGoodsSaleId() {
                    return goodsSaleId;
                }

                /**
                 * Accepts null, which clears the sale id; a primitive long passed in is autoboxed.
                 */
                public void setGoodsSaleId(Long goodsSaleId) {
                    this.goodsSaleId = goodsSaleId;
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

                public int getMainNormId() {
                    return mainNormId;
                }

                public void setMainNormId(int mainNormId) {
                    this.mainNormId = mainNormId;
                }

                public long getAuxiliaryNormId() {
                    return auxiliaryNormId;
                }

                public void setAuxiliaryNormId(long auxiliaryNormId) {
                    this.auxiliaryNormId = auxiliaryNormId;
                }

                public String getNorm() {
                    return norm;
                }

                public void setNorm(String norm) {
                    this.norm = norm;
                }

                public int getMoney() {
                    return money;
                }

                public void setMoney(int money) {
                    this.money = money;
                }

                public int getNum() {
                    return num;
                }

                public void setNum(int num) {
                    this.num = num;
                }

                public int getCanBuyNum() {
                    return canBuyNum;
                }

                public void setCanBuyNum(int canBuyNum) {
                    this.canBuyNum = canBuyNum;
                }

                public int getIsGroupBuyMode() {
                    return isGroupBuyMode;
                }

                public void setIsGroupBuyMode(int isGroupBuyMode) {
                    this.isGroupBuyMode = isGroupBuyMode;
                }

                public int getIsSettlement() {
                    return isSettlement;
                }

                public void setIsSettlement(int isSettlement) {
                    this.isSettlement = isSettlement;
                }

                public int getEstimatePrice() {
                    return estimatePrice;
                }

                public void setEstimatePrice(int estimatePrice) {
                    this.estimatePrice = estimatePrice;
                }

                public int getAppLimitStock() {
                    return appLimitStock;
                }

                public void setAppLimitStock(int appLimitStock) {
                    this.appLimitStock = appLimitStock;
                }

                public int getAppLimitNum() {
                    return appLimitNum;
                }

                public void setAppLimitNum(int appLimitNum) {
                    this.appLimitNum = appLimitNum;
                }

                public int getPostageType() {
                    return postageType;
                }

                public void setPostageType(int postageType) {
                    this.postageType = postageType;
                }

                public int getSalesModel() {
                    return salesModel;
                }

                public void setSalesModel(int salesModel) {
                    this.salesModel = salesModel;
                }
            }
        }

        /*产品失效列表*/
        public static class InvalidGoodsListBean {

            /**
             * Goods that can no longer be settled; carries an invalidReason text instead of the
             * purchase limits and click flags that GoodsListBean has.
             */
            private long id;
            /**
             * 商品库
             */
            private long goodsId;
            /**
             * Display data copied per entry; null when not supplied, since no defaults are set.
             */
            private String name;
            private String mainImage;
            private int mainNormId;
            private long auxiliaryNormId;
            private String norm;
            private int money;
            private int num;
            /**
             * 失效原因：
             * 1、已下架 2、商品库存为0
             */
            private String invalidReason;
            /**
             * int, while the same-named field is long in GoodsListBean and
             * InvalidSaleGoodsListBean, so values wider than int range cannot be held here.
             */
            private int invitationOrderId;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public long getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(long goodsId) {
                this.goodsId = goodsId;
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

            public int getMainNormId() {
                return mainNormId;
            }

            public void setMainNormId(int mainNormId) {
                this.mainNormId = mainNormId;
            }

            public long getAuxiliaryNormId() {
                return auxiliaryNormId;
            }

            public void setAuxiliaryNormId(long auxiliaryNormId) {
                this.auxiliaryNormId = auxiliaryNormId;
            }

            public String getNorm() {
                return norm;
            }

            public void setNorm(String norm) {
                this.norm = norm;
            }

            public int getMoney() {
                return money;
            }

            public void setMoney(int money) {
                this.money = money;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            /**
             * Returned as stored text; the reason codes in the field comment are not mapped to
             * anything by this class.
             */
            public String getInvalidReason() {
                return invalidReason;
            }

            public void setInvalidReason(String invalidReason) {
                this.invalidReason = invalidReason;
            }

            public int getInvitationOrderId() {
                return invitationOrderId;
            }

            /**
             * Takes an int, so a long id from another bean must be cast before calling this.
             */
            public void setInvitationOrderId(int invitationOrderId) {
                this.invitationOrderId = invitationOrderId;
            }
        }

        /*促销失效列表*/
        public static class InvalidSaleGoodsListBean {

            /**
             * Sale-related invalid goods entry; unlike InvalidGoodsListBean it also keeps
             * goodsSaleId, canBuyNum and isGroupBuyMode.
             */
            private long id;
            private long goodsId;
            /**
             * Primitive long, so an unset sale id reads 0 rather than null, unlike the boxed Long
             * in GoodsListBean.
             */
            private long goodsSaleId;
            private String name;
            private String mainImage;
            private int mainNormId;
            private long auxiliaryNormId;
            private String norm;
            private int money;
            private int num;
            /**
             * Kept for display only; nothing here compares it with num.
             */
            private int canBuyNum;
            private int isGroupBuyMode;
            /**
             * Free text reason; no codes or constants are defined for it in this class.
             */
            private String invalidReason;
            /**
             * long, matching GoodsListBean rather than the int used in InvalidGoodsListBean.
             */
            private long invitationOrderId;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public long getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(long goodsId) {
                this.goodsId = goodsId;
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

            public int getMainNormId() {
                return mainNormId;
            }

            public void setMainNormId(int mainNormId) {
                this.mainNormId = mainNormId;
            }

            public long getAuxiliaryNormId() {
                return auxiliaryNormId;
            }

            public void setAuxiliaryNormId(long auxiliaryNormId) {
                this.auxiliaryNormId = auxiliaryNormId;
            }

            public String getNorm() {
                return norm;
            }

            public void setNorm(String norm) {
                this.norm = norm;
            }

            public int getMoney() {
                return money;
            }

            public void setMoney(int money) {
                this.money = money;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public int getCanBuyNum() {
                return canBuyNum;
            }

            public void setCanBuyNum(int canBuyNum) {
                this.canBuyNum = canBuyNum;
            }

            public int getIsGroupBuyMode() {
                return isGroupBuyMode;
            }

            public void setIsGroupBuyMode(int isGroupBuyMode) {
                this.isGroupBuyMode = isGroupBuyMode;
            }

            public String getInvalidReason() {
                return invalidReason;
            }

            public void setInvalidReason(String invalidReason) {
                this.invalidReason = invalidReason;
            }

            public long getInvitationOrderId() {
                return invitationOrderId;
            }

            public void setInvitationOrderId(long invitationOrderId) {
                this.invitationOrderId = invitationOrderId;
            }

            /**
             * Returns 0 when no sale id was set, never null, since the field is a primitive.
             */
            public long getGoodsSaleId() {
                return goodsSaleId;
            }

            /**
             * Takes a primitive long; passing a null Long from GoodsListBean.getGoodsSaleId fails
             * with NullPointerException during unboxing.
             */
            public void setGoodsSaleId(long goodsSaleId) {
                this.goodsSaleId = goodsSaleId;
            }
        }

        /**
         * 新版优惠卷
         */
        public static class NewOptionalCouponVOBean implements Serializable {

            /**
             * Int amount stored as given; it is not recalculated from the reducedPrice values of
             * the coupon items.
             */
            private int finalReducePrice;//sumDiscountPrice
            /**
             * Stored independently of the lists below; it is not kept equal to the size of
             * canOptionalCouponItemVOList.
             */
            private int usableCouponCount;//couponSize
            /**
             * Single goods coupon id alongside goodsCouponIdList; both are stored and nothing
             * keeps the id inside the list.
             */
            private long goodsCouponId;//onlyOptimalGoodsCouponId
            /**
             * 0 when absent, since it is a primitive long.
             */
            private long freightCouponId;
            /**
             * Boxed Long lists; elements can be null, and a lookup such as contains has to pass a
             * Long, not a primitive that autoboxes to a different type.
             */
            private List<Long> goodsCouponIdList;
            private List<Long> freightCouponIdList;
            /**
             * Items of the nested OptionalCouponItemVOListBean in this class; the same simple name
             * in OptionalCouponVOBean refers to a different class, so items of one cannot go into
             * a list of the other.
             */
            private List<OptionalCouponItemVOListBean> canOptionalCouponItemVOList;
            /**
             * Same item class as the usable list; which list an item sits in is set by whoever
             * fills the bean, not by its isCanUse field.
             */
            private List<OptionalCouponItemVOListBean> canNotOptionalCouponItemVOList;

            public int getFinalReducePrice() {
                return finalReducePrice;
            }

            public void setFinalReducePrice(int finalReducePrice) {
                this.finalReducePrice = finalReducePrice;
            }

            public int getUsableCouponCount() {
                return usableCouponCount;
            }

            public void setUsableCouponCount(int usableCouponCount) {
                this.usableCouponCount = usableCouponCount;
            }

            public long getGoodsCouponId() {
                return goodsCouponId;
            }

            public void setGoodsCouponId(long goodsCouponId) {
                this.goodsCouponId = goodsCouponId;
            }

            public long getFreightCouponId() {
                return freightCouponId;
            }

            public void setFreightCouponId(long freightCouponId) {
                this.freightCouponId = freightCouponId;
            }

            public List<Long> getGoodsCouponIdList() {
                return goodsCouponIdList;
            }

            public void setGoodsCouponIdList(List<Long> goodsCouponIdList) {
                this.goodsCouponIdList = goodsCouponIdList;
            }

            public List<Long> getFreightCouponIdList() {
                return freightCouponIdList;
            }

            public void setFreightCouponIdList(List<Long> freightCouponIdList) {
                this.freightCouponIdList = freightCouponIdList;
            }

            /**
             * Returns the stored list itself, so selecting or reordering items through it changes
             * this bean.
             */
            public List<OptionalCouponItemVOListBean> getCanOptionalCouponItemVOList() {
                return canOptionalCouponItemVOList;
            }

            public void setCanOptionalCouponItemVOList(List<OptionalCouponItemVOListBean> canOptionalCouponItemVOList) {
                this.canOptionalCouponItemVOList = canOptionalCouponItemVOList;
            }

            public List<OptionalCouponItemVOListBean> getCanNotOptionalCouponItemVOList() {
                return canNotOptionalCouponItemVOList;
            }

            public void setCanNotOptionalCouponItemVOList(List<OptionalCouponItemVOListBean> canNotOptionalCouponItemVOList) {
                this.canNotOptionalCouponItemVOList = canNotOptionalCouponItemVOList;
            }

            /**
             * One coupon entry in the newer block; equality is by id only, so list operations that
             * rely on equals, such as contains, indexOf and remove(Object), treat two entries with
             * the same id as the same coupon even when other fields, like isSelect, differ.
             */
            public static class OptionalCouponItemVOListBean implements Serializable {
                /**
                 * couponType 1、商品优惠券 5、商品总价优惠券
                 */
                private String endTime;
                /**
                 * How faceValueMoney is read depends on faceValueType; nothing here computes a
                 * discount from the two.
                 */
                private int faceValueMoney;
                //面值类型：1：满额面值，2：打折
                private int faceValueType;
                /**
                 * The only value equals compares; set through the constructor or setId.
                 */
                private long id;
                //是否能使用：1：是，0：否
                private int isCanUse;
                //是否优选优惠券：1：是，0：否
                private int isOptimal;
                //优惠券名称
                private String couponName;
                //使用门槛标记：0：无， 1：已满足 ，2：未满足（灰色状态）3：无法使用该优
                private int thresholdFlag;
                //优惠省数值
                private int reducedPrice;
                //优惠券状态：1、未领取 2、未使用 3、已使用
                private int couponStatus;
                //1 商品通用优惠券 2 商品分类优惠券 3 商品品牌 4 指定商品 5 运费劵
                private int applicationType;
                //优惠券描述
                private String summery;


                /* 使用门槛描述*/
                private String thresholdSummery;
                //可用区间开始
                private String validityStartTime;
                //可用区间结束
                private String validityEndTime;
                //服务器时间
                private String serverTime;
                //1 可以使用 2 不能使用
                private int isValidity;
                // 最大最小美丽能量差价值
                private String subhead;
                // 使用范围描述
                private String applicationIntro;
                // 优惠券使用的门槛金额["3"(thresholdFlag=3时才有值)：无法使用该优惠券]
                private int thresholdMoney;
                // couponType==1
                // 1 普通用户不能使用，2 员工专享，3 高端用户专享
                private int applicationUser;
                // couponType==1
                // 1 普通用户不能使用，2 高端用户，输出描述，如：高端用户同享
                private String applicationUserLevel;
                // 适用等级描述，applicationUser=2 的时候有值，
                // 描述说明：VIP,ULTRA代表3到6粉，KING代表7粉及以上
                // couponType==1
                // 门禁使用原因，applicationUser!=1时有值
                private String canNotUseReason;

                /**
                 * false after construction; flipped through setSelect and read through isSelect,
                 * so the bean property name is select.
                 */
                private boolean isSelect;
                /**
                 * false after construction; the getter and setter are isRecomendCoupon and
                 * setRecomendCoupon.
                 */
                private boolean isRecomendCoupon;
                /**
                 * false after construction, meaning collapsed.
                 */
                private boolean isExpansion;//true 展开，false 不展开

                public String getSubhead() {
                    return subhead;
                }

                public void setSubhead(String subhead) {
                    this.subhead = subhead;
                }

                public String getApplicationIntro() {
                    return applicationIntro;
                }

                public void setApplicationIntro(String applicationIntro) {
                    this.applicationIntro = applicationIntro;
                }

                public int getApplicationType() {
                    return applicationType;
                }

                public void setApplicationType(int applicationType) {
                    this.applicationType = applicationType;
                }

                public int getApplicationUser() {
                    return applicationUser;
                }

                public void setApplicationUser(int applicationUser) {
                    this.applicationUser = applicationUser;
                }

                public String getApplicationUserLevel() {
                    return applicationUserLevel;
                }

                public void setApplicationUserLevel(String applicationUserLevel) {
                    this.applicationUserLevel = applicationUserLevel;
                }

                public String getCanNotUseReason() {
                    return canNotUseReason;
                }

                public void setCanNotUseReason(String canNotUseReason) {
                    this.canNotUseReason = canNotUseReason;
                }

                public String getCouponName() {
                    return couponName;
                }

                public void setCouponName(String couponName) {
                    this.couponName = couponName;
                }

                public int getCouponStatus() {
                    return couponStatus;
                }

                public void setCouponStatus(int couponStatus) {
                    this.couponStatus = couponStatus;
                }

                /**
                 * Reads couponType, whose field is declared just below these accessors rather than
                 * with the other fields.
                 */
                public int getCouponType() {
                    return couponType;
                }

                public void setCouponType(int couponType) {
                    this.couponType = couponType;
                }

                /**
                 * Declared after its accessors; the value codes for it are given in the comment
                 * above endTime.
                 */
                private int couponType;

                public String getEndTime() {
                    return endTime;
                }

                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }

                public int getFaceValueMoney() {
                    return faceValueMoney;
                }

                public void setFaceValueMoney(int faceValueMoney) {
                    this.faceValueMoney = faceValueMoney;
                }

                public int getFaceValueType() {
                    return faceValueType;
                }

                public void setFaceValueType(int faceValueType) {
                    this.faceValueType = faceValueType;
                }

                public long getId() {
                    return id;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public int getIsCanUse() {
                    return isCanUse;
                }

                public void setIsCanUse(int isCanUse) {
                    this.isCanUse = isCanUse;
                }

                public int getIsOptimal() {
                    return isOptimal;
                }

                public void setIsOptimal(int isOptimal) {
                    this.isOptimal = isOptimal;
                }

                public int getReducedPrice() {
                    return reducedPrice;
                }

                public void setReducedPrice(int reducedPrice) {
                    this.reducedPrice = reducedPrice;
                }

                public String getSummery() {
                    return summery;
                }

                public void setSummery(String summery) {
                    this.summery = summery;
                }

                public int getThresholdFlag() {
                    return thresholdFlag;
                }

                public void setThresholdFlag(int thresholdFlag) {
                    this.thresholdFlag = thresholdFlag;
                }

                public int getThresholdMoney() {
                    return thresholdMoney;
                }

                public void setThresholdMoney(int thresholdMoney) {
                    this.thresholdMoney = thresholdMoney;
                }

                public String getThresholdSummery() {
                    return thresholdSummery;
                }

                public void setThresholdSummery(String thresholdSummery) {
                    this.thresholdSummery = thresholdSummery;
                }

                public String getValidityStartTime() {
                    return validityStartTime;
                }

                public void setValidityStartTime(String validityStartTime) {
                    this.validityStartTime = validityStartTime;
                }

                public String getValidityEndTime() {
                    return validityEndTime;
                }

                public void setValidityEndTime(String validityEndTime) {
                    this.validityEndTime = validityEndTime;
                }

                public String getServerTime() {
                    return serverTime;
                }

                public void setServerTime(String serverTime) {
                    this.serverTime = serverTime;
                }

                public int getIsValidity() {
                    return isValidity;
                }

                public void setIsValidity(int isValidity) {
                    this.isValidity = isValidity;
                }

                /**
                 * Boolean property named select; equals ignores it.
                 */
                public boolean isSelect() {
                    return isSelect;
                }

                /**
                 * Assigns through the field name because the parameter is named select, so no this
                 * qualifier is needed.
                 */
                public void setSelect(boolean select) {
                    isSelect = select;
                }

                public boolean isRecomendCoupon() {
                    return isRecomendCoupon;
                }

                public void setRecomendCoupon(boolean recomendCoupon) {
                    isRecomendCoupon = recomendCoupon;
                }

                public boolean isExpansion() {
                    return isExpansion;
                }

                public void setExpansion(boolean expansion) {
                    isExpansion = expansion;
                }

                /**
                 * The only declared constructor, so this class has no no-arg constructor and code
                 * that creates one must supply an id; every other field keeps its default until
                 * set.
                 */
                public OptionalCouponItemVOListBean(long id) {
                    this.id=id;
                }

                /**
                 * 重写equals()方法
                 */
                @Override
                public boolean equals(Object obj) {
                    // instanceof is false for null and for any other class, including the
                    // same-named item class in OptionalCouponVOBean, so those cases fall through
                    // to the identity check below.
                    if(obj instanceof OptionalCouponItemVOListBean){
                        // The cast is safe here because instanceof has just passed for this exact
                        // nested class.
                        OptionalCouponItemVOListBean optionalCouponItemVOListBean = (OptionalCouponItemVOListBean) obj;
                        //id 相同即视为同一张优惠券
                        return this.id == optionalCouponItemVOListBean.getId();
                    }
                    // Falls back to Object identity, so equals(null) returns false and an item
                    // from the older coupon block never equals one from this block even with the
                    // same id.
                    return super.equals(obj);
                }
            }
        }

        /**
         * 老版优惠卷
         */
        public static class OptionalCouponVOBean implements Serializable {
            /**
             * Single coupon id of the older block; 0 when absent and not kept in line with the
             * items' ids.
             */
            private long couponId;
            /**
             * The element type resolves to the OptionalCouponItemVOListBean nested in this class,
             * not the same-named class in NewOptionalCouponVOBean.
             */
            private List<OptionalCouponItemVOListBean> optionalCouponItemVOList;

            /**
             * Stored as given and not derived from the items' reducedPrice values.
             */
            private int finalReducePrice;
            /**
             * Stored independently of optionalCouponItemVOList, so it is not kept equal to that
             * list's size.
             */
            private int usableCouponCount;

            public int getFinalReducePrice() {
                return finalReducePrice;
            }

            public void setFinalReducePrice(int finalReducePrice) {
                this.finalReducePrice = finalReducePrice;
            }

            public int getUsableCouponCount() {
                return usableCouponCount;
            }

            public void setUsableCouponCount(int usableCouponCount) {
                this.usableCouponCount = usableCouponCount;
            }

            public long getCouponId() {
                return couponId;
            }

            public void setCouponId(long couponId) {
                this.couponId = couponId;
            }

            public List<OptionalCouponItemVOListBean> getOptionalCouponItemVOList() {
                return optionalCouponItemVOList;
            }

            public void setOptionalCouponItemVOList(List<OptionalCouponItemVOListBean> optionalCouponItemVOList) {
                this.optionalCouponItemVOList = optionalCouponItemVOList;
            }

            /**
             * Older coupon entry; has the same fields for amounts, threshold and validity as the
             * newer one but no isSelect, isRecomendCoupon, isExpansion or subhead, and equality is
             * again by id only.
             */
            public static class OptionalCouponItemVOListBean implements Serializable {

                /**
                 * endTime and the validity and server times are kept as strings, so any comparison
                 * between them needs parsing first.
                 */
                private String endTime;
                private int faceValueMoney;
                private int faceValueType;
                private long id;
                private int isCanUse;
                private int isOptimal;
                private int reducedPrice;
                private String summery;
                /**
                 * Int code read alongside thresholdMoney; this class does not apply the threshold
                 * to any price.
                 */
                private int thresholdFlag;// 0：无， 1：已满足 ，2：未满足（灰色状态）
                // 3：无法使用该优惠券["3"(thresholdFlag=3时才有值)：无法使用该优惠券]
                private int thresholdMoney;
                private String thresholdSummery;
                private String validityStartTime;
                private String validityEndTime;
                private String serverTime;
                /**
                 * Int code despite the is prefix; read through getIsValidity.
                 */
                private int isValidity;
                private String applicationIntro;
                private int applicationType;
                // couponType==1
                // 1 普通用户不能使用，2 员工专享，3 高端用户专享
                private int applicationUser;
                // couponType==1
                // 1 普通用户不能使用，2 高端用户，输出描述，如：高端用户同享
                private String applicationUserLevel;
                // 适用等级描述，applicationUser=2 的时候有值，
                // 描述说明：VIP,ULTRA代表3到6粉，KING代表7粉及以上
                // couponType==1
                // 门禁使用原因，applicationUser!=1时有值
                private String canNotUseReason;
                // 优惠券使用状态
                private int couponStatus;
                // 优惠券名称
                private String couponName;
                // couponType 1、商品优惠券 5、商品总价优惠券
                private int couponType;


                public String getApplicationIntro() {
                    return applicationIntro;
                }

                public void setApplicationIntro(String applicationIntro) {
                    this.applicationIntro = applicationIntro;
                }

                public int getApplicationType() {
                    return applicationType;
                }

                public void setApplicationType(int applicationType) {
                    this.applicationType = applicationType;
                }

                public int getApplicationUser() {
                    return applicationUser;
                }

                public void setApplicationUser(int applicationUser) {
                    this.applicationUser = applicationUser;
                }

                public String getApplicationUserLevel() {
                    return applicationUserLevel;
                }

                public void setApplicationUserLevel(String applicationUserLevel) {
                    this.applicationUserLevel = applicationUserLevel;
                }

                public String getCanNotUseReason() {
                    return canNotUseReason;
                }

                public void setCanNotUseReason(String canNotUseReason) {
                    this.canNotUseReason = canNotUseReason;
                }

                public String getCouponName() {
                    return couponName;
                }

                public void setCouponName(String couponName) {
                    this.couponName = couponName;
                }

                public int getCouponStatus() {
                    return couponStatus;
                }

                public void setCouponStatus(int couponStatus) {
                    this.couponStatus = couponStatus;
                }

                public int getCouponType() {
                    return couponType;
                }

                public void setCouponType(int couponType) {
                    this.couponType = couponType;
                }

                public String getEndTime() {
                    return endTime;
                }

                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }

                public int getFaceValueMoney() {
                    return faceValueMoney;
                }

                public void setFaceValueMoney(int faceValueMoney) {
                    this.faceValueMoney = faceValueMoney;
                }

                public int getFaceValueType() {
                    return faceValueType;
                }

                public void setFaceValueType(int faceValueType) {
                    this.faceValueType = faceValueType;
                }

                public long getId() {
                    return id;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public int getIsCanUse() {
                    return isCanUse;
                }

                public void setIsCanUse(int isCanUse) {
                    this.isCanUse = isCanUse;
                }

                public int getIsOptimal() {
                    return isOptimal;
                }

                public void setIsOptimal(int isOptimal) {
                    this.isOptimal = isOptimal;
                }

                public int getReducedPrice() {
                    return reducedPrice;
                }

                public void setReducedPrice(int reducedPrice) {
                    this.reducedPrice = reducedPrice;
                }

                public String getSummery() {
                    return summery;
                }

                public void setSummery(String summery) {
                    this.summery = summery;
                }

                public int getThresholdFlag() {
                    return thresholdFlag;
                }

                public void setThresholdFlag(int thresholdFlag) {
                    this.thresholdFlag = thresholdFlag;
                }

                public int getThresholdMoney() {
                    return thresholdMoney;
                }

                public void setThresholdMoney(int thresholdMoney) {
                    this.thresholdMoney = thresholdMoney;
                }

                public String getThresholdSummery() {
                    return thresholdSummery;
                }

                public void setThresholdSummery(String thresholdSummery) {
                    this.thresholdSummery = thresholdSummery;
                }

                public String getValidityStartTime() {
                    return validityStartTime;
                }

                public void setValidityStartTime(String validityStartTime) {
                    this.validityStartTime = validityStartTime;
                }

                public String getValidityEndTime() {
                    return validityEndTime;
                }

                public void setValidityEndTime(String validityEndTime) {
                    this.validityEndTime = validityEndTime;
                }

                public String getServerTime() {
                    return serverTime;
                }

                public void setServerTime(String serverTime) {
                    this.serverTime = serverTime;
                }

                public int getIsValidity() {
                    return isValidity;
                }

                public void setIsValidity(int isValidity) {
                    this.isValidity = isValidity;
                }

                /**
                 * The only declared constructor, so an id must be supplied; all other fields start
                 * at zero or null.
                 */
                public OptionalCouponItemVOListBean(long id) {
                    this.id=id;
                }

                /**
                 * 重写equals()方法
                 */
                @Override
                public boolean equals(Object obj) {
                    // Matches only this older item class; items of the newer class fail instanceof
                    // and reach the identity check.
                    if(obj instanceof OptionalCouponItemVOListBean){
                        OptionalCouponItemVOListBean optionalCouponItemVOListBean = (OptionalCouponItemVOListBean) obj;
                        //id 相同即视为同一张优惠券
                        return this.id == optionalCouponItemVOListBean.getId();
                    }
                    // Identity fallback, so null and any other type compare unequal.
                    return super.equals(obj);
                }
            }
        }

        /**
         * Splits freight into base and overweight parts for fresh and non-fresh goods, plus a
         * weight detail bean for each; every value is stored as given, and nothing here adds the
         * parts up.
         */
        public static class FreightCalculateResultInfoVO {
            /*生鲜实际基础运费*/
            private int freshBaseFreight;
            /*非生鲜基础运费*/
            private int unFreshBaseFreight;
            /*生鲜超重运费*/
            private int freshOverWeightFreight;
            /*非生鲜超重运费*/
            private int unFreshOverWeightFreight;

            /*生鲜 - 明细信息*/
            private FreshOverWeightDetailInfoVO freshOverWeightDetailInfoVO;
            /*非生鲜*/
            private UnfreshOverWeightDetailInfoVO unfreshOverWeightDetailInfoVO;

            /**
             * int, returned as stored; 0 when absent.
             */
            public int getFreshBaseFreight() {
                return freshBaseFreight;
            }

            public void setFreshBaseFreight(int freshBaseFreight) {
                this.freshBaseFreight = freshBaseFreight;
            }

            /**
             * int amount; nothing here ties it to realOverWeight in the detail bean.
             */
            public int getFreshOverWeightFreight() {
                return freshOverWeightFreight;
            }

            public void setFreshOverWeightFreight(int freshOverWeightFreight) {
                this.freshOverWeightFreight = freshOverWeightFreight;
            }

            public int getUnFreshBaseFreight() {
                return unFreshBaseFreight;
            }

            public void setUnFreshBaseFreight(int unFreshBaseFreight) {
                this.unFreshBaseFreight = unFreshBaseFreight;
            }

            public int getUnFreshOverWeightFreight() {
                return unFreshOverWeightFreight;
            }

            public void setUnFreshOverWeightFreight(int unFreshOverWeightFreight) {
                this.unFreshOverWeightFreight = unFreshOverWeightFreight;
            }

            /**
             * Null when absent, so check before reading its weights.
             */
            public FreshOverWeightDetailInfoVO getFreshOverWeightDetailInfoVO() {
                return freshOverWeightDetailInfoVO;
            }

            public void setFreshOverWeightDetailInfoVO(FreshOverWeightDetailInfoVO freshOverWeightDetailInfoVO) {
                this.freshOverWeightDetailInfoVO = freshOverWeightDetailInfoVO;
            }

            /**
             * Independent of the fresh detail; either can be null while the other is set.
             */
            public UnfreshOverWeightDetailInfoVO getUnfreshOverWeightDetailInfoVO() {
                return unfreshOverWeightDetailInfoVO;
            }

            public void setUnfreshOverWeightDetailInfoVO(UnfreshOverWeightDetailInfoVO unfreshOverWeightDetailInfoVO) {
                this.unfreshOverWeightDetailInfoVO = unfreshOverWeightDetailInfoVO;
            }

            /*生鲜 - 明细信息*/
            public static class FreshOverWeightDetailInfoVO{
                /*实重*/
                private int realSumWeight;
                /*超重：超重=总重量-50；有超重才计算超重运费 */
                private int realOverWeight;
                /*超重比例*/
                private String overweightRatio;

                /**
                 * int weight as supplied, with no unit conversion here.
                 */
                public int getRealSumWeight() {
                    return realSumWeight;
                }

                public void setRealSumWeight(int realSumWeight) {
                    this.realSumWeight = realSumWeight;
                }

                /**
                 * Stored as supplied; this class does not subtract anything from realSumWeight to
                 * produce it.
                 */
                public int getRealOverWeight() {
                    return realOverWeight;
                }

                public void setRealOverWeight(int realOverWeight) {
                    this.realOverWeight = realOverWeight;
                }

                /**
                 * Kept as a String, so any arithmetic on it needs parsing and has to handle null
                 * or text that is not a number.
                 */
                public String getOverweightRatio() {
                    return overweightRatio;
                }

                public void setOverweightRatio(String overweightRatio) {
                    this.overweightRatio = overweightRatio;
                }
            }

            /*非生鲜 - 明细信息*/
            public static class UnfreshOverWeightDetailInfoVO{
                /*实重*/
                private int realSumWeight;
                /*超重：超重=总重量-50；有超重才计算超重运费*/
                private int realOverWeight;
                /*超重比例*/
                private String overweightRatio;

                /**
                 * Same shape as the fresh detail; int weight returned as stored.
                 */
                public int getRealSumWeight() {
                    return realSumWeight;
                }

                public void setRealSumWeight(int realSumWeight) {
                    this.realSumWeight = realSumWeight;
                }

                /**
                 * Stored value only; not derived from realSumWeight here.
                 */
                public int getRealOverWeight() {
                    return realOverWeight;
                }

                public void setRealOverWeight(int realOverWeight) {
                    this.realOverWeight = realOverWeight;
                }

                /**
                 * String ratio; parse before use, and expect null when it is absent.
                 */
                public String getOverweightRatio() {
                    return overweightRatio;
                }

                public void setOverweightRatio(String overweightRatio) {
                    this.overweightRatio = overweightRatio;
                }
            }
        }
    }
}
