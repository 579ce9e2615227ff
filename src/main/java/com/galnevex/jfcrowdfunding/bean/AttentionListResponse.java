/*
 * Models one page of followed questions: DataBean pairs page totals with a list of ListBean rows,
 * each a QuestionMultiEntity describing a question, its goods and its answer count. Rows report
 * item type 51, which differs from the 17 returned by InviteMeAnswerListResponse rows, so code
 * that switches on getItemType() can tell the two row kinds apart.
 */
package com.galnevex.jfcrowdfunding.bean;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class AttentionListResponse extends BaseResponse {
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
         * This PageBean is a separate type from the identically shaped ones in the evaluated and
         * invite-answer responses, so they cannot be assigned to one another.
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

        public static class ListBean extends QuestionMultiEntity {
            /**
             * id and questionId are separate fields; getId() does not return the question id.
             */
            private long id;
            private long questionId;
            private String questionContent;
            private long goodsId;
            private String goodsName;
            private String goodsImg;
            private int answerCount;

            @Override
            public int getItemType() {
                return 51; // 我的关注
            }

            public long getId() {
                return id;
            }

            public long getQuestionId() {
                return questionId;
            }

            public String getQuestionContent() {
                return questionContent;
            }

            public long getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsImg() {
                return goodsImg;
            }

            public int getAnswerCount() {
                return answerCount;
            }
        }
    }
}
