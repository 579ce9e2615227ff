/*
 * Models one page of evaluation rows: DataBean pairs page totals with a list of ListBean entries.
 * Each entry identifies the order and goods and carries the grade and text, several int status
 * codes, reward counts with their maximum, and four int flags for actions on the row. Nothing here
 * is Serializable, unlike the similar EvaluateDetailInfoResponse data.
 */
package com.galnevex.jfcrowdfunding.bean;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class EvaluatedListResponse extends BaseResponse {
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
         * A distinct PageBean type, not shared with the other list responses, even though the
         * fields match.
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
            /**
             * id is a String, matching the String id in EvaluateDetailInfoResponse.DataBean, while
             * orderId and goodsId are longs.
             */
            private String id;
            private long orderId;
            private long goodsId;
            private String goodsName;
            private String mainImg;
            private int dataType;
            /**
             * evaluateGrade is a primitive int here, whereas the detail response uses Integer, so
             * a missing grade reads as 0 rather than null.
             */
            private int evaluateGrade;
            private String evaluateContent;
            /**
             * evaluateStatus, auditStatus and additionalAuditStatus are separate int codes; the
             * additional audit state is not derived from the main one.
             */
            private int evaluateStatus;
            private int auditStatus;
            private int additionalAuditStatus;
            /**
             * evaluateRewardsCount and maxEvaluateRewardsCount are independent; nothing here keeps
             * the first at or below the second.
             */
            private int evaluateRewardsCount;
            private int maxEvaluateRewardsCount;
            /**
             * The four ButtonFlag fields are ints, not booleans, and read 0 when absent.
             */
            private int moreButtonFlag;
            private int additionalEvaluateButtonFlag;
            private int evaluateLogisticsButtonFlag;
            private int updateEvaluateButtonFlag;

            public String getId() {
                return id;
            }

            public long getOrderId() {
                return orderId;
            }

            public long getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getMainImg() {
                return mainImg;
            }

            public int getDataType() {
                return dataType;
            }

            public int getEvaluateGrade() {
                return evaluateGrade;
            }

            public String getEvaluateContent() {
                return evaluateContent;
            }

            public int getEvaluateStatus() {
                return evaluateStatus;
            }

            public int getAuditStatus() {
                return auditStatus;
            }

            public int getAdditionalAuditStatus() {
                return additionalAuditStatus;
            }

            public int getEvaluateRewardsCount() {
                return evaluateRewardsCount;
            }

            public int getMaxEvaluateRewardsCount() {
                return maxEvaluateRewardsCount;
            }

            public int getMoreButtonFlag() {
                return moreButtonFlag;
            }

            public int getAdditionalEvaluateButtonFlag() {
                return additionalEvaluateButtonFlag;
            }

            public int getEvaluateLogisticsButtonFlag() {
                return evaluateLogisticsButtonFlag;
            }

            public int getUpdateEvaluateButtonFlag() {
                return updateEvaluateButtonFlag;
            }
        }
    }
}
