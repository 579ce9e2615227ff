/*
 * Carries one bank card's details inside DataBean: bank code, id, icon and names, card type, a
 * card number string and an int creditCard value, all read-only.
 */
package com.galnevex.jfcrowdfunding.bean.me.setting;

import com.galnevex.baselibrary.base.BaseResponse;

public class BankCardResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String bankCode;
        /**
         * bankID is a String, not a number, so leading zeros and non-digit characters are kept as
         * given.
         */
        private String bankID;
        private String bankIcon;
        private String bankName;
        private String cardName;
        private String cardType;
        private String changeBankCardNo;
        /**
         * creditCard is an int while cardType is a String; the class does not relate the two.
         */
        private int creditCard;

        public String getBankCode() {
            return bankCode;
        }

        public String getBankID() {
            return bankID;
        }

        public String getBankIcon() {
            return bankIcon;
        }

        public String getBankName() {
            return bankName;
        }

        public String getCardName() {
            return cardName;
        }

        public String getCardType() {
            return cardType;
        }

        public String getChangeBankCardNo() {
            return changeBankCardNo;
        }

        public int getCreditCard() {
            return creditCard;
        }
    }
}
