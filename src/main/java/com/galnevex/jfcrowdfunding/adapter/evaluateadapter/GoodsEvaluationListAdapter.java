/*
 * Lists goods evaluation entries followed by one footer row. Each entry has an avatar, name,
 * content, time, a support count, a thumb icon and a nested vertical list of sub-evaluations drawn
 * by GoodsSubEvaluationListAdapter. The item count is the list size plus one, the last position is
 * the footer type, and the footer is always bound as LOAD_END. Taps on the avatar, body or thumb
 * area go to onItemClick with the entry. Taps inside the nested list go to onItemChildClick with
 * the parent entry's id. setData swaps the contents of the shared list, while addData appends and
 * notifies only the inserted range.
 */
package com.galnevex.jfcrowdfunding.adapter.evaluateadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.baselibrary.widget.RoundImageView;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.adapter.evaluateadapter.viewholder.LoadMord;
import com.galnevex.jfcrowdfunding.adapter.evaluateadapter.viewholder.LoadMoreViewHolder;
import com.galnevex.jfcrowdfunding.bean.evaluate.GoodsEvaluationListResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GoodsEvaluationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference from the constructor and changed in place by setData and addData, so the
     * caller's list changes as well.
     */
    private List<GoodsEvaluationListResponse.DataBean.ListBean> mList;

    private OnItemListener mOnItemListener;

    /**
     * Entry view types equal their positions, which are zero or more, so -1 stays distinct.
     */
    private static final int TYPE_FOOTER = -1;

    public interface OnItemListener {
        void onItemClick(View v, GoodsEvaluationListResponse.DataBean.ListBean evaluationBean);

        void onItemChildClick(View v, long eid, GoodsEvaluationListResponse.DataBean.ListBean.SubEvaluationListBean subEvaluationListBean);
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.mOnItemListener = onItemListener;
    }

    public GoodsEvaluationListAdapter(Context context, List<GoodsEvaluationListResponse.DataBean.ListBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 entries the count is 6, position 5 gives -1 for the footer, and positions 0 to 4
        // give their own number. Each entry position is its own view type, so holders are reused
        // only for that same position. An empty list yields just the footer at position 0.
        return position + 1 == getItemCount() ? TYPE_FOOTER : position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_FOOTER) {
            view = View.inflate(parent.getContext(), R.layout.evaluate_lib_load_more, null);
            return new LoadMoreViewHolder(view);
        } else {
            view = View.inflate(parent.getContext(), R.layout.item_goods_evaluation_recycle, null);
            return new EvaluateViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer is told apart by its holder type.
        if (holder instanceof LoadMoreViewHolder) {
            ((LoadMoreViewHolder) holder).bindItem(LoadMord.LOAD_END);
        } else {
            ((EvaluateViewHolder) holder).bindItem(mContext, mList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size() + 1;
    }

    /**
     * Refreshes all rows, and the footer binds again as LOAD_END.
     */
    public void updateLoadStatus(int status) {
        notifyDataSetChanged();
    }


    public void setData(List<GoodsEvaluationListResponse.DataBean.ListBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }


    public void addData(List<GoodsEvaluationListResponse.DataBean.ListBean> list) {
        // With 8 entries and 4 appended, positions 8 to 11 are inserted and the footer shifts from
        // 8 to 12. Passing null leaves everything unchanged.
        int positionStart = mList.size();
        if (list != null) {
            mList.addAll(list);
            notifyItemRangeInserted(positionStart, list.size());
        }
    }


    class EvaluateViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mRlEvaluateBody;
        RoundImageView mRiUserImg;
        TextView mTvUserName, mTvEvaluateInfo, mTvEvaluateTime;
        LinearLayout mLlThumb;
        TextView mTvThumb;
        ImageView mIvThumb;

        RecyclerView mRecyclerView;

        /**
         * Set on each bind and read by the shared click listener when a tap happens, so the
         * reported entry is the one currently displayed.
         */
        private GoodsEvaluationListResponse.DataBean.ListBean evaluationBean;

        public EvaluateViewHolder(View view) {
            super(view);
            mRlEvaluateBody = (RelativeLayout) view.findViewById(R.id.rl_evaluate_body);
            mRiUserImg = (RoundImageView) view.findViewById(R.id.user_img);
            mTvUserName = (TextView) view.findViewById(R.id.user_name);
            mTvEvaluateInfo = (TextView) view.findViewById(R.id.evaluate_info);
            mTvEvaluateTime = (TextView) view.findViewById(R.id.evaluate_time);

            mLlThumb = (LinearLayout) view.findViewById(R.id.ll_thumb);
            mTvThumb = (TextView) view.findViewById(R.id.tv_thumb);
            mIvThumb = (ImageView) view.findViewById(R.id.iv_thumb);

            mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        }

        public void bindItem(final Context context, GoodsEvaluationListResponse.DataBean.ListBean goodsEvaluationListBean) {

            this.evaluationBean = goodsEvaluationListBean;
            String headImgUrl = evaluationBean.getHeadImageUrl();
            // With no avatar URL, any pending load is cancelled and the placeholder is shown.
            if (!TextUtils.isEmpty(headImgUrl)) {
                Picasso.with(context)
                        .load(headImgUrl)
                        .placeholder(R.drawable.picasso_placeholder)
                        .error(R.drawable.picasso_error)
                        .into(mRiUserImg);
            } else {
                // This keeps an earlier request for this reused view from replacing the
                // placeholder later.
                Picasso.with(context).cancelRequest(mRiUserImg);
                mRiUserImg.setImageResource(R.drawable.picasso_placeholder);
            }
            mTvUserName.setText(evaluationBean.getName());
            mTvEvaluateInfo.setText(evaluationBean.getContent());
            mTvEvaluateTime.setText(evaluationBean.getTime());
            // The count here comes from getSupportNum.
            mTvThumb.setText(String.valueOf(evaluationBean.getSupportNum()));
            // Only the value 1 shows the selected thumb. Every other value shows the normal icon.
            if (1 == evaluationBean.getIsSupport()) {
                mIvThumb.setBackgroundResource(R.drawable.icon_goods_thumb_selected);
            } else {
                mIvThumb.setBackgroundResource(R.drawable.icon_goods_thumb_normal);
            }

            //解决item内部recycler的使用
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(layoutManager);
            //子评论列表
            GoodsSubEvaluationListAdapter subEvaluationListAdapter = new GoodsSubEvaluationListAdapter(context, evaluationBean.getSubEvaluationList());
            mRecyclerView.setAdapter(subEvaluationListAdapter);

            // Fixed when the row is bound, so nested taps carry the id of the owning entry.
            final long eid = evaluationBean.getId();
            subEvaluationListAdapter.setOnItemListener(new GoodsSubEvaluationListAdapter.OnItemListener() {
                @Override
                public void onItemClick(View v, GoodsEvaluationListResponse.DataBean.ListBean.SubEvaluationListBean subEvaluationListBean) {
                    // Nested taps do nothing until the outer listener has been set.
                    if (mOnItemListener != null) {
                        mOnItemListener.onItemChildClick(v, eid, subEvaluationListBean);
                    }
                }
            });

            mRiUserImg.setOnClickListener(MyOnClickListener);
            mRlEvaluateBody.setOnClickListener(MyOnClickListener);
            mLlThumb.setOnClickListener(MyOnClickListener);
        }

        /**
         * One shared instance covers the avatar, body and thumb area. The view argument tells the
         * receiver which one was tapped.
         */
        View.OnClickListener MyOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemListener != null) {
                    mOnItemListener.onItemClick(v, evaluationBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
    }

}
