/*
 * Binds pending-message rows to a BaseRecycleAdapter list. Each row shows a currency-prefixed
 * amount, a name and a label chosen from a numeric type code. setData replaces the whole backing
 * list and redraws every row, while addData appends a page and announces only the new range.
 */
package com.galnevex.smallloan.adapter.iou;

import android.content.Context;

import com.blankj.utilcode.util.StringUtils;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.smallloan.R;
import com.galnevex.smallloan.bean.iou.PendingMessageResponse;

import java.util.List;

public class PendingMessageAdapter extends BaseRecycleAdapter<PendingMessageResponse.DataBean.ListBean> {

    public PendingMessageAdapter(Context context, List<PendingMessageResponse.DataBean.ListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    @Override
    public void bindView(BaseRecycleHolder holder, final int position, final PendingMessageResponse.DataBean.ListBean t) {
        holder.setTextViewText(R.id.tv_money, StringUtils.getString(R.string.rmb) + HelpUtil.changeF2Y(t.getMoney()))
                .setTextViewText(R.id.tv_name, t.getName());
        // Starts empty, so a type code other than 1, 2 or 3 still writes text (an empty string)
        // over whatever a recycled row showed before.
        String type = "";
        switch (t.getType()) {
            case 1:
                type = StringUtils.getString(R.string.electronic_ious_Ious);
                break;
            case 2:
                type = StringUtils.getString(R.string.electronic_ious_IOU);
                break;
            case 3:
                type = StringUtils.getString(R.string.electronic_ious_writeoff);
                break;
        }
        holder.setTextViewText(R.id.tv_type, type);
    }

    /**
     * data must be non-null because addAll is called on it directly; an empty list clears every
     * row.
     */
    public void setData(List<PendingMessageResponse.DataBean.ListBean> data) {
        this.list.clear();
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<PendingMessageResponse.DataBean.ListBean> data) {
        // The old size is read before appending so the inserted range starts there: with 10 rows
        // and 4 new ones, positions 10 to 13 are announced. Null data changes nothing.
        int sp = this.list.size();
        if (data != null) {
            this.list.addAll(data);
            notifyItemRangeInserted(sp, data.size());
        }
    }
}
