/*
 * Carries the details of one order as plain data: an outer response holds a single DataBean, which
 * holds order-level amounts, times, address parts and many int flags, plus two lists of nested
 * beans, one per goods line and one of cloud coin records. No method computes, validates or
 * converts anything; each getter returns the stored field and each setter overwrites it. Whatever
 * fills the bean and whatever reads it therefore share only these fields. Unset numbers read as 0
 * and unset strings and lists as null, which for several flags matches a documented meaning. All
 * four classes implement Serializable and the three nested ones are static.
 */
package com.galnevex.jfcrowdfunding.bean.me;

import com.galnevex.baselibrary.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Adds a single data field on top of whatever BaseResponse supplies, with no behaviour beyond that
 * accessor pair.
 */
public class OrderDetailResponse extends BaseResponse implements Serializable {

    /**
     * Null until setData runs, so readers must check it before calling any DataBean getter or they
     * get a NullPointerException.
     */
    private DataBean data;

    /**
     * Returns the same DataBean reference that was last set, so changes made through it are
     * visible through this response too.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Stores the reference as given, with no copy and no null check; passing null makes later
     * getData calls return null.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an OrderDetailResponse instance. Money,
     * counts and flags are int, ids are long and times are String, and nothing here parses, rounds
     * or cross-checks them.
     */
    public static class DataBean implements Serializable {

        //售后是否正常结束
        private int afterSaleIsDone;
        //售后云币记录
        private List<OrderRewardsCloudCoinDetailVOListBean> cloudCoinDetailList;
        //	是否拥有已经退款成功商品 如果需要退款按钮将不显示 0 否 1 是
        private int isHasRefuse;
        //是否有售后申请 0 否 1 是
        private int isHasCancel;
        //售后类型
        private int oneAfterSaleType;
        //售后状态
        private int oneAfterSaleStatus;
        //是否有操作完成售后 0 否 1 是
        private int isHasDone;
        //是否显示立即发货按钮
        private int isNeedImmediateDeliveryButton;
        //显示是否可以申请退款 0 否 1是
        private int isNeedApplyRefundButton;
        /**
         * Plain int count, 0 when unset; nothing ties it to the size of cloudCoinDetailList or to
         * the goods lines.
         */
        private int afterSaleCount;
        /**
         * Int flag like the other button fields; the value passes through unchanged, so the
         * meaning of each code lives with the code that reads it.
         */
        private int shareRewardsButton;
        //售后按钮
        private int settlementAfterRefundButton;
        /**
         * Read and written only through its own accessors; it sits beside
         * settlementAfterRefundButton, but nothing here keeps the two values consistent.
         */
        private int settlementAfterRefundSchedule;
        /**
         * Long id, 0 when unset, so a missing id and an id of 0 cannot be told apart from this
         * field alone.
         */
        private long afterSettlementServiceId;
        //是否有结算前工单 0 否 1 是
        private int hasSettlementBeforeRefundFlag;
        //收货时间
        private String receivingTime;
        //是否超时
        private int overtimeFlag;
        //可超时天数
        private int canOvertimeDay;
        //评价类型
        private int evaluateButtonType;
        //物流公司按钮
        private int logisticsButtonFlag;

        /**
         * Long id kept next to billId and the per-line orderId; this class never links or compares
         * them.
         */
        private long combineOrderId;

