/*
 * Shows the replies under a goods evaluation as a RecyclerView list, one TextView per reply
 * holding the replier's name in a highlighted color, then a colon and the reply text. The adapter
 * keeps a reference to the caller's list, so getItemCount and binding read it live and the caller
 * must notify the adapter after changing it. Tapping a reply passes that reply's bean to the
 * OnItemListener, if one is set, and then reports the click to Sensors analytics.
 */
package com.galnevex.jfcrowdfunding.adapter.evaluateadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.evaluate.GoodsEvaluationListResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.vondear.rxtool.RxTextTool;

import java.util.List;

/**
 * <p>描述：商品评价回复列表</p>
 */

public class GoodsSubEvaluationListAdapter extends RecyclerView.Adapter<GoodsSubEvaluationListAdapter.SubEvaluationViewHolder> {

    private Context mContext;
    private List<GoodsEvaluationListResponse.DataBean.ListBean.SubEvaluationListBean> mList;

    private OnItemListener mOnItemListener;

    /**
     * The listener field is read at click time, so setting it after rows are bound still takes
     * effect.
     */
    public void setOnItemListener(OnItemListener onItemListener) {
        mOnItemListener = onItemListener;
    }

    public GoodsSubEvaluationListAdapter(Context context, List<GoodsEvaluationListResponse.DataBean.ListBean.SubEvaluationListBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public SubEvaluationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout_ attributes on the item layout's root element are ignored.
        View view = View.inflate(parent.getContext(), R.layout.item_goods_sub_evaluation, null);
        return new SubEvaluationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SubEvaluationViewHolder holder, int position) {
        holder.bindItem(mContext, mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class SubEvaluationViewHolder extends RecyclerView.ViewHolder {

        TextView mReplyInfo;
        GoodsEvaluationListResponse.DataBean.ListBean.SubEvaluationListBean subEvaluationListBean;

        public SubEvaluationViewHolder(View itemView) {
            super(itemView);
            mReplyInfo = itemView.findViewById(R.id.reply_info);
        }

        public void bindItem(Context context, GoodsEvaluationListResponse.DataBean.ListBean.SubEvaluationListBean subEvaluationListBean) {
            // Kept on the holder because the click handler reads this field when tapped, so it
            // reports the reply bound most recently.
            this.subEvaluationListBean = subEvaluationListBean;
            // The color is applied right after the name is appended, so only the name is tinted;
            // the colon and content keep the view's own text color.
            RxTextTool.getBuilder("")
            .append(this.subEvaluationListBean.getName())
            .setForegroundColor(Color.parseColor("#fe4458"))
            .append(":").append(this.subEvaluationListBean.getContent())
            .into(mReplyInfo);
            mReplyInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemListener != null) {
                        mOnItemListener.onItemClick(view, SubEvaluationViewHolder.this.subEvaluationListBean);
                    }
                    // Runs whether or not a listener is set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    public interface OnItemListener {
        void onItemClick(View view, GoodsEvaluationListResponse.DataBean.ListBean.SubEvaluationListBean subEvaluationListBean);
    }
}
