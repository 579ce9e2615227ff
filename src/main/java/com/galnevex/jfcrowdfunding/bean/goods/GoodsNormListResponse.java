/*
 * Carries a goods spec listing as plain fields with getters and setters, with no checks or
 * computation. The response holds one DataBean. It has an item id, a reward multiple, two spec
 * dimensions (each with its own option list), per-combination rows in two lists, and a single
 * sale-item record. Whatever fills the beans writes through setters or fields, and readers walk
 * the nested getters down to the row or option they need. No state is shared between instances
 * apart from the object references each bean stores.
 */
package com.galnevex.jfcrowdfunding.bean.goods;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

/**
 * Adds only the data field to what BaseResponse already declares, so all goods-specific content
 * sits under getData().
 */
public class GoodsNormListResponse extends BaseResponse {

    /**
     * Stays null until setData is called, so a chain such as getData().getMainNorm() throws
     * NullPointerException on a response that never got its payload.
     */
    private DataBean data;

    /**
     * Returns the stored reference itself, so changes made through it are seen by every holder of
     * this response.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Nested beans are static classes, so they can be created without an outer instance; each
     * level is independent and may be null where its parent never set it.
     */
    public static class DataBean {

        /**
         * A primitive long, so an absent id reads as 0 and cannot be told apart from a real id of
         * 0.
         */
        private long id;
        /**
         * Stored as given with no range check; it defaults to 0 when never set.
         */
        private int invitedRewardMultiple;
        /**
         * MainNormBean and AuxiliaryNormBean have the same shape but are separate types, so one
         * cannot be assigned where the other is expected.
         */
        private MainNormBean mainNorm;
        private AuxiliaryNormBean auxiliaryNorm;
        /**
         * Each entry carries both a mainNormId and an auxiliaryNormId. Nothing here ties those ids
         * to the entries in mainNorm or auxiliaryNorm option lists; that matching is left to
         * callers.
         */
        private List<NormCartesianProductBean> normCartesianProduct;
        /**
         * The accessor pair for this field is getGoodSaleItemBean and setGoodSaleItemBean, not
         * getGoodsSaleItem, so searching by the field name will not find its callers.
         */
        private GoodSaleItemBean goodsSaleItem;

        /**
         * Holds NormCartesianProductBean entries, the same element type as normCartesianProduct,
         * not the AlreadyOutNormCartesianProduct class declared further down.
         */
        private List<NormCartesianProductBean> alreadyOutNormCartesianProduct;

        /**
         * Returns null rather than an empty list when the list was never set, so iterate only
         * after a null check.
         */
        public List<NormCartesianProductBean> getAlreadyOutNormCartesianProduct() {
            return alreadyOutNormCartesianProduct;
        }

        /**
         * Stores the caller's list reference without copying, so later edits to that list show
         * through this bean.
         */
        public void setAlreadyOutNormCartesianProduct(List<NormCartesianProductBean> alreadyOutNormCartesianProduct) {
            this.alreadyOutNormCartesianProduct = alreadyOutNormCartesianProduct;
        }

        /**
         * The name follows the type GoodSaleItemBean while the field is goodsSaleItem; renaming
         * either side changes which name bean-style tools see.
         */
        public GoodSaleItemBean getGoodSaleItemBean() {
            return this.goodsSaleItem;
        }

        public void setGoodSaleItemBean(GoodSaleItemBean goodsSaleItem) {
            this.goodsSaleItem = goodsSaleItem;
        }

        public int getInvitedRewardMultiple() {
            return invitedRewardMultiple;
        }

