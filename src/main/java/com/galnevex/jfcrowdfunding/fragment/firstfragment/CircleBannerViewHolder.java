/*
 * Builds and fills one page of an MZBanner carousel. createView inflates the page layout and keeps
 * its ImageView, and onBind later loads the item's image URL into that same view through Picasso,
 * with placeholder and error drawables.
 */
package com.galnevex.jfcrowdfunding.fragment.firstfragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.CircleImageListResponse;
import com.squareup.picasso.Picasso;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * 首页轮播图
 */
public class CircleBannerViewHolder implements MZViewHolder<CircleImageListResponse.DataBean.ListBean> {
    private ImageView mImageView;

    @Override
    public View createView(Context context) {
        // Inflated without a parent; the returned view is the page the banner shows, and its
        // ImageView is kept for onBind.
        View view = LayoutInflater.from(context).inflate(R.layout.remote_banner_item_circle, null);
        mImageView = view.findViewById(R.id.remote_item_image);
        return view;
    }

    @Override
    public void onBind(Context context, int position, CircleImageListResponse.DataBean.ListBean data) {
        // onBind depends on createView having set mImageView first; with an empty URL nothing is
        // loaded and the view keeps whatever it showed before.
        if (!TextUtils.isEmpty(data.getImgUrl())) {
            Picasso.with(context)
                    .load(data.getImgUrl())
                    .placeholder(R.drawable.picasso_placeholder)
                    .error(R.drawable.picasso_error)
                    .into(mImageView);
        }
    }
}
