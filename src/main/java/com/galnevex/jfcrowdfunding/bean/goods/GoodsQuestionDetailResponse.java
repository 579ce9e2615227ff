/*
 * Holds one question about a goods item together with its answers, wrapped in a BaseResponse. The
 * response carries a single DataBean, which holds the question's own fields plus a list whose
 * elements are GoodsAnswerDetailVOList objects, one per answer. Every field is private and has
 * only a getter, so callers can read these types but not change them.
 */
package com.galnevex.jfcrowdfunding.bean.goods;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class GoodsQuestionDetailResponse extends BaseResponse {
    /**
     * Nothing in this class assigns data; getData returns whatever was stored in it, or null if
     * nothing was.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int attentionFlag;
        /**
         * count and the answer list are separate fields, and nothing here keeps count equal to the
         * list's size.
         */
        private int count;
        private List<GoodsAnswerDetailVOList> goodsAnswerDetailVOList;
        private String goodsName;
        private long id;
        private String mainImg;
        private String questionContent;
        private String questionTime;
        private long userId;

        public int getAttentionFlag() {
            return attentionFlag;
        }

        public int getCount() {
            return count;
        }

        /**
         * Returns the stored list itself, not a copy, so changes a caller makes to it show through
         * this object.
         */
        public List<GoodsAnswerDetailVOList> getGoodsAnswerDetailVOList() {
            return goodsAnswerDetailVOList;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public long getId() {
            return id;
        }

        public String getMainImg() {
            return mainImg;
        }

        public String getQuestionContent() {
            return questionContent;
        }

        public String getQuestionTime() {
            return questionTime;
        }

        public long getUserId() {
            return userId;
        }

        /**
         * Each element of goodsAnswerDetailVOList is one instance of this class, and every field
         * is read-only through its getter.
         */
        public static class GoodsAnswerDetailVOList {
            private String answerContent;
            private String answerTime;
            private int answerType;
            private long id;
            /**
             * starCount and starFlag are primitive ints, so a value that was never set reads as 0,
             * the same as an explicit 0.
             */
            private int starCount;
            private int starFlag;
            private String userAccount;
            private long userId;
            private String userImg;
            private String userName;

            public String getAnswerContent() {
                return answerContent;
            }

            public String getAnswerTime() {
                return answerTime;
            }

            public int getAnswerType() {
                return answerType;
            }

            public long getId() {
                return id;
            }

            public int getStarCount() {
                return starCount;
            }

            public int getStarFlag() {
                return starFlag;
            }

            public String getUserAccount() {
                return userAccount;
            }

            public long getUserId() {
                return userId;
            }

            public String getUserImg() {
                return userImg;
            }

            public String getUserName() {
                return userName;
            }
        }
    }
}
