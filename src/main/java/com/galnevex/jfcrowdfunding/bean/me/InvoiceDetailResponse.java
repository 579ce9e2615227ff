/*
 * Describes one invoice in detail: BaseResponse plus a DataBean that gathers invoice, order,
 * registration, bank and ticket-collector fields, all read through getters only. DataBean
 * implements Serializable, so it can be written through Java serialization on its own, apart from
 * the response.
 */
package com.galnevex.jfcrowdfunding.bean.me;

import com.galnevex.baselibrary.base.BaseResponse;

import java.io.Serializable;

public class InvoiceDetailResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * No serialVersionUID is declared, so the runtime derives one from the class structure.
     * Adding, removing or retyping a field changes that value, and earlier serialized forms then
     * no longer read back.
     */
    public static class DataBean implements Serializable {
        /**
         * applyTime, invoiceTime and orderTime are kept as raw strings; no parsing or format check
         * happens here.
         */
        private String applyTime;
        private String bankAccount;
        private String bankName;
        /**
         * compensationPrice, invoiceMoney and invoicePrice are separate int fields. None is
         * computed from the others here, so they need not add up.
         */
        private int compensationPrice;
        private int id;
        /**
         * The int codes (invoiceContentType, invoiceMold, invoiceRiseType, invoiceStatus,
         * invoiceType, orderStatus, supportInvoiceType) have no constants or checks in this class,
         * so any int passes through unchanged, including the default 0.
         */
        private int invoiceContentType;
        private String invoiceDownloadUrl;
        private String invoiceLogisticsNo;
        private int invoiceMold;
        private int invoiceMoney;
        private int invoicePrice;
        private String invoiceRise;
        private int invoiceRiseType;
        private int invoiceStatus;
        private String invoiceTime;
        private int invoiceType;
        /**
         * orderId is a long while id is an int, so the order value can exceed 2,147,483,647 but
         * the invoice id cannot.
         */
        private long orderId;
        private int orderStatus;
        private String orderTime;
        private String registerAddress;
        private String registerPhone;
        private int supportInvoiceType;
        private String taxNumber;
        private String ticketCollectorAddress;
        private String ticketCollectorName;
        private String ticketCollectorPhone;

        public String getApplyTime() {
            return applyTime;
        }

        public String getBankAccount() {
            return bankAccount;
        }

        public String getBankName() {
            return bankName;
        }

        public int getCompensationPrice() {
            return compensationPrice;
        }

        public int getId() {
            return id;
        }

        public int getInvoiceContentType() {
            return invoiceContentType;
        }

        public String getInvoiceDownloadUrl() {
            return invoiceDownloadUrl;
        }

        public String getInvoiceLogisticsNo() {
            return invoiceLogisticsNo;
        }

        public int getInvoiceMold() {
            return invoiceMold;
        }

        public int getInvoiceMoney() {
            return invoiceMoney;
        }

        public int getInvoicePrice() {
            return invoicePrice;
        }

        public String getInvoiceRise() {
            return invoiceRise;
        }

        public int getInvoiceRiseType() {
            return invoiceRiseType;
        }

        public int getInvoiceStatus() {
            return invoiceStatus;
        }

        public String getInvoiceTime() {
            return invoiceTime;
        }

        public int getInvoiceType() {
            return invoiceType;
        }

        public long getOrderId() {
            return orderId;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public String getRegisterAddress() {
            return registerAddress;
        }

        public String getRegisterPhone() {
            return registerPhone;
        }

        public int getSupportInvoiceType() {
            return supportInvoiceType;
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
