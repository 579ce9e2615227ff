/*
 * Binds repayment-record rows showing a payment date and three currency-prefixed figures: total
 * amount, principal and interest. Each figure is passed through HelpUtil.changeF2Y and prefixed
 * with the rmb string. setData swaps in a new list and redraws every row; addData appends and
 * announces only the appended range.
 */
package com.galnevex.smallloan.adapter.loan;

import android.content.Context;

import com.blankj.utilcode.util.StringUtils;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.smallloan.R;
import com.galnevex.smallloan.bean.loan.RepaymentRecordResponse;

import java.util.List;

public class RepaymentRecordListAdapter extends BaseRecycleAdapter<RepaymentRecordResponse.DataBean.ListBean> {

    public RepaymentRecordListAdapter(Context context, List<RepaymentRecordResponse.DataBean.ListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    @Override
    public void bindView(BaseRecycleHolder holder, int position, RepaymentRecordResponse.DataBean.ListBean t) {
        // Every field is written on each bind, so a recycled holder never keeps values from the
        // item it showed before.
        holder.setTextViewText(R.id.tv_payment_date, t.getPaymentDate())
                .setTextViewText(R.id.tv_money, StringUtils.getString(R.string.rmb) + HelpUtil.changeF2Y(t.getMoney()))
                .setTextViewText(R.id.tv_principal, StringUtils.getString(R.string.rmb) + HelpUtil.changeF2Y(t.getPrincipal()))
                .setTextViewText(R.id.tv_interest, StringUtils.getString(R.string.rmb) + HelpUtil.changeF2Y(t.getInterest()));

    }

    public void setData(List<RepaymentRecordResponse.DataBean.ListBean> data) {
        // data must be non-null, as addAll is called on it directly.
        this.list.clear();
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<RepaymentRecordResponse.DataBean.ListBean> data) {
        // With 5 rows and 5 more, positions 5 to 9 are announced; null input changes nothing.
        int sp = this.list.size();
        if (data != null) {
            this.list.addAll(data);
            notifyItemRangeInserted(sp, data.size());
        }
    }
}
