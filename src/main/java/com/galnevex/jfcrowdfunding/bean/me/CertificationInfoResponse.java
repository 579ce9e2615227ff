/*
 * Wraps a certification-info reply: BaseResponse plus a DataBean of five strings with getters
 * only, so callers can read the values but not change them.
 */
package com.galnevex.jfcrowdfunding.bean.me;

import com.galnevex.baselibrary.base.BaseResponse;

public class CertificationInfoResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Every field is a String and stays null if never assigned, so each getter may return null.
     */
    public static class DataBean {
        private String alipayAccount;
        private String idCardBackImage;
        private String idCardFrontImage;
        private String idCardNo;
        private String name;

        public String getAlipayAccount() {
            return alipayAccount;
        }

        public String getIdCardBackImage() {
            return idCardBackImage;
        }

        public String getIdCardFrontImage() {
            return idCardFrontImage;
        }

        public String getIdCardNo() {
            return idCardNo;
        }

        public String getName() {
            return name;
        }
    }
}
