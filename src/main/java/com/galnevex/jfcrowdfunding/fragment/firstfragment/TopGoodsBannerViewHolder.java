/*
 * Renders one hot-goods entry inside an MZBanner page. createView inflates the item layout and
 * keeps its image and two text views in fields, and onBind then fills those same views, so each
 * holder serves the one view it created. The image and name come from the first element of the
 * entry's goods list, and the second text comes from the entry's classis name.
 */
package com.galnevex.jfcrowdfunding.fragment.firstfragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.TopGoodsListResponse;
import com.squareup.picasso.Picasso;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * 热销商品
 */
public class TopGoodsBannerViewHolder implements MZViewHolder<TopGoodsListResponse.DataBean.ListBean> {
    private ImageView mImageView;
    private TextView mTvGoodsName;
    private TextView mTvGoodsClassis;

    @Override
    public View createView(Context context) {
        // Inflating with a null parent drops the layout params declared on the layout's root.
        View view = LayoutInflater.from(context).inflate(R.layout.remote_banner_item, null);
        mImageView = view.findViewById(R.id.remote_item_image);
        mTvGoodsName = view.findViewById(R.id.tv_goods_name);
        mTvGoodsClassis = view.findViewById(R.id.tv_goods_classis);
        return view;
    }

    @Override
    public void onBind(Context context, int position, TopGoodsListResponse.DataBean.ListBean data) {
        // Requires a non-empty goods list; get(0) on an empty list throws
        // IndexOutOfBoundsException.
        String mainImage = data.getGoodsList().get(0).getMainImage();
        // An empty or null image URL skips loading, so the ImageView keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(mainImage)) {
            Picasso.with(context)
                    .load(mainImage)
                    .placeholder(R.drawable.picasso_placeholder)
                    .error(R.drawable.picasso_error)
                    .into(mImageView);
        }
        mTvGoodsName.setText(data.getGoodsList().get(0).getName());
        mTvGoodsClassis.setText(data.getClassisName());
    }
}
