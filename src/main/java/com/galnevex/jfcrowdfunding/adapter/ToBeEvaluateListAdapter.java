/*
 * Lists orders awaiting evaluation, with each row showing the goods name and image and an
 * evaluation button whose label is chosen by evaluateButtonType. Tapping the button passes the
 * view, the bound position and the bean to an OnEvaluateClickListener, then reports the click to
 * Sensors analytics. setData replaces the whole list and redraws every row. addData appends a page
 * and notifies only the inserted range.
 */
package com.galnevex.jfcrowdfunding.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.GlideUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.EvaluateOrderListResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class ToBeEvaluateListAdapter extends BaseRecycleAdapter<EvaluateOrderListResponse.DataBean.ListBean> {


    public ToBeEvaluateListAdapter(Context context, List<EvaluateOrderListResponse.DataBean.ListBean> list, int layoutId) {
        super(context, list, layoutId);

    }
    @Override
    public void bindView(BaseRecycleHolder holder, final int position, final EvaluateOrderListResponse.DataBean.ListBean bean) {
        holder.setTextViewText(R.id.tv_goods_name,bean.getGoodsName());
        GlideUtil.getInstance().loadImage(context,bean.getMainImg(), (ImageView) holder.getView(R.id.iv_main_image));
        LinearLayout ll_evaluation=(LinearLayout) holder.getView(R.id.ll_evaluation);
        TextView tv_evaluation=(TextView) holder.getView(R.id.tv_evaluation);
        // 1 means evaluate, 2 logistics evaluation and 3 follow-up review. Any other value leaves
        // the label as the layout or an earlier binding of this view set it.
        switch (bean.getEvaluateButtonType()){
            //评价
            case 1:
                tv_evaluation.setText(context.getResources().getString(R.string.evaluate));
                break;
            //物流评价
            case 2:
                tv_evaluation.setText(context.getResources().getString(R.string.evaluate_logistics));
                break;
            //追评
            case 3:
                tv_evaluation.setText(context.getResources().getString(R.string.evaluate_review));
                break;
            default:
                break;
        }
        // position and bean are captured when the row is bound, so the callback gets those values
        // even if the list has shifted since.
        ll_evaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the tap is only tracked.
                if (onEvaluateClickListener != null) {
                    onEvaluateClickListener.onItemClick(view, position,bean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {
    }

    public void setData(List<EvaluateOrderListResponse.DataBean.ListBean> list){
        // Clearing before adding means that passing the adapter's own list leaves it empty.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<EvaluateOrderListResponse.DataBean.ListBean> list){
        // The size is read before appending. With 10 rows and a page of 5, rows 10 to 14 are
        // announced as inserted. A null page changes nothing.
        int length=this.list.size();
        if(list!=null){
            this.list.addAll(list);
            notifyItemRangeInserted(length,list.size());
        }
    }
    private OnEvaluateClickListener onEvaluateClickListener;
    public void setOnEvaluateClickListener(OnEvaluateClickListener onEvaluateClickListener) {
        this.onEvaluateClickListener = onEvaluateClickListener;
    }
    public interface OnEvaluateClickListener {
        void onItemClick(View view, int position, EvaluateOrderListResponse.DataBean.ListBean bean);
    }
}
