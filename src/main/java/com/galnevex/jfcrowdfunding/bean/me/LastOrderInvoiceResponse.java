/*
 * Carries invoice title, tax, bank, registration and ticket-collector fields inside DataBean under
 * BaseResponse, with getters only. These fields are a subset of InvoiceDetailResponse.DataBean's,
 * with the same names and types. The two classes share no type, so moving values between them
 * means copying field by field.
 */
package com.galnevex.jfcrowdfunding.bean.me;

import com.galnevex.baselibrary.base.BaseResponse;

public class LastOrderInvoiceResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Unlike InvoiceDetailResponse.DataBean, this class does not implement Serializable.
     */
    public static class DataBean {
        private String bankAccount;
        private String bankName;
        /**
         * The three int code fields read as 0 if never assigned and are not checked against any
         * set of values here.
         */
        private int invoiceContentType;
        private String invoiceRise;
        private int invoiceRiseType;
        private int invoiceType;
        private String registerAddress;
        private String registerPhone;
        private String taxNumber;
        private String ticketCollectorAddress;
        private String ticketCollectorName;
        private String ticketCollectorPhone;

        public String getBankAccount() {
            return bankAccount;
        }

        public String getBankName() {
            return bankName;
        }

        public int getInvoiceContentType() {
            return invoiceContentType;
        }

        public String getInvoiceRise() {
            return invoiceRise;
        }

        public int getInvoiceRiseType() {
            return invoiceRiseType;
        }

        public int getInvoiceType() {
            return invoiceType;
        }

        public String getRegisterAddress() {
            return registerAddress;
        }

        public String getRegisterPhone() {
            return registerPhone;
        }

        public String getTaxNumber() {
            return taxNumber;
        }

        public String getTicketCollectorAddress() {
            return ticketCollectorAddress;
        }

        public String getTicketCollectorName() {
            return ticketCollectorName;
        }

        public String getTicketCollectorPhone() {
            return ticketCollectorPhone;
        }
    }
}
