/*
 * Holds a user id, a phone string, a token and a refresh token, plus two int flags, canLoan and
 * isAuth, in one read-only DataBean under a BaseResponse.
 */
package com.galnevex.jfcrowdfunding.bean.login;

import com.galnevex.baselibrary.base.BaseResponse;

public class QuickLoginResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * canLoan and isAuth are int flags, not booleans, and read as 0 when unset.
         */
        private int canLoan;
        private int isAuth;
        private String phone;
        private String refreshToken;
        private String token;
        private long userId;

        public int getCanLoan() {
            return canLoan;
        }

        public int getIsAuth() {
            return isAuth;
        }

        public String getPhone() {
            return phone;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public String getToken() {
            return token;
        }

        public long getUserId() {
            return userId;
        }
    }
}
