/*
 * Binds content items to product cards in an endlessly repeating horizontal strip. getItemCount
 * reports Integer.MAX_VALUE for any non-empty list, and onBindViewHolder maps each adapter
 * position back onto the list by remainder. onCreateViewHolder inflates each card at a third of
 * the screen width, and ViewHolder looks up its child views once. onBindViewHolder then fills the
 * image, the name, up to two tags and the prices. The list passed in is stored, not copied, so
 * update writes into the caller's list, and a listener set through setOnItemClickListener receives
 * the wrapped list index on a tap.
 */
package com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.GalleryUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.CardScaleHelper.MyAdapter;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.HomeDataResponse.DataBean.ActivityListBean.ContentListBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    private Context context;
    /**
     * Typed as MyAdapter's listener, not the nested OnItemClickListener declared below. It stays
     * null until setOnItemClickListener runs, and until then a tap only reaches the tracking call.
     */
    private MyAdapter.OnItemClickListener onItemClickListener;
    /**
     * Stored by reference, so update needs a mutable list. Whether this list is empty alone
     * decides the reported item count.
     */
    private List<ContentListBean> mList;

    public RecyclerViewAdapter(Context context, List<ContentListBean> list) {
        this.mList = list;
        this.context = context;
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    /**
     * position is a list index from 0 to size minus 1, not a wrapped adapter position; set throws
     * outside that range. The whole strip is redrawn because one entry appears at many adapter
     * positions.
     */
    public void update(ContentListBean bean,int position) {
        mList.set(position,bean);
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.remote_banner_item_circle_home_data, parent, false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With a 1080-pixel-wide screen each card is 360 pixels wide, so about three cards fit
        // across.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels /3;
        view.setLayoutParams(layoutParams);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Adapter positions run up to Integer.MAX_VALUE, so they wrap onto the list: with 5 items,
        // position 12 shows item 2. An empty list reports no items, so nothing is bound.
        final ContentListBean bean = mList.get(position % mList.size());
        // With an empty URL no load is started; any pending load is cancelled and the placeholder is shown.
        if (!TextUtils.isEmpty(bean.getImgUrl())){
            Picasso.with(context).load(bean.getImgUrl())
                    .placeholder(R.drawable.picasso_placeholder)
                    .error(R.drawable.picasso_error)
                    .into(holder.mIvGoods);
        } else {
            Picasso.with(context).cancelRequest(holder.mIvGoods);
            holder.mIvGoods.setImageResource(R.drawable.picasso_placeholder);
        }
        holder.mTvGoodsName.setText(bean.getName());
        // A null tag list hides the tag views, the same as an empty one.
        if (bean.getTagList() != null) {
            // Every branch sets the visibility of all tag views, because recycled holders keep
            // whatever state an earlier bind left.
            if (bean.getTagList().size() != 0) {
                // Only the first two tags are shown; with three tags, entries 0 and 1 are
                // displayed.
                if (bean.getTagList().size()>1){
                    holder.mLlActivityList.setVisibility(View.VISIBLE);
                    holder.mLlActivity.setVisibility(View.VISIBLE);
                    holder.mTvActivity.setText(bean.getTagList().get(0));
                    holder.mLlActivity1.setVisibility(View.VISIBLE);
                    holder.mTvActivity1.setText(bean.getTagList().get(1));
                }else if (bean.getTagList().size() >0){
                    holder.mLlActivityList.setVisibility(View.VISIBLE);
                    holder.mLlActivity.setVisibility(View.VISIBLE);
                    holder.mTvActivity.setText(bean.getTagList().get(0));
                    // INVISIBLE rather than GONE keeps the second tag's space, so the layout does
                    // not shift between one-tag and two-tag cards.
                    holder.mLlActivity1.setVisibility(View.INVISIBLE);
                }

            }else {
                holder.mLlActivityList.setVisibility(View.INVISIBLE);
                holder.mLlActivity.setVisibility(View.INVISIBLE);
                holder.mLlActivity1.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.mLlActivityList.setVisibility(View.INVISIBLE);
            holder.mLlActivity.setVisibility(View.INVISIBLE);
            holder.mLlActivity1.setVisibility(View.INVISIBLE);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (String.valueOf(bean.getPrice()).length()>6){
                    holder.mTvRmb.setTextSize(2.1311667E09F);
                    holder.mTvMoney.setTextSize(2.1311666E09F);
                    holder.mTvOriginMoney.setTextSize(2.1311667E09F);
                }else {
                    holder.mTvRmb.setTextSize(2.1311653E09F);
                    holder.mTvMoney.setTextSize(2.1311666E09F);
                    holder.mTvOriginMoney.setTextSize(2.1311653E09F);
                }
            }
        });

        holder.mTvRmb.setText(StringUtils.getString(R.string.rmb));
        // The price text is not set here; each TextView is handed to HelpUtil with the price, and
        // for the second call also with the original price.
        HelpUtil.end2TenThousand(bean.getPrice(), holder.mTvMoney);
        HelpUtil.end2TenThousandAlias(bean.getPrice(),bean.getOriginPrice(),holder.mTvOriginMoney);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // position is captured at bind time and wrapped again, so with 5 items a tap
                    // on the card at adapter position 12 reports list index 2.
                    onItemClickListener.onItemClick(holder.itemView, position % mList.size());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        int groupstate = 8;
        if (bean.getInTheGroup() != null) {
            groupstate = bean.getInTheGroup();
        }
        // The group flag is hidden on every bind.
        holder.mIvGroupFlag.setVisibility(View.GONE);
    }

    public void setOnItemClickListener(MyAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    // Endless list: positions wrap around mList in onBindViewHolder
    @Override
    public int getItemCount() {
        // An empty list must report 0, because binding takes the position modulo the list size and
        // would throw with a zero size.
        return mList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    /**
     * Caches each child view when a card is inflated, so that rebinding a recycled card repeats no
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIvGoods,mIvGroupFlag;
        private TextView mTvGoodsName, mTvRmb, mTvMoney, mTvOriginMoney, mTvActivity,mTvActivity1;
        private LinearLayout mLlActivityList, mLlActivity,mLlActivity1;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvGoods = (ImageView) itemView.findViewById(R.id.iv_goods);
            mTvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
            mLlActivityList = (LinearLayout) itemView.findViewById(R.id.ll_activity_list);
            mLlActivity = (LinearLayout) itemView.findViewById(R.id.ll_activity);
            mTvActivity = (TextView) itemView.findViewById(R.id.tv_activity);
            mLlActivity1 = (LinearLayout) itemView.findViewById(R.id.ll_activity_1);
            mTvActivity1 = (TextView) itemView.findViewById(R.id.tv_activity_1);
            mTvRmb = (TextView) itemView.findViewById(R.id.tv_rmb);
            mTvMoney = (TextView) itemView.findViewById(R.id.tv_money);
            mTvOriginMoney = (TextView) itemView.findViewById(R.id.tv_origin_money);
            mIvGroupFlag = (ImageView) itemView.findViewById(R.id.iv_grouping_flag);
        }
    }
}