        /**
         * Long, so values beyond the int range fit; 0 when unset.
         */
        private long billId;
        /**
         * Raw int code; this class defines no constants for it, so any comparison against status
         * codes happens in code that reads it.
         */
        private int orderStatus;
        /**
         * Not checked against the goods lines: with two lines of goodsNum 1 and 2, this field
         * still holds whatever was set, for example 0, not 3.
         */
        private int goodsTotalNum;
        /**
         * Int amount stored as given; nothing sums the per-line goodsPrice values into it.
         */
        private int goodsTotalMoney;
        /**
         * Order-level amount; GoodsOrderInfoVOListBean has its own payMoney field for each goods
         * line, and the two are independent.
         */
        private int payMoney;
        /**
         * 折扣类型 4-优惠券转支付金额 5-云豆转支付金额 6-会员优惠转支付金额
         */
        private int discountsType;
        /**
         * 优惠券抵扣
         */
        private int couponMoney;
        /**
         * Order-level amount, separate from the per-line orderMoney; no rule links it to payMoney
         * or couponMoney here.
         */
        private int orderMoney;
        /**
         * Raw int code with no validation, so an unknown value is kept as is.
         */
        private int payType;
        /**
         * 用户余额使用
         */
        private int payBalance;
        /**
         * Parts of the payment are kept separately and never added up: setting payBalance 300,
         * payCoin 0 and payThird 700 leaves payMoney at whatever it was set to, 0 if never set.
         */
        private int payCoin;
        /**
         * 第三方支付 单位：分
         */
        private int payThird;
        /**
         * Int amount; no code here adds it to goodsTotalMoney or payMoney.
         */
        private int freight;
        /**
         * 退款金额 单位：分
         */
        private int refundMoney;

        /**
         * Long id, 0 when unset.
         */
        private long merchantId;
        /**
         * Null when unset; callers that display it must handle that.
         */
        private String merchantName;

        /**
         * Times are kept as strings with no parsing or format check; a null here means the value
         * was never set.
         */
        private String orderTime;
        /**
         * Same handling as orderTime, and no ordering against orderTime is checked.
         */
        private String payTime;
        /**
         * Stored like the other times, so working out the gap to autoCancelTime or settlementTime
         * needs parsing done outside this class.
         */
        private String serverTime;
        /**
         * Plain string; nothing here compares it with serverTime.
         */
        private String autoCancelTime;
        /**
         * Plain string, null until set.
         */
        private String settlementTime;

        /**
         * 是否需要发票 0:不需要 1:需要 2:已开发票
         */
        private int invoiceStatus;
        /**
         * 发票类型 0:普通发票 1:电子发票 2:增值税专用发票
         */
        private int invoiceType;

        /**
         * 收货人姓名
         */
        private String receiveUserName;
        /**
         * 收货人手机号码
         */
        private String receiveUserPhone;
        /**
         * 收货人详细地址(省 市 区 详细地址)
         */
        private String receiveUserAddress;
        /**
         * 地区
         */
        private String provinceCode;
        /**
         * Code and name pairs for province, city and region are stored separately from
         * receiveUserAddress, and nothing keeps the pairs or the full address in step.
         */
        private String provinceName;
        /**
         * Stored as a String, not a number, so leading zeros in a code survive.
         */
        private String cityCode;
        /**
         * Null until set, like every String field here.
         */
        private String cityName;
        /**
         * Same pattern as provinceCode and cityCode.
         */
        private String regionCode;
        /**
         * Paired with regionCode only by naming; neither setter updates the other.
         */
        private String regionName;

        /**
         * 地址是否允许修改 0是 1否
         */
        private int isModifiedReceiveAddress;
        /**
         * 赠送云豆值
         */
        private int invitationYunCoinNum;

        /**
         * 是否可以申请兑换
         */
        private int canExchange;

        /**
         * 是否可以申请退货退款或退款
         */
        private int canRefund;

        /**
         * 是否拥有售后的商品
         */
        private int hasAfterSaleFlag;

        /**
         * 会员优惠总额
         */
        private int sumConsiderationMoney;

        /**
         * 是否需要售后按钮 在申请过售后不需要 0 不需要 1 需要
         */
        private int isNeedButton;
        /**
         * 是否需要填写物流信息按钮 0 不需要 1 需要(在售后有顺丰，其他物流信息的情况下)
         */
        private int deliverButton;

        /**
         * Null until set; the setter keeps the caller's list object, so later changes to that list
         * show up here.
         */
        private List<GoodsOrderInfoVOListBean> goodsOrderInfoVOList;

        /**
         * Returns 0 when no id was set.
         */
        public long getAfterSettlementServiceId() {
            return afterSettlementServiceId;
        }

