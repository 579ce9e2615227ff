/*
 * Wraps an invitation count and an invitation money amount; both read 0 when absent, and neither
 * has a setter.
 */
package com.galnevex.jfcrowdfunding.bean.goods;

import com.galnevex.baselibrary.base.BaseResponse;

public class GoodsInvitationAwardResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int canInvitationNum;
        private int invitationMoney;

        public int getCanInvitationNum() {
            return canInvitationNum;
        }

        public int getInvitationMoney() {
            return invitationMoney;
        }
    }
}
