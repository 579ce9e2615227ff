/*
 * Draws each sub-evaluation as a single line: the author name in a fixed color, a colon, then the
 * content. Tapping a line passes its bean to the OnItemListener, if one is set, and then records
 * the tap for tracking. The list is held by reference and nothing here changes it. The evaluation
 * list adapters create one of these for each bound entry and wrap its tap callback to add the
 * parent id.
 */
package com.galnevex.jfcrowdfunding.adapter.evaluateadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.fragmentsecondtab.DynamicEvaluationListResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.vondear.rxtool.RxTextTool;

import java.util.List;

public class DynamicSubEvaluationListAdapter extends RecyclerView.Adapter<DynamicSubEvaluationListAdapter.SubEvaluationViewHolder> {
    private Context mContext;
    private List<DynamicEvaluationListResponse.DataBean.ListBean.SubEvaluationListBean> mList;

    private OnItemListener mOnItemListener;


    public interface OnItemListener {
        void onItemClick(View v, DynamicEvaluationListResponse.DataBean.ListBean.SubEvaluationListBean subEvaluationListBean);
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.mOnItemListener = onItemListener;
    }

    public DynamicSubEvaluationListAdapter(Context context, List<DynamicEvaluationListResponse.DataBean.ListBean.SubEvaluationListBean> list) {
        this.mContext = context;
        this.mList = list;
    }


    @Override
    public SubEvaluationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_goods_sub_evaluation, null);
        return new SubEvaluationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SubEvaluationViewHolder holder, int position) {
        holder.bindItem(mContext, mList.get(position));
    }

    @Override
    public int getItemCount() {
        // The count is exactly the list size, with no footer row.
        return mList.size();
    }


    class SubEvaluationViewHolder extends RecyclerView.ViewHolder {
        TextView mReplyInfo;
        /**
         * Kept so the click listener reports the bean bound last, not an earlier one.
         */
        DynamicEvaluationListResponse.DataBean.ListBean.SubEvaluationListBean subEvaluationListBean;

        public SubEvaluationViewHolder(View itemView) {
            super(itemView);
            mReplyInfo = (TextView) itemView.findViewById(R.id.reply_info);
        }

        public void bindItem(Context context, DynamicEvaluationListResponse.DataBean.ListBean.SubEvaluationListBean listBean) {
            this.subEvaluationListBean = listBean;
            // The color is set straight after the name is appended and before the colon and
            // content are added. The text is then written into the reply view.
            RxTextTool.getBuilder("")
                    .append(subEvaluationListBean.getName())
                    .setForegroundColor(Color.parseColor("#fe4458"))
                    .append(":")
                    .append(subEvaluationListBean.getContent())
                    .into(mReplyInfo);
            // A new listener is attached on every bind and replaces the one from the holder's
            // previous row.
            mReplyInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemListener != null) {
                        mOnItemListener.onItemClick(v, subEvaluationListBean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

}
