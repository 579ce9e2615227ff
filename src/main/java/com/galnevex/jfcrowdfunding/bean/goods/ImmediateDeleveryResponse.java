/*
 * Holds a list result as plain data: the outer response wraps one DataBean, whose list holds
 * ListBean entries, and each entry carries its own id, status and money amounts plus a nested
 * GoodsDetailBean describing the item. Each member only stores or returns a field; nothing is
 * computed or validated, so unset ints read 0 and unset objects read null. ListBean and
 * GoodsDetailBean both declare modelGroupId, goodsSaleId and latestSettlementMoney as separate
 * fields, and nothing here keeps the two copies in step. No class declares a constructor, so each
 * gets Java's implicit no-arg one and is filled through setters or reflectively.
 */
package com.galnevex.jfcrowdfunding.bean.goods;

import com.galnevex.baselibrary.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so Java derives one from each
 * class's shape; changing any field list changes it and stops earlier serialized instances from
 * being read back.
 */
public class ImmediateDeleveryResponse extends BaseResponse implements Serializable {

    /**
     * Null until setData is called; nothing here builds a default, so callers of getData must
     * handle null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
    public static class DataBean implements Serializable {
        /**
         * Stored and returned by reference with no copy, so edits to the returned list change this
         * bean; it is null until set, and an empty list is kept as given.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One entry of the list; payMoney, yunCoin and refundMoney sit side by side with no rule
         * between them, so for example a refundMoney larger than payMoney is stored as is.
         */
        public static class ListBean implements Serializable {
            private long id;
            /**
             * An int code this class does not interpret; it reads 0 when never set, so an absent
             * status cannot be told apart from a sent 0.
             */
            private int status;
            private int payMoney;
            private int yunCoin;
            private int refundMoney;
            private int modelGroupId;
            private int goodsSaleId;
            /**
             * Independent of goodsDetail's latestSettlementMoney: setting one leaves the other
             * unchanged, so code must choose which of the two it reads.
             */
            private int latestSettlementMoney;
            /**
             * Null until setGoodsDetail is called, so a chain such as getGoodsDetail().getName()
             * throws NullPointerException on an entry that has no detail.
             */
            private GoodsDetailBean goodsDetail;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getPayMoney() {
                return payMoney;
            }

            public void setPayMoney(int payMoney) {
                this.payMoney = payMoney;
            }

            public int getLatestSettlementMoney() {
                return latestSettlementMoney;
            }

            public void setLatestSettlementMoney(int latestSettlementMoney) {
                this.latestSettlementMoney = latestSettlementMoney;
            }

            public int getYunCoin() {
                return yunCoin;
            }

            public void setYunCoin(int yunCoin) {
                this.yunCoin = yunCoin;
            }

            public int getRefundMoney() {
                return refundMoney;
            }

            public void setRefundMoney(int refundMoney) {
                this.refundMoney = refundMoney;
            }

            public int getModelGroupId() {
                return modelGroupId;
            }

            public void setModelGroupId(int modelGroupId) {
                this.modelGroupId = modelGroupId;
            }

            public int getGoodsSaleId() {
                return goodsSaleId;
            }

            public void setGoodsSaleId(int goodsSaleId) {
                this.goodsSaleId = goodsSaleId;
            }

            public GoodsDetailBean getGoodsDetail() {
                return goodsDetail;
            }

            public void setGoodsDetail(GoodsDetailBean goodsDetail) {
                this.goodsDetail = goodsDetail;
            }
            /**
             * Shares most field names with GoodsPaySuccessResponse2's item bean but is a separate
             * class: image is a String here, there is no isSettlement or ladderNum, and equals is
             * not overridden, so two details with the same id are equal only when they are the
             * same object.
             */
            public static class GoodsDetailBean implements Serializable {
                /**
                 * orderId and id are both long, so the compiler cannot catch a value passed to the
                 * wrong one of the two setters.
                 */
                private long orderId;
                private long id;
                private String name;
                private int num;
                private String image;
                private String norm;
                /**
                 * The Object-typed fields (originMoney, stock, endTime, serverTime, activeNames)
                 * keep whatever runtime type was stored; callers must check or cast before use,
                 * and for Java serialization to succeed those values must themselves be
                 * serializable.
                 */
                private Object originMoney;
                private int money;
                private Object stock;
                private int currentMoney;
                private Object endTime;
                private Object serverTime;
                private int isOver;
                private int isWithdraw;
                private int restrictionQuantity;
                private int supportImmediateDelivery;
                private int payStyle;
                private int getYunCoin;
                private int modelGroupId;
                private int goodsSaleId;
                private Object activeNames;
                /**
                 * Returned by reference with no copy and null until set; mainImage is a separate
                 * field, and nothing ties it to any element of this list.
                 */
                private List<String> goodsImageList;
                private String mainImage;
                private int latestSettlementMoney;

