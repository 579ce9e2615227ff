/*
 * Binds the goods rows inside one combined order: image, goods name and the maximum reward count,
 * whose block is shown only when the count is positive. A tap on the evaluate button goes to
 * OnEvaluateClickListener with the inner position and bean, which the center list adapter relays
 * outward, and is then tracked by Sensors analytics. setData and addData replace or append rows as
 * in the other list adapters.
 */
package com.galnevex.jfcrowdfunding.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.GlideUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.ToBeEvaluatedListResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class ToBeEvaluatedCenterSubListAdapter extends BaseRecycleAdapter<ToBeEvaluatedListResponse.DataBean.WaitEvaluateCombineOrderPageVO.ListBean.WaitEvaluateGoodsListVO> {
    public ToBeEvaluatedCenterSubListAdapter(Context context, List<ToBeEvaluatedListResponse.DataBean.WaitEvaluateCombineOrderPageVO.ListBean.WaitEvaluateGoodsListVO> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindView(BaseRecycleHolder holder, final int position, final ToBeEvaluatedListResponse.DataBean.WaitEvaluateCombineOrderPageVO.ListBean.WaitEvaluateGoodsListVO bean) {
        ImageView iv_goods=(ImageView) holder.getView(R.id.iv_goods);
        GlideUtil.getInstance().loadImageWithCache(context,bean.getMainImg(), iv_goods);
        // The count becomes text by concatenation. The reward block is gone for 0 and shown for,
        // say, 3, which displays "3".
        holder.setTextViewText(R.id.tv_goods_name,bean.getGoodsName())
        .setTextViewText(R.id.tv_yunb_num,""+bean.getMaxRewardsCount())
        .setVisable(R.id.ll_yunb_num,bean.getMaxRewardsCount()>0?View.VISIBLE:View.GONE)
        .setOnClickListener(R.id.ll_evaluation, new View.OnClickListener() {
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

    public void setData(List<ToBeEvaluatedListResponse.DataBean.WaitEvaluateCombineOrderPageVO.ListBean.WaitEvaluateGoodsListVO> list){
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<ToBeEvaluatedListResponse.DataBean.WaitEvaluateCombineOrderPageVO.ListBean.WaitEvaluateGoodsListVO> list){
        // With 2 goods and a page of 3, positions 2 to 4 are announced as inserted. A null page
        // changes nothing.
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
        void onItemClick(View view, int position, ToBeEvaluatedListResponse.DataBean.WaitEvaluateCombineOrderPageVO.ListBean.WaitEvaluateGoodsListVO bean);
    }
}
