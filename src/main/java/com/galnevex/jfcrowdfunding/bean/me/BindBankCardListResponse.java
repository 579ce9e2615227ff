/*
 * Carries a list of bound bank cards. Each card has a card number, a second card-number string
 * named changeBankCardNo, a card type, a bank name and icon, a phone string and an int type.
 * bankName and type have setters, so a caller can change them after the object is built; the other
 * fields are read-only.
 */
package com.galnevex.jfcrowdfunding.bean.me;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class BindBankCardListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String bankCardNo;
            private String bankCardType;
            private String bankIcon;
            private String bankName;
            private String changeBankCardNo;
            private String phone;
            /**
             * type is an int kept apart from the String bankCardType, and setType overwrites it in
             * place on this instance.
             */
            private int type;

            public String getBankCardNo() {
                return bankCardNo;
            }

            public String getBankCardType() {
                return bankCardType;
            }

            public String getBankIcon() {
                return bankIcon;
            }

            public String getBankName() {
                return bankName;
            }

            public void setBankName(String bankName) {
                this.bankName = bankName;
            }

            public String getChangeBankCardNo() {
                return changeBankCardNo;
            }

            public String getPhone() {
                return phone;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
