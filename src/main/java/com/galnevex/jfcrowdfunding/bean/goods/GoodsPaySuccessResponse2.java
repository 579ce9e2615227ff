/*
 * Carries the result of a payment as plain data: the outer response holds one DataBean, which
 * holds order-level counts and codes plus a list of GoodsListBean entries, one per item. Nothing
 * is computed here; each member only stores or returns a field, so values arrive through the
 * setters, the GoodsListBean constructor or a reflective filler. GoodsListBean defines equality by
 * id, which lets list lookups treat two entries with the same id as the same item. All three
 * classes are Serializable, so the graph can go through Java serialization as long as the
 * Object-typed fields hold serializable values at runtime.
 */
package com.galnevex.jfcrowdfunding.bean.goods;

import com.galnevex.baselibrary.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so Java derives one from each
 * class's shape; adding, removing or retyping a field changes it and stops earlier serialized
 * instances from being read back.
 */
public class GoodsPaySuccessResponse2 extends BaseResponse implements Serializable {
    /**
     * Stays null until setData is called, and nothing here creates a default DataBean, so callers
     * of getData must handle null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Order-level part of the result; settleCount and unsettleCount are stored independently, and
     * nothing checks that they add up to the size of goodsList.
     */
    public static class DataBean implements Serializable {
        /**
         * A long, unlike the int ids such as modelGroupId on the item bean, so order ids above
         * 2147483647 fit here.
         */
        private long combineOrderId;
        /**
         * Stored and returned by reference with no copy, so changes a caller makes to the list
         * from getGoodsList show up in this bean too; the list is null until set.
         */
        private List<GoodsListBean> goodsList;
        private int unsettleCount;
        private int settleCount;//已结算商品
        /**
         * tipsFlag, cloudCoin and payType are plain int codes whose values this class does not
         * interpret; they read 0 when never set, so a missing value cannot be told apart from a
         * sent 0.
         */
        private int tipsFlag;
        private int cloudCoin;
        private int payType;

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public int getCloudCoin() {
            return cloudCoin;
        }

        public void setCloudCoin(int cloudCoin) {
            this.cloudCoin = cloudCoin;
        }

        public int getSettleCount() {
            return settleCount;
        }

        public void setSettleCount(int settleCount) {
            this.settleCount = settleCount;
        }

        public int getUnsettleCount() {
            return unsettleCount;
        }

        public void setUnsettleCount(int unsettleCount) {
            this.unsettleCount = unsettleCount;
        }

        public long getCombineOrderId() {
            return combineOrderId;
        }

        public void setCombineOrderId(long combineOrderId) {
            this.combineOrderId = combineOrderId;
        }

        public int getTipsFlag() {
            return tipsFlag;
        }

        public void setTipsFlag(int tipsFlag) {
            this.tipsFlag = tipsFlag;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        /**
         * One purchased item; outside reflection it can only be created through the nine-argument
         * constructor, because declaring that constructor removes Java's implicit no-arg one.
         */
        public static class GoodsListBean implements Serializable {
            private long orderId;
            private long id;
            private String name;
            private int num;
            /**
             * The Object-typed fields (image, originMoney, stock, endTime, serverTime,
             * activeNames) keep whatever runtime type was stored, so callers must check or cast
             * before using them.
             */
            private Object image;
            private String norm;
            private Object originMoney;
            private int money;
            private Object stock;
            private int currentMoney;
            private Object endTime;
            private Object serverTime;
            private int isOver;
            private int isWithdraw;
            private int restrictionQuantity;
            private int isSettlement;
            /**
             * Boxed Integer, unlike the other counts, so it can be null; assigning getLadderNum()
             * to an int while it is null throws NullPointerException.
             */
            private Integer ladderNum;
            private int getYunCoin;
            /**
             * An int amount kept apart from money and currentMoney; no setter or constructor here
             * derives one amount from another.
             */
            private int latestSettlementMoney;

            public Integer getLadderNum() {
                return ladderNum;
            }

            public void setLadderNum(Integer ladderNum) {
                this.ladderNum = ladderNum;
            }

            public int getIsSettlement() {
                return isSettlement;
            }

            public void setIsSettlement(int isSettlement) {
                this.isSettlement = isSettlement;
            }

            private int supportImmediateDelivery;
            private int payStyle;
            private String mainImage;
            private int modelGroupId;
            private int goodsSaleId;
            private Object activeNames;
            private List<String> goodsImageList;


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

            public int getNum() {
                return num;
            }

            public void setNum(int number) {
                this.num = number;
            }

            public Object getImage() {
                return image;
            }

            public void setImage(Object image) {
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

            public int getLatestSettlementMoney() {
                return latestSettlementMoney;
            }

            public void setLatestSettlementMoney(int latestSettlementMoney) {
                this.latestSettlementMoney = latestSettlementMoney;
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
             * Named getGetYunCoin because the field itself is called getYunCoin and the accessor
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

            /**
             * Arguments run id then orderId, not in field order, so new GoodsListBean(5, 9, ...)
             * makes getId() return 5 and getOrderId() return 9. Fields not passed, such as money,
             * isSettlement and latestSettlementMoney, stay 0, and image, stock and ladderNum stay
             * null until set.
             */
            public GoodsListBean(long id, long orderId, int supportImmediateDelivery, String mainImage, String name, int currentMoney, String norm, int num, int getYunCoin) {
                this.id=id;
                this.orderId = orderId;
                this.supportImmediateDelivery = supportImmediateDelivery;
                this.mainImage=mainImage;
                this.name = name;
                this.currentMoney = currentMoney;
                this.norm=norm;
                this.num= num;
                this.getYunCoin = getYunCoin;
            }

            @Override
            public boolean equals(Object obj) {
                // Two items are equal when their ids match, whatever their other fields hold; for
                // example, beans with id 7 and orderIds 1 and 2 compare equal, so List.contains or
                // List.remove given one finds the other.
                if (obj instanceof GoodsListBean) {
                    GoodsListBean other = (GoodsListBean) obj;
                    return this.id == other.getId();
                }
                // Null or any object of another type reaches Object.equals, which compares
                // references; such an object cannot be this instance, so the result is false.
                return super.equals(obj);
            }
        }
    }
}
