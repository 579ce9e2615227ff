/*
 * Extends BaseResponse with one large data object that describes a single goods item as a tree of
 * nested beans. The data object holds scalar fields for names, images, prices, stock, flags and
 * time strings. It also holds lists of sale items, parameter entries, basic services and service
 * descriptions, plus an evaluation summary that in turn holds a list of evaluation entries.
 * Parameter entries and their groups reuse GoodsItemBean from the goods activity package for their
 * items. Every field is read through a getter and none has a setter, so the tree is read-only once
 * filled, and its lists and nested objects read null when absent.
 */
package com.galnevex.jfcrowdfunding.bean.fragmentfirsttab;

import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.jfcrowdfunding.activity.goods.GoodsItemBean;

import java.io.Serializable;
import java.util.List;

public class GoodsDetailResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long id;
        private String name;
        private String introduce;
        private String mainImage;
        /**
         * imageList and detailImages are two separate lists of image strings, and either can be
         * null on its own.
         */
        private List<String> imageList;
        private List<String> detailImages;
        private int imgTopFlag;
        private String detailUrl;
        private String ruleUrl;
        private String norm;
        /**
         * money, originMoney and clusterPrice are ints with no unit stated here, and any display
         * formatting is left to the caller.
         */
        private int money;
        private int originMoney;
        private int clusterPrice;
        /**
         * originStock and stockNum are kept apart so a caller can compare the starting stock with
         * what remains, but nothing here keeps stockNum within originStock.
         */
        private int originStock;
        private int stockNum;
        /**
         * saleFlag, salesModel, detailModel, isOver and ifCoupon are plain ints rather than
         * booleans, so each reads 0 when absent and callers compare the values themselves.
         */
        private int saleFlag;
        private int salesModel;
        private int detailModel;
        private int isOver;
        private int ifCoupon;
        private int supportPurchaseAtOriginPrice;
        private int groupBuySaleNum;
        private String marketLabelImgUrl;
        private List<String> activeNames;
        /**
         * serverTime and endTime are raw Strings, so anything that measures time left must parse
         * both itself.
         */
        private String serverTime;
        private String endTime;
        private long goodsSaleId;
        /**
         * Each sale item carries its own goodsId, price fields and time strings, separate from the
         * top-level ones above.
         */
        private List<GoodsSaleItemsBean> goodsSaleItems;
        private int sponsorId;
        private String sponsorName;
        private String sponsorHeadImage;
        /**
         * questionContent is a single string beside the question and answer counts, and those
         * counts are separate ints that are not derived from any list here.
         */
        private String questionContent;
        private int questionCount;
        private int answerCount;
        /**
         * Parameters, basic services and service descriptions are three independent lists, each
         * holding its own nested type below.
         */
        private List<BasicParametersBean> basicParameters;
        private List<BasicServiceBean> basicServices;
        private List<ServiceDescriptionsBean> serviceDescriptions;
        /**
         * The evaluation summary is null when absent, so callers reach its counts only after a
         * null check.
         */
        private GoodsEvaluateVO goodsEvaluateVO;
        private int groupModel;
        private int ifDraw;
        private int advanceStatus;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getMainImage() {
            return mainImage;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public List<String> getDetailImages() {
            return detailImages;
        }

        public int getImgTopFlag() {
            return imgTopFlag;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public String getRuleUrl() {
            return ruleUrl;
        }

        public String getNorm() {
            return norm;
        }

        public int getMoney() {
            return money;
        }

        public int getOriginMoney() {
            return originMoney;
        }

        public int getClusterPrice() {
            return clusterPrice;
        }

        public int getOriginStock() {
            return originStock;
        }

        public int getStockNum() {
            return stockNum;
        }

        public int getSaleFlag() {
            return saleFlag;
        }

        public int getSalesModel() {
            return salesModel;
        }

        public int getDetailModel() {
            return detailModel;
        }

        public int getIsOver() {
            return isOver;
        }

        public int getIfCoupon() {
            return ifCoupon;
        }

        public int getSupportPurchaseAtOriginPrice() {
            return supportPurchaseAtOriginPrice;
        }

        public int getGroupBuySaleNum() {
            return groupBuySaleNum;
        }

        public String getMarketLabelImgUrl() {
            return marketLabelImgUrl;
        }

        public List<String> getActiveNames() {
            return activeNames;
        }

        public String getServerTime() {
            return serverTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public long getGoodsSaleId() {
            return goodsSaleId;
        }

        public List<GoodsSaleItemsBean> getGoodsSaleItems() {
            return goodsSaleItems;
        }

        public int getSponsorId() {
            return sponsorId;
        }

        public String getSponsorName() {
            return sponsorName;
        }

        public String getSponsorHeadImage() {
            return sponsorHeadImage;
        }

        public String getQuestionContent() {
            return questionContent;
        }

        public int getQuestionCount() {
            return questionCount;
        }

        public int getAnswerCount() {
            return answerCount;
        }

        public List<BasicParametersBean> getBasicParameters() {
            return basicParameters;
        }

        public List<BasicServiceBean> getBasicServices() {
            return basicServices;
        }

        public List<ServiceDescriptionsBean> getServiceDescriptions() {
            return serviceDescriptions;
        }

        public GoodsEvaluateVO getGoodsEvaluateVO() {
            return goodsEvaluateVO;
        }

        public int getGroupModel() {
            return groupModel;
        }

        public int getIfDraw() {
            return ifDraw;
        }

        public int getAdvanceStatus() {
            return advanceStatus;
        }

        /**
         * A parameter entry offers two shapes at once: a flat items list, and a groups list where
         * each group has its own name and items. Either list may be null.
         */
        public static class BasicParametersBean {
            private String skuName;
            /**
             * Items use GoodsItemBean from the goods activity package, which GroupsBean below
             * shares, so a change to that class affects both levels.
             */
            private List<GoodsItemBean> items;
            private List<GroupsBean> groups;

            public String getSkuName() {
                return skuName;
            }

            public List<GoodsItemBean> getItems() {
                return items;
            }

            public List<GroupsBean> getGroups() {
                return groups;
            }

            public static class GroupsBean {
                private String name;
                private List<GoodsItemBean> items;

                public String getName() {
                    return name;
                }

                public List<GoodsItemBean> getItems() {
                    return items;
                }
            }
        }

        /**
         * A basic service is a pair of strings: a name and its content.
         */
        public static class BasicServiceBean {
            private String serviceName;
            private String serviceContent;

            public String getServiceName() {
                return serviceName;
            }

            public String getServiceContent() {
                return serviceContent;
            }
        }

        /**
         * The summary holds the overall, good, middle, bad and with-image counts as separate ints,
         * plus a rate and a list of entries. Nothing here checks that the per-grade counts add up
         * to evaluateCount.
         */
        public static class GoodsEvaluateVO {
            private int evaluateCount;
            /**
             * goodsEvaluateRate is an int, so it holds no fraction, and its scale is not defined
             * here.
             */
            private int goodsEvaluateRate;
            /**
             * Nothing in this class ties the size of this list to evaluateCount.
             */
            private List<GoodsEvaluateListVO> goodsEvaluateListVO;
            private int goodEvaluateCount;
            private int middleEvaluateCount;
            private int badEvaluateCount;
            private int imgEvaluateCount;

            public int getGoodEvaluateCount() {
                return goodEvaluateCount;
            }

            public int getMiddleEvaluateCount() {
                return middleEvaluateCount;
            }

            public int getBadEvaluateCount() {
                return badEvaluateCount;
            }

            public int getImgEvaluateCount() {
                return imgEvaluateCount;
            }

            public int getEvaluateCount() {
                return evaluateCount;
            }

            public int getGoodsEvaluateRate() {
                return goodsEvaluateRate;
            }

            public List<GoodsEvaluateListVO> getGoodsEvaluateListVO() {
                return goodsEvaluateListVO;
            }

            /**
             * The entry is Serializable, and as a static nested class it does not need the
             * enclosing summary to be Serializable as well. Its evaluateImgList must hold a
             * Serializable List implementation for a write to succeed.
             */
            public static class GoodsEvaluateListVO implements Serializable {
                private String userName;
                private String userImgUrl;
                /**
                 * evaluateGrade is a plain int, and no range is enforced on it here.
                 */
                private int evaluateGrade;
                private String evaluateContent;
                private List<String> evaluateImgList;
                private String specificationName;
                /**
                 * additionalEvaluateFlag is an int flag, not a boolean, and reads 0 when absent.
                 */
                private int additionalEvaluateFlag;

                public String getUserName() {
                    return userName;
                }

                public String getUserImgUrl() {
                    return userImgUrl;
                }

                public int getEvaluateGrade() {
                    return evaluateGrade;
                }

                public String getEvaluateContent() {
                    return evaluateContent;
                }

                public List<String> getEvaluateImgList() {
                    return evaluateImgList;
                }

                public String getSpecificationName() {
                    return specificationName;
                }

                public int getAdditionalEvaluateFlag() {
                    return additionalEvaluateFlag;
                }
            }
        }

        /**
         * A sale item has its own id and goodsId, and price and startPrice are both ints, so a
         * caller can compare an item's current price with its start price.
         */
        public static class GoodsSaleItemsBean {
            private long id;
            private long goodsId;
            private int price;
            private int startPrice;
            /**
             * userAccount and userImage are raw strings, and nothing here masks or checks them.
             */
            private String userAccount;
            private String userImage;
            /**
             * The field is named serviceTime here, while the data object uses serverTime, so code
             * that reads both must use the matching getter.
             */
            private String serviceTime;
            private String endTime;

            public long getId() {
                return id;
            }

            public long getGoodsId() {
                return goodsId;
            }

            public int getPrice() {
                return price;
            }

            public int getStartPrice() {
                return startPrice;
            }

            public String getUserAccount() {
                return userAccount;
            }

            public String getUserImage() {
                return userImage;
            }

            public String getServiceTime() {
                return serviceTime;
            }

            public String getEndTime() {
                return endTime;
            }
        }

        /**
         * Holds a goods name and a list of plain name and value string pairs, kept in its own
         * nested ListBean.
         */
        public static class MainParamsListBean {
            private String goodsName;
            private List<ListBean> list;

            public String getGoodsName() {
                return goodsName;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                private String name;
                private String value;

                public String getName() {
                    return name;
                }

                public String getValue() {
                    return value;
                }
            }
        }

        /**
         * A service description is a title, a detail string and an icon URL.
         */
        public static class ServiceDescriptionsBean {
            private String title;
            private String detail;
            private String iconUrl;

            public String getTitle() {
                return title;
            }

            public String getDetail() {
                return detail;
            }

            public String getIconUrl() {
                return iconUrl;
            }
        }
    }
}
