/*
 * Binds flash-sale items to cells that show a price and an image with a shake animation. Each bind
 * formats the price, loads the image when a URL is present, attaches a newly loaded animation, and
 * records the image view once in mItemViewList. setData and addData manage the rows.
 */
package com.galnevex.jfcrowdfunding.adapter.fragmentfirttab;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.HomeDataResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明： 0点秒杀adapter
 */

public class SpikeAdapter extends BaseRecycleAdapter<HomeDataResponse.DataBean.ActivityListBean.ContentListBean> {

    /**
     * Holds each distinct image view this adapter has bound. Entries are only added here, never
     * removed.
     */
    private List<View> mItemViewList = new ArrayList<View>();

    public SpikeAdapter(Context context, List<HomeDataResponse.DataBean.ActivityListBean.ContentListBean> list, int item) {
        super(context, list, item);
    }

    @Override
    public void bindView(BaseRecycleHolder baseRecycleHolder, int position, HomeDataResponse.DataBean.ActivityListBean.ContentListBean contentListBean) {
        ImageView img = (ImageView) baseRecycleHolder.getView(R.id.spike_img);
        TextView price = (TextView) baseRecycleHolder.getView(R.id.spike_price);
        // A zero or negative price clears the price text, so a recycled row never shows the
        // previous amount.
        if (contentListBean.getPrice() > 0) {
            // The amount goes through changeF2Y2 and then changeTVsize before display.
            price.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y2((double)contentListBean.getPrice(),false)));
        } else {
            price.setText("");
        }

        // With an empty URL, no load is started, so a recycled view keeps the image from its
        // previous binding.
        if (!TextUtils.isEmpty(contentListBean.getImgUrl())) {
            Picasso.with(context).load(contentListBean.getImgUrl()).into(img);
        }
        initAinm(img);

        // Each image view is kept once; rebinds of the same recycled view are not added again.
        if (!mItemViewList.contains(img)) {
            mItemViewList.add(img);
        }

    }

    private void initAinm(ImageView iv) {
        /**
         * 加载左右抖动的动画效果
         */
        Animation leftRightShake = AnimationUtils.loadAnimation(context, R.anim.rlv_anim);
        iv.setAnimation(leftRightShake);
    }

    @Override
    public void nowStyle(BaseRecycleHolder baseRecycleHolder) {

    }

    /**
     * Replaces the current items with the given ones, and then redraws every row.
     */
    public void setData(List<HomeDataResponse.DataBean.ActivityListBean.ContentListBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<HomeDataResponse.DataBean.ActivityListBean.ContentListBean> list) {
        // The insert notice starts at the size before appending. A null page is skipped.
        int dataSize = this.list.size();
        if (list != null) {
            this.list.addAll(list);
            notifyItemRangeInserted(dataSize, list.size());
        }
    }
}
