package com.galnevex.smallloan.bean.loan;

import com.galnevex.baselibrary.base.BaseResponse;

/**
 * The bank card chosen on the payment-account page, read from the JSON it posts under
 * Cons.LOAN_RECEIVE_AND_REPAYMENT (one card of the bound-card list).
 */
public class BindBankCardListLoanApplicationResponse extends BaseResponse {

    private String bankCardNo;
    private String bankName;

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
