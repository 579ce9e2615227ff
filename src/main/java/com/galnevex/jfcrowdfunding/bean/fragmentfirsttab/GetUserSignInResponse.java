/*
 * Carries a sign-in reply: the shared BaseResponse fields plus one data payload with three integer
 * values, reached through getData.
 */
package com.galnevex.jfcrowdfunding.bean.fragmentfirsttab;

import com.galnevex.baselibrary.base.BaseResponse;

public class GetUserSignInResponse extends BaseResponse {

    /**
     * Null until set, so it must be checked before reading any value.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * All three fields are plain ints that default to 0 when unset, so a missing firstSignInFlag
     * reads the same as a stored 0; no flag constants are defined here.
     */
    public static class DataBean {

        private int continuousDays;
        private int rewardCoin;
        private int firstSignInFlag;

        public int getContinuousDays() {
            return continuousDays;
        }

        public void setContinuousDays(int continuousDays) {
            this.continuousDays = continuousDays;
        }

        public int getRewardCoin() {
            return rewardCoin;
        }

        public void setRewardCoin(int rewardCoin) {
            this.rewardCoin = rewardCoin;
        }

        public int getFirstSignInFlag() {
            return firstSignInFlag;
        }

        public void setFirstSignInFlag(int firstSignInFlag) {
            this.firstSignInFlag = firstSignInFlag;
        }
    }
}