        public void setInvitedRewardMultiple(int invitedRewardMultiple) {
            this.invitedRewardMultiple = invitedRewardMultiple;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public MainNormBean getMainNorm() {
            return mainNorm;
        }

        public void setMainNorm(MainNormBean mainNorm) {
            this.mainNorm = mainNorm;
        }

        public AuxiliaryNormBean getAuxiliaryNorm() {
            return auxiliaryNorm;
        }

        public void setAuxiliaryNorm(AuxiliaryNormBean auxiliaryNorm) {
            this.auxiliaryNorm = auxiliaryNorm;
        }

        /**
         * Same null-versus-empty rule as the other list getters: an unset list comes back null.
         */
        public List<NormCartesianProductBean> getNormCartesianProduct() {
            return normCartesianProduct;
        }

        public void setNormCartesianProduct(List<NormCartesianProductBean> normCartesianProduct) {
            this.normCartesianProduct = normCartesianProduct;
        }

        /**
         * One spec dimension: an id, a display name and the option entries under it.
         */
        public static class MainNormBean {

            private long id;
            private String name;
            /**
             * Element type is MainNormBean.NormListBean, which is distinct from
             * AuxiliaryNormBean.NormListBean even though the fields match.
             */
            private List<NormListBean> normList;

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

            public List<NormListBean> getNormList() {
                return normList;
            }

            public void setNormList(List<NormListBean> normList) {
                this.normList = normList;
            }

            /**
             * Option entry with two int flags, isShowButton and isShowButtonCurrent, stored
             * independently; no code here derives one from the other or limits their values.
             */
            public static class NormListBean {

                private long id;
                private String value;
                /**
                 * An int flag rather than a boolean, so callers compare against specific numbers;
                 * an unset value reads as 0.
                 */
                private int isShowButton;

                /**
                 * These accessors come before the field they use, which Java allows for instance
                 * fields referenced inside methods.
                 */
                public int getIsShowButtonCurrent() {
                    return isShowButtonCurrent;
                }

                public void setIsShowButtonCurrent(int isShowButtonCurrent) {
                    this.isShowButtonCurrent = isShowButtonCurrent;
                }

                /**
                 * Declared after its accessors; moving it changes nothing at run time.
                 */
                private int isShowButtonCurrent;

                public long getId() {
                    return id;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public int getIsShowButton() {
                    return isShowButton;
                }

                public void setIsShowButton(int isShowButton) {
                    this.isShowButton = isShowButton;
                }
            }
        }

        /**
         * Second spec dimension, shaped exactly like MainNormBean but a separate class, so code
         * written for one dimension must be duplicated or adapted for the other.
         */
        public static class AuxiliaryNormBean {

            private long id;
            private String name;
            /**
             * Holds AuxiliaryNormBean.NormListBean entries; a MainNormBean.NormListBean cannot be
             * added here without converting it field by field.
             */
            private List<NormListBean> normList;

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

            public List<NormListBean> getNormList() {
                return normList;
            }

            public void setNormList(List<NormListBean> normList) {
                this.normList = normList;
            }

            /**
             * Field-for-field copy of MainNormBean.NormListBean, declared separately inside this
             * class.
             */
            public static class NormListBean {

                private long id;
                private String value;
                private int isShowButton;

                /**
                 * As in the main option type, the current-state flag is read and written apart
                 * from isShowButton with no link between them.
                 */
                public int getIsShowButtonCurrent() {
                    return isShowButtonCurrent;
                }

                public void setIsShowButtonCurrent(int isShowButtonCurrent) {
                    this.isShowButtonCurrent = isShowButtonCurrent;
                }

                /**
                 * Primitive int, so a missing value and an explicit 0 look the same to callers.
                 */
                private int isShowButtonCurrent;

                public long getId() {
                    return id;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public int getIsShowButton() {
                    return isShowButton;
                }

                public void setIsShowButton(int isShowButton) {
                    this.isShowButton = isShowButton;
                }


            }
        }

        /**
         * One row per combination of a main and an auxiliary option, carrying its own prices,
         * stock counts and flags.
         */
        public static class NormCartesianProductBean {

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            /**
             * cloudCoin is an int amount with no unit or bound enforced here.
             */
            public int getCloudCoin() {
                return cloudCoin;
            }

            public void setCloudCoin(int cloudCoin) {
                this.cloudCoin = cloudCoin;
            }

            /**
             * saleFlag is a bare int with no named constants in this file, so callers must agree
             * on its values themselves.
             */
            public int getSaleFlag() {
                return saleFlag;
            }

            public void setSaleFlag(int saleFlag) {
                this.saleFlag = saleFlag;
            }

            /**
             * goodsId : 商品spuid
             * mainNormId : 主规格id
             * auxiliaryNormId : 辅规格id
             * mainNormName : 主规格名称
             * auxiliaryNormName : 辅规格名称
             * goodsGroupId : 团号
             * normImage : 规格图
             * originMoney : 原价
             * money : 一口价
             * highestMoney : 最高价
             * floorMoney : 底价
             * initialStock : 初始库存
             * stock : 库存
             * groupSales : 销售量
             * restrictionQuantity : 起购量-成团数
             * limitNum : 限购数量
             */

            private String goodsName;
            private int cloudCoin;
            private int saleFlag;
            /**
             * Typed long here, while GoodSaleItemBean keeps goodsId as a String, so comparing the
             * two needs a conversion such as Long.parseLong, which throws NumberFormatException on
             * text that is not a number.
             */
            private long goodsId;
            /**
             * Together with auxiliaryNormId, this pairs the row with one option from each
             * dimension; rows are not indexed, so finding a row for a chosen pair means scanning
             * the list.
             */
            private long mainNormId;
            private long auxiliaryNormId;
            /**
             * A name string kept beside the id. Nothing here keeps it in step with the option
             * value held in mainNorm's list.
             */
            private String mainNormName;
            private String auxiliaryNormName;
            /**
             * An int, unlike GoodSaleItemBean.groupId, which is a String; joining the two needs
             * conversion.
             */
            private int goodsGroupId;
            /**
             * Stored as an opaque string; nothing here checks or loads it.
             */
            private String normImage;
            /**
             * The money fields are ints, so totals computed from them can overflow. For example,
             * three rows at 1,000,000,000 sum past Integer.MAX_VALUE (2,147,483,647) and wrap
             * negative unless summed as long.
             */
            private int originMoney;
            private int money;
            /**
             * No ordering between floorMoney, money and highestMoney is enforced; a row may arrive
             * with any of them larger than the others.
             */
            private int highestMoney;
            private int floorMoney;
            /**
             * initialStock, stock and groupSales are independent ints. With initialStock 100,
             * stock 40 and groupSales 70, nothing here rejects the row even though 40 plus 70
             * exceeds 100.
             */
            private int initialStock;
            private int stock;
            private int groupSales;
            /**
             * Defaults to 0 when absent, as does limitNum, so a 0 may mean either an unset value
             * or a real zero.
             */
            private int restrictionQuantity;
            private int limitNum;

            /**
             * The getters below return fields unchanged; any unit conversion or formatting of
             * amounts happens in callers.
             */
            public long getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(long goodsId) {
                this.goodsId = goodsId;
            }

            public long getMainNormId() {
                return mainNormId;
            }

            public void setMainNormId(long mainNormId) {
                this.mainNormId = mainNormId;
            }

            public long getAuxiliaryNormId() {
                return auxiliaryNormId;
            }

            public void setAuxiliaryNormId(long auxiliaryNormId) {
                this.auxiliaryNormId = auxiliaryNormId;
            }

            public String getMainNormName() {
                return mainNormName;
            }

            public void setMainNormName(String mainNormName) {
                this.mainNormName = mainNormName;
            }

            public String getAuxiliaryNormName() {
                return auxiliaryNormName;
            }

            public void setAuxiliaryNormName(String auxiliaryNormName) {
                this.auxiliaryNormName = auxiliaryNormName;
            }

            public int getGoodsGroupId() {
                return goodsGroupId;
            }

            public void setGoodsGroupId(int goodsGroupId) {
                this.goodsGroupId = goodsGroupId;
            }

            public String getNormImage() {
                return normImage;
            }

            public void setNormImage(String normImage) {
                this.normImage = normImage;
            }

            /**
             * Returns the raw int; dividing it for display must use floating point or decimal
             * arithmetic to keep any fractional part.
             */
            public int getOriginMoney() {
                return originMoney;
            }

            public void setOriginMoney(int originMoney) {
                this.originMoney = originMoney;
            }

            public int getMoney() {
                return money;
            }

            public void setMoney(int money) {
                this.money = money;
            }

            public int getHighestMoney() {
                return highestMoney;
            }

            public void setHighestMoney(int highestMoney) {
                this.highestMoney = highestMoney;
            }

            public int getFloorMoney() {
                return floorMoney;
            }

            public void setFloorMoney(int floorMoney) {
                this.floorMoney = floorMoney;
            }

            public int getInitialStock() {
                return initialStock;
            }

            public void setInitialStock(int initialStock) {
                this.initialStock = initialStock;
            }

            /**
             * Reports the stored count only; it does not change when items are added to a cart or
             * order elsewhere.
             */
            public int getStock() {
                return stock;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }

            public int getGroupSales() {
                return groupSales;
            }

            public void setGroupSales(int groupSales) {
                this.groupSales = groupSales;
            }

            public int getRestrictionQuantity() {
                return restrictionQuantity;
            }

            public void setRestrictionQuantity(int restrictionQuantity) {
                this.restrictionQuantity = restrictionQuantity;
            }

            public int getLimitNum() {
                return limitNum;
            }

            public void setLimitNum(int limitNum) {
                this.limitNum = limitNum;
            }
        }

        /**
         * Carries the same fields as NormCartesianProductBean except goodsName. DataBean's
         * alreadyOut list holds NormCartesianProductBean elements, so values of this type cannot
         * go into that list as declared.
         */
        public static class AlreadyOutNormCartesianProduct {

            /**
             * goodsId : 商品spuid
             * mainNormId : 主规格id
             * auxiliaryNormId : 辅规格id
             * mainNormName : 主规格名称
             * auxiliaryNormName : 辅规格名称
             * goodsGroupId : 团号
             * normImage : 规格图
             * originMoney : 原价
             * money : 一口价
             * highestMoney : 最高价
             * floorMoney : 底价
             * initialStock : 初始库存
             * stock : 库存
             * groupSales : 销售量
             * restrictionQuantity : 起购量-成团数
             * limitNum : 限购数量
             */

            private long goodsId;
            /**
             * Field order differs from NormCartesianProductBean, with names placed next to their
             * ids; order has no effect on get or set behaviour.
             */
            private long mainNormId;
            private String mainNormName;
            private long auxiliaryNormId;
            private String auxiliaryNormName;
            private int goodsGroupId;
            private String normImage;
            private int originMoney;
            /**
             * Same int money type as the row class, so the overflow and ordering notes there apply
             * here too.
             */
            private int money;
            private int highestMoney;
            private int floorMoney;
            private int initialStock;
            /**
             * As in the row class, stock, initialStock and groupSales are not checked against each
             * other.
             */
            private int stock;
            private int groupSales;
            private int restrictionQuantity;
            private int limitNum;
            /**
             * saleFlag and cloudCoin are declared last here but first in NormCartesianProductBean;
             * code copying between the two classes must match fields by name, not position.
             */
            private int saleFlag;
            private int cloudCoin;

            public long getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(long goodsId) {
                this.goodsId = goodsId;
            }

            public long getMainNormId() {
                return mainNormId;
            }

            public void setMainNormId(long mainNormId) {
                this.mainNormId = mainNormId;
            }

            public String getMainNormName() {
                return mainNormName;
            }

            public void setMainNormName(String mainNormName) {
                this.mainNormName = mainNormName;
            }

            public long getAuxiliaryNormId() {
                return auxiliaryNormId;
            }

            public void setAuxiliaryNormId(long auxiliaryNormId) {
                this.auxiliaryNormId = auxiliaryNormId;
            }

            public String getAuxiliaryNormName() {
                return auxiliaryNormName;
            }

            public void setAuxiliaryNormName(String auxiliaryNormName) {
                this.auxiliaryNormName = auxiliaryNormName;
            }

            public int getGoodsGroupId() {
                return goodsGroupId;
            }

            public void setGoodsGroupId(int goodsGroupId) {
                this.goodsGroupId = goodsGroupId;
            }

            public String getNormImage() {
                return normImage;
            }

            public void setNormImage(String normImage) {
                this.normImage = normImage;
            }

            public int getOriginMoney() {
                return originMoney;
            }

            public void setOriginMoney(int originMoney) {
                this.originMoney = originMoney;
            }

            public int getMoney() {
                return money;
            }

            public void setMoney(int money) {
                this.money = money;
            }

            public int getHighestMoney() {
                return highestMoney;
            }

            public void setHighestMoney(int highestMoney) {
                this.highestMoney = highestMoney;
            }

            public int getFloorMoney() {
                return floorMoney;
            }

            public void setFloorMoney(int floorMoney) {
                this.floorMoney = floorMoney;
            }

            public int getInitialStock() {
                return initialStock;
            }

            public void setInitialStock(int initialStock) {
                this.initialStock = initialStock;
            }

            public int getStock() {
                return stock;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }

            public int getGroupSales() {
                return groupSales;
            }

            public void setGroupSales(int groupSales) {
                this.groupSales = groupSales;
            }

            public int getRestrictionQuantity() {
                return restrictionQuantity;
            }

            public void setRestrictionQuantity(int restrictionQuantity) {
                this.restrictionQuantity = restrictionQuantity;
            }

            public int getLimitNum() {
                return limitNum;
            }

            public void setLimitNum(int limitNum) {
                this.limitNum = limitNum;
            }

            /**
             * A bare int flag with no constants here; callers decide what each value means.
             */
            public int getSaleFlag() {
                return saleFlag;
            }

            public void setSaleFlag(int saleFlag) {
                this.saleFlag = saleFlag;
            }

            public int getCloudCoin() {
                return cloudCoin;
            }

            public void setCloudCoin(int cloudCoin) {
                this.cloudCoin = cloudCoin;
            }
        }

        /**
         * Sale-item record whose ids, status and times are Strings while its prices and counts are
         * ints, so arithmetic is direct for amounts but text fields need parsing first.
         */
        public static class GoodSaleItemBean {

            /**
             * The id, goodsId and groupId fields are Strings here, unlike the long and int ids in
             * the row classes, so equality checks across classes need a type conversion.
             */
            private String id;
            private String goodsId;
            private String startTime;
            private String endTime;
            /**
             * Status is kept as text rather than an int flag, so comparisons are string
             * comparisons and are case-sensitive under String.equals.
             */
            private String goodsStatus;
            private String userAccount;
            private String groupId;
            /**
             * price, startPrice, endPrice and latestPrice are ints with no order enforced; for
             * instance endPrice may be above startPrice, and nothing here would reject it.
             */
            private int price;
            private int startPrice;
            private int endPrice;
            /**
             * groupNum, saleNum and joinNum are separate counts; none is computed from the others,
             * and each defaults to 0 when absent.
             */
            private int groupNum;
            private int saleNum;
            private int joinNum;
            private int latestPrice;
            /**
             * salesModel is a bare int whose meaning is not fixed by any constant in this file.
             */
            private int salesModel;
            /**
             * The time fields are unparsed strings. Ordering them, for example startTime before
             * endTime, needs parsing with a format this file does not define, so string comparison
             * of differing formats can misorder them.
             */
            private String settlementTime;
            private String settlementType;
            private String createTime;
            private String updateTime;
            private String statusTime;
            private String serviceTime;
            /**
             * A primitive long, so an absent user id reads as 0; userAccount beside it is a String
             * and can be null.
             */
            private long commonUserId;
            /**
             * Declared last but with its accessors placed first in the class; placement has no
             * effect on behaviour.
             */
            private String userImage;

            public String getUserImage() {
                return userImage;
            }

            public void setUserImage(String userImage) {
                this.userImage = userImage;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getGoodsStatus() {
                return goodsStatus;
            }

            public void setGoodsStatus(String goodsStatus) {
                this.goodsStatus = goodsStatus;
            }

            public String getUserAccount() {
                return userAccount;
            }

            public void setUserAccount(String userAccount) {
                this.userAccount = userAccount;
            }

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            /**
             * Returns the stored int unchanged; no currency or scale is applied here.
             */
            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public int getStartPrice() {
                return startPrice;
            }

            public void setStartPrice(int startPrice) {
                this.startPrice = startPrice;
            }

            public int getEndPrice() {
                return endPrice;
            }

            public void setEndPrice(int endPrice) {
                this.endPrice = endPrice;
            }

            public int getGroupNum() {
                return groupNum;
            }

            public void setGroupNum(int groupNum) {
                this.groupNum = groupNum;
            }

            public int getSaleNum() {
                return saleNum;
            }

            public void setSaleNum(int saleNum) {
                this.saleNum = saleNum;
            }

            public int getJoinNum() {
                return joinNum;
            }

            public void setJoinNum(int joinNum) {
                this.joinNum = joinNum;
            }

            /**
             * latestPrice is stored separately from price and is not updated when price changes;
             * each setter writes only its own field.
             */
            public int getLatestPrice() {
                return latestPrice;
            }

            public void setLatestPrice(int latestPrice) {
                this.latestPrice = latestPrice;
            }

            public int getSalesModel() {
                return salesModel;
            }

            public void setSalesModel(int salesModel) {
                this.salesModel = salesModel;
            }

            public String getSettlementTime() {
                return settlementTime;
            }

            public void setSettlementTime(String settlementTime) {
                this.settlementTime = settlementTime;
            }

            public String getSettlementType() {
                return settlementType;
            }

            public void setSettlementType(String settlementType) {
                this.settlementType = settlementType;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public String getStatusTime() {
                return statusTime;
            }

            public void setStatusTime(String statusTime) {
                this.statusTime = statusTime;
            }

            /**
             * Returned as stored text; comparing it with startTime or endTime needs the same
             * parsing as the other time strings.
             */
            public String getServiceTime() {
                return serviceTime;
            }

            public void setServiceTime(String serviceTime) {
                this.serviceTime = serviceTime;
            }

            /**
             * Returns 0 when never set, which callers should not treat as a real user id without
             * checking how the value was filled.
             */
            public long getCommonUserId() {
                return commonUserId;
            }

            public void setCommonUserId(long commonUserId) {
                this.commonUserId = commonUserId;
            }
        }
    }
}
