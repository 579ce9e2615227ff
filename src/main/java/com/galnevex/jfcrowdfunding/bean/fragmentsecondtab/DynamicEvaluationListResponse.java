/*
 * Holds evaluations on a post: the data list holds top-level evaluations, each with author, text,
 * support flag, reply count and a nested list of sub-evaluations. The flag, count and sub-list all
 * have setters, so these can be changed locally without fetching the list again. The reply carries
 * no page information.
 */
package com.galnevex.jfcrowdfunding.bean.fragmentsecondtab;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class DynamicEvaluationListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private long id;
            private String name;
            private String headImageUrl;
            private String time;
            private String content;
            private int isSupport;
            private int evaluationNum;
            /**
             * Null when absent, so adding a reply locally first needs a list set through
             * setSubEvaluationList.
             */
            private List<SubEvaluationListBean> subEvaluationList;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getHeadImageUrl() {
                return headImageUrl;
            }

            public String getTime() {
                return time;
            }

            public String getContent() {
                return content;
            }

            public int getIsSupport() {
                return isSupport;
            }

            /**
             * The support flag can be changed here, but this item has no support count to adjust
             * with it.
             */
            public void setIsSupport(int isSupport) {
                this.isSupport = isSupport;
            }

            public int getEvaluationNum() {
                return evaluationNum;
            }

            /**
             * evaluationNum is independent of subEvaluationList's size; setting one does not
             * update the other.
             */
            public void setEvaluationNum(int evaluationNum) {
                this.evaluationNum = evaluationNum;
            }

            public List<SubEvaluationListBean> getSubEvaluationList() {
                return subEvaluationList;
            }

            /**
             * Stores the given list reference itself, so later changes to that list show through
             * this bean.
             */
            public void setSubEvaluationList(List<SubEvaluationListBean> subEvaluationList) {
                this.subEvaluationList = subEvaluationList;
            }

            /**
             * Sub-evaluation with setters on every field, so one can be built locally; time can be
             * set but has no getter here.
             */
            public static class SubEvaluationListBean {
                private long id;
                private String name;
                private String content;
                private String time;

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

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setTime(String time) {
                    this.time = time;
                }
            }
        }
    }
}