                public long getOrderId() {
                    return orderId;
                }

                public void setOrderId(long orderId) {
                    this.orderId = orderId;
                }

                public long getId() {
                    return id;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getLatestSettlementMoney() {
                    return latestSettlementMoney;
                }

                public void setLatestSettlementMoney(int latestSettlementMoney) {
                    this.latestSettlementMoney = latestSettlementMoney;
                }

                public int getNum() {
                    return num;
                }

                public void setNum(int num) {
                    this.num = num;
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public String getNorm() {
                    return norm;
                }

                public void setNorm(String norm) {
                    this.norm = norm;
                }

                public Object getOriginMoney() {
                    return originMoney;
                }

                public void setOriginMoney(Object originMoney) {
                    this.originMoney = originMoney;
                }

                public int getMoney() {
                    return money;
                }

                public void setMoney(int money) {
                    this.money = money;
                }

                public Object getStock() {
                    return stock;
                }

                public void setStock(Object stock) {
                    this.stock = stock;
                }

                public int getCurrentMoney() {
                    return currentMoney;
                }

                public void setCurrentMoney(int currentMoney) {
                    this.currentMoney = currentMoney;
                }

                public Object getEndTime() {
                    return endTime;
                }

                public void setEndTime(Object endTime) {
                    this.endTime = endTime;
                }

                public Object getServerTime() {
                    return serverTime;
                }

                public void setServerTime(Object serverTime) {
                    this.serverTime = serverTime;
                }

                public int getIsOver() {
                    return isOver;
                }

                public void setIsOver(int isOver) {
                    this.isOver = isOver;
                }

                public int getIsWithdraw() {
                    return isWithdraw;
                }

                public void setIsWithdraw(int isWithdraw) {
                    this.isWithdraw = isWithdraw;
                }

                public int getRestrictionQuantity() {
                    return restrictionQuantity;
                }

                public void setRestrictionQuantity(int restrictionQuantity) {
                    this.restrictionQuantity = restrictionQuantity;
                }

                public int getSupportImmediateDelivery() {
                    return supportImmediateDelivery;
                }

                public void setSupportImmediateDelivery(int supportImmediateDelivery) {
                    this.supportImmediateDelivery = supportImmediateDelivery;
                }

                public int getPayStyle() {
                    return payStyle;
                }

                public void setPayStyle(int payStyle) {
                    this.payStyle = payStyle;
                }

                /**
                 * Named getGetYunCoin because the field itself is getYunCoin and the accessor
                 * prefixes get to it.
                 */
                public int getGetYunCoin() {
                    return getYunCoin;
                }

                public void setGetYunCoin(int getYunCoin) {
                    this.getYunCoin = getYunCoin;
                }

                public int getModelGroupId() {
                    return modelGroupId;
                }

                public void setModelGroupId(int modelGroupId) {
                    this.modelGroupId = modelGroupId;
                }

                public int getGoodsSaleId() {
                    return goodsSaleId;
                }

                public void setGoodsSaleId(int goodsSaleId) {
                    this.goodsSaleId = goodsSaleId;
                }

                public Object getActiveNames() {
                    return activeNames;
                }

                public void setActiveNames(Object activeNames) {
                    this.activeNames = activeNames;
                }

                public List<String> getGoodsImageList() {
                    return goodsImageList;
                }

                public void setGoodsImageList(List<String> goodsImageList) {
                    this.goodsImageList = goodsImageList;
                }

                public String getMainImage() {
                    return mainImage;
                }

                public void setMainImage(String mainImage) {
                    this.mainImage = mainImage;
                }
            }
        }
    }
}
