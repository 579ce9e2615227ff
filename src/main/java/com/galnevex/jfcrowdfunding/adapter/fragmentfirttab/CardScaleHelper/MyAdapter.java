/*
 * Fills card views in a RecyclerView from a list of activity content items. Each view goes to
 * AdapterMeasureHelper when it is created and again on each bind, then gets the item's image,
 * name, up to two tags, prices and a group flag. Clicks go to an optional listener set through
 * setOnItemClickListener and are also passed to the Sensors Data auto-track helper. The list is
 * kept by reference, so getItemCount reflects its current size.
 */
package com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.CardScaleHelper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.HomeDataResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

    private List<HomeDataResponse.DataBean.ActivityListBean.ContentListBean> mList;
    private Context context;
    /**
     * One helper instance serves all holders; it runs on each bind, with the position and item
     * count, before any content is set.
     */
    private AdapterMeasureHelper mCardAdapterHelper = new AdapterMeasureHelper();

    public MyAdapter(Context act, List<HomeDataResponse.DataBean.ActivityListBean.ContentListBean> list) {
        mList = list;
        context = act;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.remote_banner_item_circle_home_data, parent, false);
        mCardAdapterHelper.onCreateViewHolder(parent, v);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        mCardAdapterHelper.onBindViewHolder(holder.itemView, position, getItemCount());
        HomeDataResponse.DataBean.ActivityListBean.ContentListBean bean = mList.get(position);
        if (!TextUtils.isEmpty(bean.getImgUrl())) {
            Picasso.with(context).load(bean.getImgUrl()).placeholder(R.drawable.picasso_placeholder)
                    .error(R.drawable.picasso_error).into(holder.mIvGoods);
        } else {
            // With no image URL, any pending Picasso load still aimed at this recycled view is
            // cancelled first, so a request from an earlier binding cannot later replace the
            // placeholder.
            Picasso.with(context).cancelRequest(holder.mIvGoods);
            holder.mIvGoods.setImageResource(R.drawable.picasso_placeholder);
        }
        holder.mTvGoodsName.setText(bean.getName());
        // With two or more tags only the first two are shown, and with one tag the second slot is
        // GONE. With none, all three containers become INVISIBLE, which keeps the space they take
        // in the layout.
        if (bean.getTagList().size() > 0) {
            holder.mLlActivityList.setVisibility(View.VISIBLE);
            if (bean.getTagList().size() > 1) {
                holder.mLlActivity.setVisibility(View.VISIBLE);
                holder.mTvActivity.setText(bean.getTagList().get(0));
                holder.mLlActivity1.setVisibility(View.VISIBLE);
                holder.mTvActivity1.setText(bean.getTagList().get(1));
            } else {
                holder.mLlActivity.setVisibility(View.VISIBLE);
                holder.mTvActivity.setText(bean.getTagList().get(0));
                holder.mLlActivity1.setVisibility(View.GONE);
            }
        } else {
            holder.mLlActivityList.setVisibility(View.INVISIBLE);
            holder.mLlActivity.setVisibility(View.INVISIBLE);
            holder.mLlActivity1.setVisibility(View.INVISIBLE);
        }

        // Both price views are filled by HelpUtil from the raw values; the second call gets both
        // the current and the original price.
        HelpUtil.end2TenThousand(bean.getPrice(), holder.mTvMoney);
        HelpUtil.end2TenThousandAlias(bean.getPrice(), bean.getOriginPrice(), holder.mTvOriginMoney);
        // Each bind sets a new listener that replaces the previous item's. It reports the position
        // captured at this bind, and the tracking call runs whether or not a listener is
        // registered.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Shown only when inTheGroup is non-null and non-zero; null and 0 both hide it with GONE.
        holder.mIvGroupFlag.setVisibility((bean.getInTheGroup() != null && (bean.getInTheGroup() != 0)) ? View.VISIBLE : View.GONE);
    }

    /**
     * Null until setOnItemClickListener is called; until then clicks only reach the tracking call.
     */
    private OnItemClickListener onItemClickListener;

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up each child view once when the holder is created, so rebinding a recycled view does
     * not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIvGoods;
        private TextView mTvGoodsName;
        private LinearLayout mLlActivityList;
        private LinearLayout mLlActivity;
        private TextView mTvActivity;
        private LinearLayout mLlActivity1;
        private TextView mTvActivity1;
        private TextView mTvRmb;
        private TextView mTvMoney;
        private TextView mTvOriginMoney;
        private ImageView mIvGroupFlag;

        public ViewHolder(View v) {
            super(v);
            mIvGoods = (ImageView) v.findViewById(R.id.iv_goods);
            mTvGoodsName = (TextView) v.findViewById(R.id.tv_goods_name);
            mLlActivityList = (LinearLayout) v.findViewById(R.id.ll_activity_list);
            mLlActivity = (LinearLayout) v.findViewById(R.id.ll_activity);
            mTvActivity = (TextView) v.findViewById(R.id.tv_activity);
            mLlActivity1 = (LinearLayout) v.findViewById(R.id.ll_activity_1);
            mTvActivity1 = (TextView) v.findViewById(R.id.tv_activity_1);
            mTvRmb = (TextView) v.findViewById(R.id.tv_rmb);
            mTvMoney = (TextView) v.findViewById(R.id.tv_money);
            mTvOriginMoney = (TextView) v.findViewById(R.id.tv_origin_money);
            mIvGroupFlag = (ImageView) v.findViewById(R.id.iv_grouping_flag);
        }
    }

    /**
     * Receives the clicked item's root view and the position captured when that view was last
     * bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View itemView, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
