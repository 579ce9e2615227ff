/*
 * Builds and fills one card of a home-screen carousel for a product content item. createView
 * inflates the card layout and keeps its child views in fields, and onBind writes an item's image,
 * name, up to two tags and prices into those views. onBind relies on the fields createView sets,
 * so createView must run first on the same instance.
 */
package com.galnevex.jfcrowdfunding.fragment.firstfragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.HomeDataResponse;
import com.squareup.picasso.Picasso;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * 类描述：item
 */

public class HomeDataCircleBannerViewHolder implements MZViewHolder<HomeDataResponse.DataBean.ActivityListBean.ContentListBean> {
    /**
     * Child views found once in createView and rewritten on every onBind, so each bind must set
     * all the state it shows.
     */
    private ImageView mIvGoods;
    private TextView mTvGoodsName;
    private LinearLayout mLlActivity;
    private TextView mTvActivity;
    private LinearLayout mLlActivity1;
    private TextView mTvActivity1;
    private TextView mTvRmb;
    private TextView mTvMoney;
    private TextView mTvOriginMoney;

    @Override
    public View createView(Context context) {
        // Inflating with a null parent means the root element's layout attributes in the XML are
        // not applied here.
        View view=LayoutInflater.from(context).inflate(R.layout.remote_banner_item_circle_home_data,null);
        mIvGoods=(ImageView) view.findViewById(R.id.iv_goods);
        mTvGoodsName=(TextView) view.findViewById(R.id.tv_goods_name);
        mLlActivity=(LinearLayout) view.findViewById(R.id.ll_activity);
        mTvActivity=(TextView) view.findViewById(R.id.tv_activity);
        mLlActivity1=(LinearLayout) view.findViewById(R.id.ll_activity_1);
        mTvActivity1=(TextView) view.findViewById(R.id.tv_activity_1);
        mTvRmb=(TextView) view.findViewById(R.id.tv_rmb);
        mTvMoney=(TextView) view.findViewById(R.id.tv_money);
        mTvOriginMoney=(TextView) view.findViewById(R.id.tv_origin_money);
        return view;
    }

    @Override
    public void onBind(Context context, int position, HomeDataResponse.DataBean.ActivityListBean.ContentListBean data) {
        // With a null or empty URL, no load starts and the image view keeps its current content.
        if (!TextUtils.isEmpty(data.getImgUrl())) {
            Picasso.with(context).load(data.getImgUrl()).placeholder(R.drawable.picasso_placeholder).error(R.drawable.picasso_error).into(mIvGoods);
        }
        mTvGoodsName.setText(data.getName());
        //标签
        if (data.getTagList().size()>0){
            // Two or more tags show the first two and ignore the rest; one tag shows it and hides
            // the second slot; none hides both. Every branch sets both visibilities.
            if (data.getTagList().size()>1){
                mLlActivity.setVisibility(View.VISIBLE);
                mTvActivity.setText(data.getTagList().get(0));
                mLlActivity1.setVisibility(View.VISIBLE);
                mTvActivity1.setText(data.getTagList().get(1));
            }else {
                mLlActivity.setVisibility(View.VISIBLE);
                mTvActivity.setText(data.getTagList().get(0));
                mLlActivity1.setVisibility(View.GONE);
            }
        }else {
            mLlActivity.setVisibility(View.GONE);
            mLlActivity1.setVisibility(View.GONE);
        }
        HelpUtil.end2TenThousand(data.getPrice(),mTvMoney);
        // The original-price view is given both the current and the original price.
        HelpUtil.end2TenThousandAlias(data.getPrice(),data.getOriginPrice(),mTvOriginMoney);
    }
}
