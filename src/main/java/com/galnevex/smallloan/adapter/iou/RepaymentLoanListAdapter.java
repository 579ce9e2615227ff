/*
 * Binds repayable-loan rows showing the lender name, amount, dates and rate, and colours the
 * amount by status. Each row has a write-off tap target. Its click handler forwards the row
 * position and the item's id to the callback set through setOnWriteOffClickListener, so that
 * setter must be called before any row can be tapped. setData replaces the list and redraws all
 * rows; addData appends and announces only the new range.
 */
package com.galnevex.smallloan.adapter.iou;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.smallloan.R;
import com.galnevex.smallloan.bean.iou.RepaymentLoanListResponse;

import java.util.List;

public class RepaymentLoanListAdapter extends BaseRecycleAdapter<RepaymentLoanListResponse.DataBean.ListBean> {

    private OnWriteOffClickListener onWriteOffClickListener;

    public RepaymentLoanListAdapter(Context context, List<RepaymentLoanListResponse.DataBean.ListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    @Override
    public void bindView(BaseRecycleHolder holder, final int position, final RepaymentLoanListResponse.DataBean.ListBean t) {
        holder.setTextViewText(R.id.tv_money, StringUtils.getString(R.string.rmb) + HelpUtil.changeF2Y(t.getMoney()))
                .setLinearLayoutHide(R.id.ll_be_overdue_days, t.getStatus(), "应还借款逾期标签")
                .setTextViewText(R.id.tv_name, t.getLenderName())
                .setTextViewText(R.id.tv_interest, HelpUtil.changeF2Y(t.getMoney()) + StringUtils.getString(R.string.payable_loan_yuan))
                .setTextViewText(R.id.tv_loan_date, t.getStartDate())
                .setTextViewText(R.id.tv_loan_rate, t.getRate() + "")
                .setTextViewText(R.id.tv_repayment_date, t.getEndDate())
                .setOnClickListener(R.id.ll_go_to_writeoff, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The field is read when the tap happens, not at bind time, so a listener
                        // set after rows are bound still receives clicks. It is called without a
                        // null check, so it must be set before any tap. t.getId() is passed as the
                        // contractId argument.
                        onWriteOffClickListener.onItemClick(view, position, t.getId());
                    }
                });
        // Each bind sets one of two colours so a reused holder never keeps the orange of a
        // status-2 row it showed earlier.
        if (t.getStatus() == 2) {
            holder.setTextViewTextColor(R.id.tv_money, R.color.orange_EB6100);
        }else {
            holder.setTextViewTextColor(R.id.tv_money, R.color.black);
        }

    }

    public void setData(List<RepaymentLoanListResponse.DataBean.ListBean> data) {
        // Needs a non-null list; passing an empty one clears all rows.
        this.list.clear();
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<RepaymentLoanListResponse.DataBean.ListBean> data) {
        // The old size is captured first so the announced range begins at the first appended row;
        // null input is ignored.
        int sp = this.list.size();
        if (data != null) {
            this.list.addAll(data);
            notifyItemRangeInserted(sp, data.size());
        }
    }

    public void setOnWriteOffClickListener(OnWriteOffClickListener onWriteOffClickListener) {
        this.onWriteOffClickListener = onWriteOffClickListener;
    }

    /**
     * The implementer receives the tapped view, the row position captured at bind time and the
     * item id.
     */
    public interface OnWriteOffClickListener {
        void onItemClick(View view, int position, int contractId);
    }
}
