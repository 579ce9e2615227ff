/*
 * Extends BaseResponse with a data object that holds a defaultEvaluateCount and a nested object
 * that wraps the list of evaluation entries. Each entry carries a dataType, user details, time
 * strings, a grade, content, an image list, a specification name and an optional follow-up
 * evaluation. showImg is the only field with a setter, so it is the one value callers can change
 * on an entry after it is filled.
 */
package com.galnevex.jfcrowdfunding.bean.fragmentfirsttab;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class GoodsEvaluateResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The count sits beside the list rather than inside it, and nothing here ties its value to
         * the list's size.
         */
        private int defaultEvaluateCount;
        /**
         * The list is reached through this extra wrapper object, so both the wrapper and its list
         * can be null and need separate checks.
         */
        private AppGoodsEvaluateListVOBean appGoodsEvaluateListVO;

        public int getDefaultEvaluateCount() {
            return defaultEvaluateCount;
        }

        public AppGoodsEvaluateListVOBean getAppGoodsEvaluateListVO() {
            return appGoodsEvaluateListVO;
        }

        public static class AppGoodsEvaluateListVOBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                /**
                 * id is a String here rather than a long, so it can't be compared with the long
                 * ids of other beans in this package without conversion.
                 */
                private String id;
                /**
                 * dataType is an int read as stored, and nothing here maps its values.
                 */
                private int dataType;
                private String userName;
                private String userImgUrl;
                private String evaluateTime;
                private String buyTime;
                private int evaluateGrade;
                private String evaluateContent;
                private List<String> evaluateImgList;
                private String specificationName;
                private AdditionalEvaluateVOBean additionalEvaluateVO;
                /**
                 * showImg is a plain boolean that starts false, and setShowImg below is the way to
                 * change it.
                 */
                private boolean showImg;

                public String getId() {
                    return id;
                }

                public int getDataType() {
                    return dataType;
                }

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

                public AdditionalEvaluateVOBean getAdditionalEvaluateVO() {
                    return additionalEvaluateVO;
                }

                public boolean isShowImg() {
                    return showImg;
                }

                public void setShowImg(boolean showImg) {
                    this.showImg = showImg;
                }

                /**
                 * The follow-up evaluation has its own time, content and images, and unlike the
                 * one in GoodsEvaluateDetail it has no audit status.
                 */
                public static class AdditionalEvaluateVOBean {
                    private String additionalEvaluateTime;
                    private String evaluateContent;
                    private List<String> evaluateImgList;

                    public String getAdditionalEvaluateTime() {
                        return additionalEvaluateTime;
                    }

                    public String getEvaluateContent() {
                        return evaluateContent;
                    }

                    public List<String> getEvaluateImgList() {
                        return evaluateImgList;
                    }
                }
            }
        }
    }
}
