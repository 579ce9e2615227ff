/*
 * Holds a goods item's name and main image together with one page of its questions and answers.
 * DataBean holds a GoodsQueAndAnsPageBean, which pairs a list of ListBean questions with a
 * PageBean of totals. Each ListBean holds its own list of GoodsAnswerVOListBean answers, and each
 * answer carries only its text. All members are read through getters only.
 */
package com.galnevex.jfcrowdfunding.bean.goods;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class GoodsQuestionListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String goodsName;
        /**
         * The page object is a separate reference from data, so a null here makes
         * getGoodsQueAndAnsPage return null even when data exists, and both need checking before
         * list or page is read.
         */
        private GoodsQueAndAnsPageBean goodsQueAndAnsPage;
        private String mainImg;

        public String getGoodsName() {
            return goodsName;
        }

        public GoodsQueAndAnsPageBean getGoodsQueAndAnsPage() {
            return goodsQueAndAnsPage;
        }

        public String getMainImg() {
            return mainImg;
        }

        public static class GoodsQueAndAnsPageBean {
            private List<ListBean> list;
            private PageBean page;

            public List<ListBean> getList() {
                return list;
            }

            public PageBean getPage() {
                return page;
            }

            public static class ListBean {
                private List<GoodsAnswerVOListBean> goodsAnswerVOList;
                private String questionContent;
                private long questionId;

                public List<GoodsAnswerVOListBean> getGoodsAnswerVOList() {
                    return goodsAnswerVOList;
                }

                public String getQuestionContent() {
                    return questionContent;
                }

                public long getQuestionId() {
                    return questionId;
                }

                public static class GoodsAnswerVOListBean {
                    private String answerContent;

                    public String getAnswerContent() {
                        return answerContent;
                    }
                }
            }

            public static class PageBean {
                /**
                 * totalCount and totalPageCount are stored as received; nothing here derives one
                 * from the other or from the list size.
                 */
                private int totalCount;
                private int totalPageCount;

                public int getTotalCount() {
                    return totalCount;
                }

                public int getTotalPageCount() {
                    return totalPageCount;
                }
            }
        }
    }
}
