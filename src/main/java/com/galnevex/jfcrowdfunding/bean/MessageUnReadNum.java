/*
 * Carries four separate unread counts under data. No total is computed here, so a sum across them
 * must add the getters itself.
 */
package com.galnevex.jfcrowdfunding.bean;

import com.galnevex.baselibrary.base.BaseResponse;

public class MessageUnReadNum extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Plain int, so a missing key and a real zero both read as 0.
         */
        private int dealReadNum;
        private int questionReadNum;
        private int accountReadNum;
        private int serviceReadNum;

        public int getDealReadNum() {
            return dealReadNum;
        }

        public int getQuestionReadNum() {
            return questionReadNum;
        }

        public int getAccountReadNum() {
            return accountReadNum;
        }

        public int getServiceReadNum() {
            return serviceReadNum;
        }
    }
}
