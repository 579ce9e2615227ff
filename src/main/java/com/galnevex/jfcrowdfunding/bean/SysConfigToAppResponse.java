/*
 * Carries three int settings under data: a user type and two award numbers. They are read-only,
 * and any absent one reads as 0.
 */
package com.galnevex.jfcrowdfunding.bean;

import com.galnevex.baselibrary.base.BaseResponse;

public class SysConfigToAppResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int userType;
        private int awardCoin;
        private int awardTimes;

        public int getUserType() {
            return userType;
        }

        public int getAwardCoin() {
            return awardCoin;
        }

        public int getAwardTimes() {
            return awardTimes;
        }
    }
}
