/*
 * Binds receivable-loan rows. Each row shows the borrower name, an amount, start and end dates and
 * a rate, and passes the status code to the holder's setLinearLayoutHide for the overdue block.
 * The amount is coloured by status. setOnWriteOffClickListener stores a callback in a field.
 * setData replaces the list and redraws all rows; addData appends and announces only the appended
 * range.
 */
package com.galnevex.smallloan.adapter.iou;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.smallloan.R;
import com.galnevex.smallloan.bean.iou.ReceivableLoanListResponse;

import java.util.List;

public class ReceivableLoanListAdapter extends BaseRecycleAdapter<ReceivableLoanListResponse.DataBean.ListBean> {

    private OnWriteOffClickListener onWriteOffClickListener;

    public ReceivableLoanListAdapter(Context context, List<ReceivableLoanListResponse.DataBean.ListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    @Override
    public void bindView(BaseRecycleHolder holder, final int position, final ReceivableLoanListResponse.DataBean.ListBean t) {
        holder.setTextViewText(R.id.tv_money, StringUtils.getString(R.string.rmb) + HelpUtil.changeF2Y(t.getMoney()))
                .setLinearLayoutHide(R.id.ll_be_overdue_days, t.getStatus(), "应还借款逾期标签")
                .setTextViewText(R.id.tv_name, t.getBorrowerName())
                .setTextViewText(R.id.tv_interest, HelpUtil.changeF2Y(t.getMoney()) + StringUtils.getString(R.string.payable_loan_yuan))
                .setTextViewText(R.id.tv_loan_date, t.getStartDate())
                .setTextViewText(R.id.tv_loan_rate, t.getRate() + "")
                .setTextViewText(R.id.tv_repayment_date, t.getEndDate());

        // Both branches set a colour because holders are reused. Without the else branch, a row
        // bound once with status 2 would keep the orange amount after being rebound to an item
        // with another status.
        if (t.getStatus() == 2) {
            holder.setTextViewTextColor(R.id.tv_money, R.color.orange_EB6100);
        } else {
            holder.setTextViewTextColor(R.id.tv_money, R.color.black);
        }

    }

    public void setData(List<ReceivableLoanListResponse.DataBean.ListBean> data) {
        // data must be non-null, since addAll is called on it with no check.
        this.list.clear();
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<ReceivableLoanListResponse.DataBean.ListBean> data) {
        // The size before appending is the first inserted position; with 20 rows and 10 more,
        // positions 20 to 29 are announced. Null data leaves both the list and the view untouched.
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
     * The callback receives the tapped view, the row's adapter position and a contract id.
     */
    public interface OnWriteOffClickListener {
        void onItemClick(View view, int position, int contractId);
    }
}
