/*
 * Binds repayment-plan rows as a vertical timeline. Each instalment shows its phase number with a
 * suffix string, the amount, the payment date, the principal and the interest. The connector lines
 * above and below each row are handled by position, and the last-row test reads the adapter's list
 * size at bind time. setData replaces the list and redraws everything; addData appends and
 * announces the new range.
 */
package com.galnevex.smallloan.adapter.loan;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.smallloan.R;
import com.galnevex.smallloan.bean.loan.RepaymentPlanResponse;

import java.util.List;

public class RepaymentPlanListAdapter extends BaseRecycleAdapter<RepaymentPlanResponse.DataBean.ListBean> {

    public RepaymentPlanListAdapter(Context context, List<RepaymentPlanResponse.DataBean.ListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    @Override
    public void bindView(BaseRecycleHolder holder, int position, RepaymentPlanResponse.DataBean.ListBean t) {
        // The phase number is concatenated with the repayment_plan_stage string, so phase 3 shows
        // "3" followed by that string.
        holder.setTextViewText(R.id.tv_stage, t.getCurrentPhase() + StringUtils.getString(R.string.repayment_plan_stage))
                .setTextViewText(R.id.tv_money, StringUtils.getString(R.string.rmb) + HelpUtil.changeF2Y(t.getMoney()))
                .setTextViewText(R.id.tv_date, t.getPaymentDate())
                .setTextViewText(R.id.tv_principal, StringUtils.getString(R.string.rmb) + HelpUtil.changeF2Y(t.getPrincipal()))
                .setTextViewText(R.id.tv_interest, StringUtils.getString(R.string.rmb) + HelpUtil.changeF2Y(t.getInterest()));

        // Every row shows both lines first; only the first row hides the top line and only the
        // last row the bottom line. With a single row, position 0 matches first, so the bottom
        // line stays shown.
        holder.itemView.findViewById(R.id.tv_vertical_line_top).setVisibility(View.VISIBLE);
        holder.itemView.findViewById(R.id.tv_vertical_line_bottom).setVisibility(View.VISIBLE);
        // With three rows, position 0 takes the top-line branch, position 2 the bottom-line
        // branch, and position 1 neither. Both lines were made visible just before, so a reused
        // holder does not keep a line hidden from its earlier position.
        if (position == 0) {
            holder.setLinearLayoutHide(R.id.tv_vertical_line_top, 0, "还款计划");
        } else if (position == list.size() - 1) {
            holder.setLinearLayoutHide(R.id.tv_vertical_line_bottom, 0, "还款计划");
        }
    }

    public void setData(List<RepaymentPlanResponse.DataBean.ListBean> data) {
        // data must be non-null; an empty list leaves the timeline empty.
        this.list.clear();
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<RepaymentPlanResponse.DataBean.ListBean> data) {
        // The range starts at the old size. Rows already bound are not rebound here, so earlier
        // rows keep their line state until they are bound again.
        int sp = this.list.size();
        if (data != null) {
            this.list.addAll(data);
            notifyItemRangeInserted(sp, data.size());
        }
    }
}
