/*
 * Carries one IOU's full detail under data. The parties' names, ID card numbers and signature
 * images are strings, the amount and interest are int cents, the annual rate is a double and the
 * dates are strings. Accessors copy values in and out without validation or parsing, so date
 * formats and the scale of the rate are whatever was set.
 */
package com.galnevex.smallloan.bean.iou;

import com.galnevex.baselibrary.base.BaseResponse;

/**
 * 借条详情：借款人、出借人、金额（分）、期限、年利率和双方的签名图片。
 */
public class LoanDetailResponse extends BaseResponse {

    /**
     * Stays null until setData is called, so a caller reading getData().getMoney() has to check
     * for null first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * interest is the total interest of the IOU. The borrower's signature getter is spelt
     * getBorrowerAutogra, as ConfirmLendedActivity calls it; the JSON key is borrowerAutograph.
     */
    public static class DataBean {
        private String borrowerName;
        private String borrowerIDCard;
        private String borrowerAutograph;
        private String lenderName;
        private String lenderIDCard;
        private String lenderAutograph;
        /**
         * The IOU amount in cents, e.g. 100000 is 1,000.00. It is kept apart from interest, so any
         * total has to be added by the caller.
         */
        private int money;
        private int interest;
        /**
         * Stored as a double, so most decimal rates have no exact binary form and should be
         * rounded before display. Nothing here says whether it is a fraction or a percent.
         */
        private double rate;
        /**
         * Both dates stay as the raw strings received; nothing here parses them or checks that
         * startDate comes before endDate.
         */
        private String startDate;
        private String endDate;

        public String getBorrowerName() {
            return borrowerName;
        }

        public void setBorrowerName(String borrowerName) {
            this.borrowerName = borrowerName;
        }

        public String getBorrowerIDCard() {
            return borrowerIDCard;
        }

        public void setBorrowerIDCard(String borrowerIDCard) {
            this.borrowerIDCard = borrowerIDCard;
        }

        public String getBorrowerAutogra() {
            return borrowerAutograph;
        }

        public void setBorrowerAutogra(String borrowerAutograph) {
            this.borrowerAutograph = borrowerAutograph;
        }

        public String getLenderName() {
            return lenderName;
        }

        public void setLenderName(String lenderName) {
            this.lenderName = lenderName;
        }

        public String getLenderIDCard() {
            return lenderIDCard;
        }

        public void setLenderIDCard(String lenderIDCard) {
            this.lenderIDCard = lenderIDCard;
        }

        public String getLenderAutograph() {
            return lenderAutograph;
        }

        public void setLenderAutograph(String lenderAutograph) {
            this.lenderAutograph = lenderAutograph;
        }

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public int getInterest() {
            return interest;
        }

        public void setInterest(int interest) {
            this.interest = interest;
        }

        public double getRate() {
            return rate;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }
    }
}
