/*
 * Binds product items into rows of item_discout_dialog, showing price, name and main image. It
 * keeps the caller's list rather than a copy, so the row count and contents follow that list, and
 * changes show up once the adapter is notified.
 */
package com.galnevex.jfcrowdfunding.fragment.newfifthfragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.goods.OptimalListResponse;

import java.util.List;

public class DiscountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    List<OptimalListResponse.DataBean.ListBean> bean;

    public DiscountAdapter(Context mContext, List<OptimalListResponse.DataBean.ListBean> bean) {
        this.mContext = mContext;
        this.bean = bean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_discout_dialog, parent, false);
        return new CommentHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CommentHolder.
        CommentHolder viewHolder = (CommentHolder) holder;
        // The item's money value passes through HelpUtil.changeF2Y with false, and its result is
        // passed to changeTVsize.
        viewHolder.tv_goods_price.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(bean.get(position).getMoney() , false)));
        viewHolder.goods_description.setText(bean.get(position).getName());
        // Glide's into() replaces any earlier load on this reused ImageView, so a recycled row
        // does not show the previous item's image.
        Glide.with(mContext).load(bean.get(position).getMainImage()).into(viewHolder.imageView);
    }
    @Override
    public int getItemCount() {
        return bean.size();
    }

    /**
     * Looks up the three row views once per holder so that binding does no view searches.
     */
    public class CommentHolder extends RecyclerView.ViewHolder {
        private TextView tv_goods_price; //价格
        private TextView goods_description; // 商品名称
        private ImageView imageView;

        public CommentHolder(View view) {
            super(view);
            tv_goods_price = view.findViewById(R.id.tv_goods_price);
            goods_description = view.findViewById(R.id.goods_description);
            imageView = view.findViewById(R.id.imageView);
        }
    }
}
