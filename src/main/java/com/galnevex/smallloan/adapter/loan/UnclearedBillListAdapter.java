/*
 * Binds uncleared-bill rows. Each row shows a currency-prefixed loan amount, overdue-day details,
 * the next payment date and a status label. The label and the next-payment lines are decided in
 * two stages: a repayment-status check for code 4 runs first, then a switch on the loan status
 * overwrites the label and the next-payment text for codes 1, 2, 3 and 5. setData replaces the
 * list; addData appends and announces the appended range.
 */
package com.galnevex.smallloan.adapter.loan;

import android.content.Context;

import com.blankj.utilcode.util.StringUtils;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.smallloan.R;
import com.galnevex.smallloan.bean.loan.UnclearedBillListResponse;

import java.util.List;

public class UnclearedBillListAdapter extends BaseRecycleAdapter<UnclearedBillListResponse.DataBean.ListBean> {


    public UnclearedBillListAdapter(Context context, List<UnclearedBillListResponse.DataBean.ListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    @Override
    public void bindView(BaseRecycleHolder holder, int position, UnclearedBillListResponse.DataBean.ListBean t) {
        // The next payment date is written here on every bind, so a recycled row whose date was
        // replaced by a fixed message in an earlier bind gets the real date back unless the switch
        // below replaces it again.
        holder.setTextViewText(R.id.tv_loan_money, StringUtils.getString(R.string.rmb) + HelpUtil.changeF2Y(t.getLoanMoney()))
                .setLinearLayoutHide(R.id.ll_be_overdue_days, t.getBeOverdueDays(), "商品信息")
                .setLinearLayoutHide(R.id.iv_overdue, t.getBeOverdueDays(), "商品信息")
                .setTextViewText(R.id.tv_be_overdue_days, StringUtils.getString(R.string.my_loan_bill_beoverdue) + t.getBeOverdueDays() + StringUtils.getString(R.string.my_loan_bill_day))
                .setTextViewText(R.id.tv_next_payment_date, t.getNextPaymentDate());

        String status = "";
        int repaymentStatus = t.getRepaymentStatus();
        // The amount is cleared first, so a row whose codes match neither the check nor the switch
        // shows no stale amount from a reused holder.
        holder.setTextViewText(R.id.tv_next_payment_money, "");
        // The overdue label and amount set here survive only when the status is not 1, 2, 3 or 5.
        // For example, status 2 with repaymentStatus 4 ends with the uncleared label, and the else
        // branch below shows the date and amount.
        if (repaymentStatus == 4) {
            status = StringUtils.getString(R.string.my_loan_bill_overdue);
            holder.setTextViewText(R.id.tv_next_payment_money, "应还" + StringUtils.getString(R.string.rmb) + HelpUtil.changeF2Y(t.getNextPaymentMoney()));
        }
        switch (t.getStatus()) {
            case 1:
                status = StringUtils.getString(R.string.my_loan_bill_inaudit);
                // Rows under audit replace the date with a fixed message and drop the amount, even
                // if the overdue check above set one.
                holder.setTextViewText(R.id.tv_next_payment_date, "最终开始时间为贷款发放日");
                holder.setTextViewText(R.id.tv_next_payment_money, "");
                break;
            case 2:
                status = StringUtils.getString(R.string.my_loan_bill_uncleared);
                // Within status 2, repaymentStatus 3 shows a fixed message instead of the date and
                // no amount. Any other repaymentStatus shows the date and the amount due.
                if (repaymentStatus == 3) {
                    holder.setTextViewText(R.id.tv_next_payment_date, "当期已还清");
                    holder.setTextViewText(R.id.tv_next_payment_money, "");
                } else {
                    holder.setTextViewText(R.id.tv_next_payment_date, t.getNextPaymentDate());
                    holder.setTextViewText(R.id.tv_next_payment_money, "应还" + StringUtils.getString(R.string.rmb) + HelpUtil.changeF2Y(t.getNextPaymentMoney()));
                }
                break;
            case 3:
                status = StringUtils.getString(R.string.my_loan_bill_clearedup);
                holder.setTextViewText(R.id.tv_next_payment_money, "应还" + StringUtils.getString(R.string.rmb) + HelpUtil.changeF2Y(t.getNextPaymentMoney()));
                break;
            case 5:
                status = StringUtils.getString(R.string.my_loan_bill_rejected);
                holder.setTextViewText(R.id.tv_next_payment_money, "应还" + StringUtils.getString(R.string.rmb) + HelpUtil.changeF2Y(t.getNextPaymentMoney()));
                break;
        }
        // The label written is the last one chosen: the switch result if the status matched,
        // otherwise the overdue label, otherwise empty.
        holder.setTextViewText(R.id.tv_status, status);
    }

    public void setData(List<UnclearedBillListResponse.DataBean.ListBean> data) {
        // data must be non-null; addAll is called on it with no check.
        this.list.clear();
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<UnclearedBillListResponse.DataBean.ListBean> data) {
        // The size before appending is where the announced range begins; with null data nothing is
        // appended or announced.
        int sp = this.list.size();
        if (data != null) {
            this.list.addAll(data);
            notifyItemRangeInserted(sp, data.size());
        }
    }
}
