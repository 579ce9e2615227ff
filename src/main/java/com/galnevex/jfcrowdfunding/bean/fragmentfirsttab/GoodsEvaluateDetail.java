/*
 * Extends BaseResponse with a data object for one evaluation: the user's name and image, the
 * evaluation and buy time strings, a grade, the content, an image list, a specification name and
 * an audit status. It also nests an optional follow-up evaluation with its own content, images and
 * audit status. Alongside it sits a list of replies, each made of content and a time.
 */
package com.galnevex.jfcrowdfunding.bean.fragmentfirsttab;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class GoodsEvaluateDetail extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String userName;
        private String userImgUrl;
        private String evaluateTime;
        private String buyTime;
        private int evaluateGrade;
        private String evaluateContent;
        private List<String> evaluateImgList;
        private String specificationName;
        /**
         * auditStatus is an int that reads 0 when absent, and the follow-up evaluation carries its
         * own additionalAuditStatus, so the two are read separately.
         */
        private int auditStatus;
        /**
         * This reads null when never filled, so callers check it before reading its fields.
         */
        private AdditionalEvaluateVOBean additionalEvaluateVO;
        /**
         * Despite its name, EvaluateReplyVOList is the type of a single reply, and this field is
         * the list.
         */
        private List<EvaluateReplyVOList> evaluateReplyVOList;

        public String getUserName() {
            return userName;
        }

        public String getUserImgUrl() {
            return userImgUrl;
        }

        public String getEvaluateTime() {
            return evaluateTime;
        }

        public String getBuyTime() {
            return buyTime;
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

        public int getAuditStatus() {
            return auditStatus;
        }

        public AdditionalEvaluateVOBean getAdditionalEvaluateVO() {
            return additionalEvaluateVO;
        }

        public List<EvaluateReplyVOList> getEvaluateReplyVOList() {
            return evaluateReplyVOList;
        }

        public static class AdditionalEvaluateVOBean {
            private String additionalEvaluateTime;
            private String evaluateContent;
            private List<String> evaluateImgList;
            private int additionalAuditStatus;

            public String getAdditionalEvaluateTime() {
                return additionalEvaluateTime;
            }

            public String getEvaluateContent() {
                return evaluateContent;
            }

            public List<String> getEvaluateImgList() {
                return evaluateImgList;
            }

            public int getAdditionalAuditStatus() {
                return additionalAuditStatus;
            }
        }

        public static class EvaluateReplyVOList {
            private String replyContent;
            private String replyTime;

            public String getReplyContent() {
                return replyContent;
            }

            public String getReplyTime() {
                return replyTime;
            }
        }
    }
}
