/*
 * Shows evaluation entries followed by one footer row. Each entry has an avatar, name, content,
 * time, a count, a thumb icon and a nested vertical list of sub-evaluations drawn by
 * DynamicSubEvaluationListAdapter. getItemCount adds one for the footer, getItemViewType marks the
 * last position as the footer, and the footer is always bound as LOAD_END. Taps on the avatar,
 * body or thumb area report the entry through onItemClick. Taps on a sub-evaluation report it
 * through onItemChildClick along with the parent entry's id. setData replaces the list contents,
 * while addData appends and announces only the new range.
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
import com.galnevex.jfcrowdfunding.bean.fragmentsecondtab.DynamicEvaluationListResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DynamicEvaluationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The constructor keeps this list by reference, and setData and addData change it in place, so
     * the caller's list changes with it.
     */
    private List<DynamicEvaluationListResponse.DataBean.ListBean> mList;

    private OnItemListener mOnItemListener;

    /**
     * This cannot clash with an entry type, because entry types are their positions and are never
     * negative.
     */
    private static final int TYPE_FOOTER = -1;

    public interface OnItemListener {
        void onItemClick(View v, DynamicEvaluationListResponse.DataBean.ListBean evaluationBean);

        void onItemChildClick(View v, long eid, DynamicEvaluationListResponse.DataBean.ListBean.SubEvaluationListBean subEvaluationListBean);
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.mOnItemListener = onItemListener;
    }

    public DynamicEvaluationListAdapter(Context context, List<DynamicEvaluationListResponse.DataBean.ListBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 entries the count is 4, position 3 returns -1 for the footer, and positions 0 to
        // 2 return themselves. Each entry row therefore has its own view type, and a holder is
        // reused only for the same position. With an empty list, position 0 is the footer.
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
        // The footer is recognised by its holder class, not by its position.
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
     * Redraws every row, which rebinds the footer as LOAD_END.
     */
    public void updateLoadStatus(int status) {
        notifyDataSetChanged();
    }


    public void setData(List<DynamicEvaluationListResponse.DataBean.ListBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }


    public void addData(List<DynamicEvaluationListResponse.DataBean.ListBean> list) {
        // With 10 entries and 5 added, positions 10 to 14 are announced as inserted and the footer
        // moves from 10 to 15. A null list changes nothing.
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
         * Replaced on every bind. The shared click listener reads it when the tap happens, so it
         * reports the entry currently shown.
         */
        private DynamicEvaluationListResponse.DataBean.ListBean evaluationBean;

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

        public void bindItem(final Context context, DynamicEvaluationListResponse.DataBean.ListBean evaluationListBean) {

            this.evaluationBean = evaluationListBean;
            String headImgUrl = evaluationBean.getHeadImageUrl();
            // An empty avatar URL shows the placeholder image.
            if (!TextUtils.isEmpty(headImgUrl)) {
                Picasso.with(context)
                        .load(headImgUrl)
                        .placeholder(R.drawable.picasso_placeholder)
                        .error(R.drawable.picasso_error)
                        .into(mRiUserImg);
            } else {
                // Cancelling stops an earlier load on this reused view from landing after the
                // placeholder is set.
                Picasso.with(context).cancelRequest(mRiUserImg);
                mRiUserImg.setImageResource(R.drawable.picasso_placeholder);
            }
            mTvUserName.setText(evaluationBean.getName());
            mTvEvaluateInfo.setText(evaluationBean.getContent());
            mTvEvaluateTime.setText(evaluationBean.getTime());
            // The count shown comes from getEvaluationNum.
            mTvThumb.setText(String.valueOf(evaluationBean.getEvaluationNum()));
            // Only the value 1 shows the selected thumb. Any other value shows the normal one.
            if (1 == evaluationBean.getIsSupport()) {
                mIvThumb.setBackgroundResource(R.drawable.icon_goods_thumb_selected);
            } else {
                mIvThumb.setBackgroundResource(R.drawable.icon_goods_thumb_normal);
            }

            //解决item内部recycler的使用
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(layoutManager);
            //子评论列表
            DynamicSubEvaluationListAdapter subEvaluationListAdapter = new DynamicSubEvaluationListAdapter(context, evaluationBean.getSubEvaluationList());
            mRecyclerView.setAdapter(subEvaluationListAdapter);

            // Captured at bind time, so a nested tap reports the id of the entry that owns that
            // sub-list.
            final long eid = evaluationBean.getId();
            subEvaluationListAdapter.setOnItemListener(new DynamicSubEvaluationListAdapter.OnItemListener() {
                @Override
                public void onItemClick(View v, DynamicEvaluationListResponse.DataBean.ListBean.SubEvaluationListBean subEvaluationListBean) {
                    // Taps are ignored until a listener has been set.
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
         * This one instance per holder serves the avatar, body and thumb views. The receiver tells
         * them apart by the view passed in.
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
