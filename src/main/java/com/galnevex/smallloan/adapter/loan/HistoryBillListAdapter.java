/*
 * Binds loan-history rows showing a currency-prefixed loan amount, a loan date range and a status
 * label chosen from a status code from 1 to 5. For rejected loans (status 5), the date line is
 * overwritten with the refusal reason. setData replaces the list wholesale; addData appends and
 * announces only the appended range.
 */
package com.galnevex.smallloan.adapter.loan;

import android.content.Context;

import com.blankj.utilcode.util.StringUtils;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.smallloan.R;
import com.galnevex.smallloan.bean.loan.HistoryBillListResponse;

import java.util.List;

public class HistoryBillListAdapter extends BaseRecycleAdapter<HistoryBillListResponse.DataBean.ListBean> {

    public HistoryBillListAdapter(Context context, List<HistoryBillListResponse.DataBean.ListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    @Override
    public void bindView(BaseRecycleHolder holder, int position, HistoryBillListResponse.DataBean.ListBean t) {

        // The date line is rebuilt as start, tilde and end on every bind, for example "A~B". A
        // recycled row that last showed a refusal reason therefore gets its date range back.
        holder.setTextViewText(R.id.tv_loan_money, StringUtils.getString(R.string.rmb) + HelpUtil.changeF2Y(t.getLoanMoney()))
                .setTextViewText(R.id.tv_loan_date, t.getLoanDate() + "~" + t.getLoanEndDate());
        // Empty by default, so an unknown status code writes a blank label instead of leaving a
        // recycled one.
        String status = "";
        switch (t.getStatus()) {
            case 1:
                status = StringUtils.getString(R.string.my_loan_bill_inaudit);
                break;
            case 2:
                status = StringUtils.getString(R.string.my_loan_bill_uncleared);
                break;
            case 3:
                status = StringUtils.getString(R.string.my_loan_bill_clearedup);
                break;
            case 4:
                status = StringUtils.getString(R.string.my_loan_bill_overdue);
                break;
            case 5:
                status = StringUtils.getString(R.string.my_loan_bill_rejected);
                // This runs after the date range was written above, so for rejected rows the
                // reason replaces the range in that same view.
                holder.setTextViewText(R.id.tv_loan_date, t.getRefuseReason());
                break;
        }
        holder.setTextViewText(R.id.tv_status, status);
    }

    public void setData(List<HistoryBillListResponse.DataBean.ListBean> data) {
        // Requires a non-null list, since addAll dereferences it.
        this.list.clear();
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<HistoryBillListResponse.DataBean.ListBean> data) {
        // The previous size marks where the inserted range starts; null data is skipped.
        int sp = this.list.size();
        if (data != null) {
            this.list.addAll(data);
            notifyItemRangeInserted(sp, data.size());
        }
    }
}