        public void setAfterSettlementServiceId(long afterSettlementServiceId) {
            this.afterSettlementServiceId = afterSettlementServiceId;
        }

        /**
         * Returns the raw int; the field comment gives 0 as no and 1 as yes, and an unset field
         * reads as 0, meaning no.
         */
        public int getIsNeedApplyRefundButton() {
            return isNeedApplyRefundButton;
        }

        public void setIsNeedApplyRefundButton(int isNeedApplyRefundButton) {
            this.isNeedApplyRefundButton = isNeedApplyRefundButton;
        }

        /**
         * Raw int returned unchanged; its codes are not interpreted here.
         */
        public int getSettlementAfterRefundButton() {
            return settlementAfterRefundButton;
        }

        public void setSettlementAfterRefundButton(int settlementAfterRefundButton) {
            this.settlementAfterRefundButton = settlementAfterRefundButton;
        }

        /**
         * Raw int, 0 when unset.
         */
        public int getSettlementAfterRefundSchedule() {
            return settlementAfterRefundSchedule;
        }

        public void setSettlementAfterRefundSchedule(int settlementAfterRefundSchedule) {
            this.settlementAfterRefundSchedule = settlementAfterRefundSchedule;
        }

        /**
         * Returns 0 when unset, which by the field comment means no such ticket.
         */
        public int getHasSettlementBeforeRefundFlag() {
            return hasSettlementBeforeRefundFlag;
        }

        public void setHasSettlementBeforeRefundFlag(int hasSettlementBeforeRefundFlag) {
            this.hasSettlementBeforeRefundFlag = hasSettlementBeforeRefundFlag;
        }

        public long getCombineOrderId() {
            return combineOrderId;
        }

        public void setCombineOrderId(long combineOrderId) {
            this.combineOrderId = combineOrderId;
        }

        /**
         * Long id as stored.
         */
        public long getBillId() {
            return billId;
        }

        public void setBillId(long billId) {
            this.billId = billId;
        }

        /**
         * Raw status code, never mapped or checked here.
         */
        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getGoodsTotalNum() {
            return goodsTotalNum;
        }

        public void setGoodsTotalNum(int goodsTotalNum) {
            this.goodsTotalNum = goodsTotalNum;
        }

        public int getGoodsTotalMoney() {
            return goodsTotalMoney;
        }

        public void setGoodsTotalMoney(int goodsTotalMoney) {
            this.goodsTotalMoney = goodsTotalMoney;
        }

        public int getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(int payMoney) {
            this.payMoney = payMoney;
        }

        public int getOrderMoney() {
            return orderMoney;
        }

        public void setOrderMoney(int orderMoney) {
            this.orderMoney = orderMoney;
        }

        /**
         * Returns the raw code; the field comment lists 4, 5 and 6, and nothing stops any other
         * value, including the default 0.
         */
        public int getDiscountsType() {
            return discountsType;
        }

        public void setDiscountsType(int discountsType) {
            this.discountsType = discountsType;
        }

        public int getPayCoin() {
            return payCoin;
        }

        public void setPayCoin(int payCoin) {
            this.payCoin = payCoin;
        }

        public int getCouponMoney() {
            return couponMoney;
        }

        public void setCouponMoney(int couponMoney) {
            this.couponMoney = couponMoney;
        }

        public int getFreight() {
            return freight;
        }

        public void setFreight(int freight) {
            this.freight = freight;
        }

        /**
         * Per the field comment the unit is fen; the value is returned with no conversion, so 150
         * stays 150, not 1.5.
         */
        public int getRefundMoney() {
            return refundMoney;
        }

        public void setRefundMoney(int refundMoney) {
            this.refundMoney = refundMoney;
        }

        public long getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(long merchantId) {
            this.merchantId = merchantId;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public int getPayBalance() {
            return payBalance;
        }

        public void setPayBalance(int payBalance) {
            this.payBalance = payBalance;
        }

        /**
         * Also in fen per the field comment, returned with no conversion.
         */
        public int getPayThird() {
            return payThird;
        }

        public void setPayThird(int payThird) {
            this.payThird = payThird;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getServerTime() {
            return serverTime;
        }

        public void setServerTime(String serverTime) {
            this.serverTime = serverTime;
        }

        public String getAutoCancelTime() {
            return autoCancelTime;
        }

        public void setAutoCancelTime(String autoCancelTime) {
            this.autoCancelTime = autoCancelTime;
        }

        public String getSettlementTime() {
            return settlementTime;
        }

        public void setSettlementTime(String settlementTime) {
            this.settlementTime = settlementTime;
        }

        /**
         * Returns the raw code; an unset field reads as 0, which by the field comment means no
         * invoice needed.
         */
        public int getInvoiceStatus() {
            return invoiceStatus;
        }

        public void setInvoiceStatus(int invoiceStatus) {
            this.invoiceStatus = invoiceStatus;
        }

        /**
         * Unset reads as 0, which by the field comment is the ordinary invoice type, so an unset
         * value looks the same as a real 0.
         */
        public int getInvoiceType() {
            return invoiceType;
        }

        public void setInvoiceType(int invoiceType) {
            this.invoiceType = invoiceType;
        }

        public String getReceiveUserName() {
            return receiveUserName;
        }

        public void setReceiveUserName(String receiveUserName) {
            this.receiveUserName = receiveUserName;
        }

        public String getReceiveUserPhone() {
            return receiveUserPhone;
        }

        public void setReceiveUserPhone(String receiveUserPhone) {
            this.receiveUserPhone = receiveUserPhone;
        }

        public String getReceiveUserAddress() {
            return receiveUserAddress;
        }

        public void setReceiveUserAddress(String receiveUserAddress) {
            this.receiveUserAddress = receiveUserAddress;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getRegionCode() {
            return regionCode;
        }

        public void setRegionCode(String regionCode) {
            this.regionCode = regionCode;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        /**
         * By its field comment 0 means yes and 1 means no, the opposite polarity to most flags
         * here, so an unset field reads as 0, meaning changes allowed.
         */
        public int getIsModifiedReceiveAddress() {
            return isModifiedReceiveAddress;
        }

        public void setIsModifiedReceiveAddress(int isModifiedReceiveAddress) {
            this.isModifiedReceiveAddress = isModifiedReceiveAddress;
        }

        public int getInvitationYunCoinNum() {
            return invitationYunCoinNum;
        }

        public void setInvitationYunCoinNum(int invitationYunCoinNum) {
            this.invitationYunCoinNum = invitationYunCoinNum;
        }

        /**
         * Raw int with no documented codes, returned unchanged.
         */
        public int getCanExchange() {
            return canExchange;
        }

        public void setCanExchange(int canExchange) {
            this.canExchange = canExchange;
        }

        /**
         * Raw int, 0 when unset; no link to isNeedApplyRefundButton is enforced.
         */
        public int getCanRefund() {
            return canRefund;
        }

        public void setCanRefund(int canRefund) {
            this.canRefund = canRefund;
        }

        public int getHasAfterSaleFlag() {
            return hasAfterSaleFlag;
        }

        public void setHasAfterSaleFlag(int hasAfterSaleFlag) {
            this.hasAfterSaleFlag = hasAfterSaleFlag;
        }

        public int getAfterSaleCount() {
            return afterSaleCount;
        }

        public void setAfterSaleCount(int afterSaleCount) {
            this.afterSaleCount = afterSaleCount;
        }

        public int getAfterSaleIsDone() {
            return afterSaleIsDone;
        }

        public void setAfterSaleIsDone(int afterSaleIsDone) {
            this.afterSaleIsDone = afterSaleIsDone;
        }

        /**
         * Returns the raw int; the field comment says the refund button is hidden when this is 1,
         * but that decision is not made here.
         */
        public int getIsHasRefuse() {
            return isHasRefuse;
        }

        public void setIsHasRefuse(int isHasRefuse) {
            this.isHasRefuse = isHasRefuse;
        }

        /**
         * 0 when unset, which by its comment means no after-sale request.
         */
        public int getIsHasCancel() {
            return isHasCancel;
        }

        public void setIsHasCancel(int isHasCancel) {
            this.isHasCancel = isHasCancel;
        }

        /**
         * Same 0 or 1 convention as isHasCancel, and the two are not checked against each other.
         */
        public int getIsHasDone() {
            return isHasDone;
        }

        public void setIsHasDone(int isHasDone) {
            this.isHasDone = isHasDone;
        }

        public int getOneAfterSaleType() {
            return oneAfterSaleType;
        }

        public void setOneAfterSaleType(int oneAfterSaleType) {
            this.oneAfterSaleType = oneAfterSaleType;
        }

        public int getOneAfterSaleStatus() {
            return oneAfterSaleStatus;
        }

        public void setOneAfterSaleStatus(int oneAfterSaleStatus) {
            this.oneAfterSaleStatus = oneAfterSaleStatus;
        }

        public int getIsNeedImmediateDeliveryButton() {
            return isNeedImmediateDeliveryButton;
        }

        public void setIsNeedImmediateDeliveryButton(int isNeedImmediateDeliveryButton) {
            this.isNeedImmediateDeliveryButton = isNeedImmediateDeliveryButton;
        }

        public int getSumConsiderationMoney() {
            return sumConsiderationMoney;
        }

        public void setSumConsiderationMoney(int sumConsiderationMoney) {
            this.sumConsiderationMoney = sumConsiderationMoney;
        }

        /**
         * An unset field reads as 0, which by the field comment means the after-sale button is not
         * needed.
         */
        public int getIsNeedButton() {
            return isNeedButton;
        }

        public void setIsNeedButton(int isNeedButton) {
            this.isNeedButton = isNeedButton;
        }

        /**
         * 0 when unset, meaning by the field comment that no logistics-entry button is needed.
         */
        public int getDeliverButton() {
            return deliverButton;
        }

        public void setDeliverButton(int deliverButton) {
            this.deliverButton = deliverButton;
        }

        public int getShareRewardsButton() {
            return shareRewardsButton;
        }

        public void setShareRewardsButton(int shareRewardsButton) {
            this.shareRewardsButton = shareRewardsButton;
        }

        /**
         * Returns the stored list itself, not a copy, so adding to or removing from the result
         * changes this bean; null if never set.
         */
        public List<GoodsOrderInfoVOListBean> getGoodsOrderInfoVOList() {
            return goodsOrderInfoVOList;
        }

        /**
         * Keeps the given reference with no copy and no null check.
         */
        public void setGoodsOrderInfoVOList(List<GoodsOrderInfoVOListBean> goodsOrderInfoVOList) {
            this.goodsOrderInfoVOList = goodsOrderInfoVOList;
        }

        /**
         * Same sharing as goodsOrderInfoVOList: the stored list is returned directly and may be
         * null.
         */
        public List<OrderRewardsCloudCoinDetailVOListBean> getCloudCoinDetailList() {
            return cloudCoinDetailList;
        }

        /**
         * Stores the caller's list as is.
         */
        public void setCloudCoinDetailList(List<OrderRewardsCloudCoinDetailVOListBean> cloudCoinDetailList) {
            this.cloudCoinDetailList = cloudCoinDetailList;
        }

        /**
         * Raw int, 0 when unset.
         */
        public int getOvertimeFlag() {
            return overtimeFlag;
        }

        public void setOvertimeFlag(int overtimeFlag) {
            this.overtimeFlag = overtimeFlag;
        }

        public String getReceivingTime() {
            return receivingTime;
        }

        public void setReceivingTime(String receivingTime) {
            this.receivingTime = receivingTime;
        }

        /**
         * Int count of days with no range check, so a negative value is kept.
         */
        public int getCanOvertimeDay() {
            return canOvertimeDay;
        }

        public void setCanOvertimeDay(int canOvertimeDay) {
            this.canOvertimeDay = canOvertimeDay;
        }

        public int getEvaluateButtonType() {
            return evaluateButtonType;
        }

        public void setEvaluateButtonType(int evaluateButtonType) {
            this.evaluateButtonType = evaluateButtonType;
        }

        public int getLogisticsButtonFlag() {
            return logisticsButtonFlag;
        }

        public void setLogisticsButtonFlag(int logisticsButtonFlag) {
            this.logisticsButtonFlag = logisticsButtonFlag;
        }

        /**
         * Static nested class for one element of cloudCoinDetailList; it implements Serializable,
         * as the enclosing classes do.
         */
        public static class OrderRewardsCloudCoinDetailVOListBean implements Serializable {

            private int type;                                    //售后类型
            /**
             * Int, so only whole coin amounts fit.
             */
            private int cloudCoin;                               //售后云币
            private String goodsImg;                             //售后商品图片
            /**
             * Kept as a string with no parsing.
             */
            private String createTime;                           //创建时间
            /**
             * Int, so a fractional multiple cannot be held; nothing here multiplies cloudCoin by
             * it.
             */
            private int  feedbackMultiple;                       //返点倍数

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getCloudCoin() {
                return cloudCoin;
            }

            public void setCloudCoin(int cloudCoin) {
                this.cloudCoin = cloudCoin;
            }

            public String getGoodsImg() {
                return goodsImg;
            }

            public void setGoodsImg(String goodsImg) {
                this.goodsImg = goodsImg;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getFeedbackMultiple() {
                return feedbackMultiple;
            }

            public void setFeedbackMultiple(int feedbackMultiple) {
                this.feedbackMultiple = feedbackMultiple;
            }
        }

        /**
         * Static nested class for one goods line in goodsOrderInfoVOList. Besides the per-line
         * values it holds isChecked and currentGoodsTotalPrice, which are set and read the same
         * way as the rest.
         */
        public static class GoodsOrderInfoVOListBean implements Serializable {


            /**
             * Stored as the raw code; nothing rejects a value outside the listed set, so an
             * unknown code reaches readers unchanged.
             */
            private int salesModel;//产品销售模式 1 通用 2 众筹 3 分红 4 砍价 5 全返 6 定制

            /**
             * Per-line id, separate from DataBean's billId and combineOrderId; nothing here
             * relates them.
             */
            private long orderId;
            private long goodsId;
            private long goodsSaleId;
            private String goodsName;
            private String mainImg;             //出售的商品图片
            /**
             * Int count with no range check.
             */
            private int goodsNum;
            /**
             * Per its comment a total, not a unit price; nothing here divides it by goodsNum or
             * multiplies it, so goodsNum 3 with goodsPrice 900 is stored exactly as 3 and 900.
             */
            private int goodsPrice;             //商品总价格
            private String normName;
            /**
             * Raw int, 0 when unset.
             */
            private int goodsStatus;            //商品是否拥有售后；
            /**
             * 是否是拼团
             */
            private int ifOtherGroup;

            public int getSalesModel() {
                return salesModel;
            }

            public void setSalesModel(int salesModel) {
                this.salesModel = salesModel;
            }

            /**
             * 商品售后状态每个商品售后状态
             */

            private int serviceStatus;
            /**
             * 商品订单状态
             */

            private int goodsOrderStatus;
            /**
             * 邀请码
             */
            private String invitationCode;
            /**
             * 实付金额
             */

            private int payMoney;
            /**
             * 订单金额
             */

            private int orderMoney;

            /**
             * 结算前退款金额
             */

            private int refundMoney;

            /**
             * Raw per-line status, independent of DataBean's orderStatus.
             */
            public int getGoodsOrderStatus() {
                return goodsOrderStatus;
            }

            public void setGoodsOrderStatus(int goodsOrderStatus) {
                this.goodsOrderStatus = goodsOrderStatus;
            }

            public String getInvitationCode() {
                return invitationCode;
            }

            public void setInvitationCode(String invitationCode) {
                this.invitationCode = invitationCode;
            }

            /**
             * Per-line amount; DataBean.getPayMoney returns a separate order-level value.
             */
            public int getPayMoney() {
                return payMoney;
            }

            public void setPayMoney(int payMoney) {
                this.payMoney = payMoney;
            }

            public int getOrderMoney() {
                return orderMoney;
            }

            public void setOrderMoney(int orderMoney) {
                this.orderMoney = orderMoney;
            }

            /**
             * Per-line value, not summed into DataBean's refundMoney.
             */
            public int getRefundMoney() {
                return refundMoney;
            }

            public void setRefundMoney(int refundMoney) {
                this.refundMoney = refundMoney;
            }

            /**
             * Reads a field declared further down the class; Java allows this because field
             * declaration order does not limit access from methods.
             */
            public int getSettlementBeforeRefund() {
                return settlementBeforeRefund;
            }

            public void setSettlementBeforeRefund(int settlementBeforeRefund) {
                this.settlementBeforeRefund = settlementBeforeRefund;
            }


            /**
             * Same as above: the backing field is declared below this accessor.
             */
            public int getHasNoWorkOrderAfterSale() {
                return hasNoWorkOrderAfterSale;
            }

            public void setHasNoWorkOrderAfterSale(int hasNoWorkOrderAfterSale) {
                this.hasNoWorkOrderAfterSale = hasNoWorkOrderAfterSale;
            }

            /**
             * 结算前退款
             */

            private int settlementBeforeRefund;

            /**
             * Int, 0 when unset, which cannot be told apart from a real 0.
             */
            private int hasNoWorkOrderAfterSale;
            /**
             * 是否选中
             */
            private boolean isChecked;

            /**
             * goodsPrice is declared near the top of the class, while its accessors sit here.
             */
            public int getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(int goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            /**
             * Follows the JavaBeans boolean pattern, so the bean property is named checked while
             * the field is named isChecked.
             */
            public boolean isChecked() {
                return isChecked;
            }

            /**
             * The parameter is named checked, so the plain assignment to isChecked needs no this;
             * the field is false until this is called.
             */
            public void setChecked(boolean checked) {
                isChecked = checked;
            }

            /**
             * Nothing here derives it from goodsPrice or goodsNum; it holds only what the setter
             * last stored, 0 before that.
             */
            private int currentGoodsTotalPrice;

            public int getCurrentGoodsTotalPrice() {
                return currentGoodsTotalPrice;
            }

            /**
             * Overwrites the value with no check, including negative values.
             */
            public void setCurrentGoodsTotalPrice(int currentGoodsTotalPrice) {
                this.currentGoodsTotalPrice = currentGoodsTotalPrice;
            }

            public long getOrderId() {
                return orderId;
            }

            public void setOrderId(long orderId) {
                this.orderId = orderId;
            }

            public long getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(long goodsId) {
                this.goodsId = goodsId;
            }

            public long getGoodsSaleId() {
                return goodsSaleId;
            }

            public void setGoodsSaleId(long goodsSaleId) {
                this.goodsSaleId = goodsSaleId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getMainImg() {
                return mainImg;
            }

            public void setMainImg(String mainImg) {
                this.mainImg = mainImg;
            }

            public int getGoodsNum() {
                return goodsNum;
            }

            public void setGoodsNum(int goodsNum) {
                this.goodsNum = goodsNum;
            }

            public String getNormName() {
                return normName;
            }

            public void setNormName(String normName) {
                this.normName = normName;
            }

            public int getGoodsStatus() {
                return goodsStatus;
            }

            public void setGoodsStatus(int goodsStatus) {
                this.goodsStatus = goodsStatus;
            }

            public int getIfOtherGroup() {
                return ifOtherGroup;
            }

            public void setIfOtherGroup(int ifOtherGroup) {
                this.ifOtherGroup = ifOtherGroup;
            }

            /**
             * Per-line after-sale status, separate from goodsStatus; nothing here keeps the two
             * consistent.
             */
            public int getServiceStatus() {
                return serviceStatus;
            }

            public void setServiceStatus(int serviceStatus) {
                this.serviceStatus = serviceStatus;
            }
        }
    }


}
