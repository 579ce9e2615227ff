/*
 * Binds a user's published goods to recycled rows. Withdrawn items get a withdrawn marker, a blank
 * price and a grey name; live items get their price, a black name and a hidden remaining-time row.
 * Both branches set the same marker, price and colour views, so a recycled row doesn't keep the
 * other item's state. Image, name and stock text are filled for every item. setData replaces the
 * list and addData appends a page with a ranged insert notice.
 */
package com.galnevex.jfcrowdfunding.adapter.me;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.me.UserPublishGoodsListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：个人发布的全部商品列表适配器
 */
public class UserPublishGoodsListAdapter extends BaseRecycleAdapter<UserPublishGoodsListResponse.DataBean.ListBean> {

    private BaseRecycleHolder baseRecycleHolder;

    public UserPublishGoodsListAdapter(Context context, int resLayoutId) {
        // Starts with an empty list, filled later through setData or addData.
        super(context, new ArrayList<UserPublishGoodsListResponse.DataBean.ListBean>(), resLayoutId);

    }

    public UserPublishGoodsListAdapter(Context context, List<UserPublishGoodsListResponse.DataBean.ListBean> list, int resLayoutId) {
        super(context, list, resLayoutId);

    }

    @Override
    public void bindView(BaseRecycleHolder baseRecycleHolder, int position, UserPublishGoodsListResponse.DataBean.ListBean bean) {
        UserPublishGoodsListAdapter.this.baseRecycleHolder = baseRecycleHolder;

        LinearLayout mIsWithdraw = baseRecycleHolder.getView(R.id.ll_is_withdraw);

        // Any value other than 1 counts as not withdrawn.
        if (1 == bean.getIsWithdraw()) {
            //已撤回
            mIsWithdraw.setVisibility(View.VISIBLE);

            //商品价格隐藏，商品名称字体为灰色
            baseRecycleHolder.setTextViewText(R.id.tv_rmb, "")
                    .setTextViewText(R.id.tv_money, "")
                    .setTextViewTextColor(R.id.tv_goods_name, R.color.gray_999999)
                    .setTextViewText(R.id.tv_buy_or_see, StringUtils.getString(R.string.new_third_fragment_left) + bean.getStock() + StringUtils.getString(R.string.new_third_fragment_left_num));
        } else {
            //没有撤回
            mIsWithdraw.setVisibility(View.GONE);

            // Price text goes back in here because a recycled row may have been blanked by the
            // withdrawn branch.
            baseRecycleHolder.setTextViewText(R.id.tv_rmb, StringUtils.getString(R.string.rmb))
                    .setTextViewText(R.id.tv_money, HelpUtil.changeF2Y(bean.getMoney(), false))
                    .setTextViewTextColor(R.id.tv_goods_name, R.color.black_333333)
                    .setTextViewText(R.id.tv_buy_or_see, StringUtils.getString(R.string.new_third_fragment_left) + bean.getStock() + StringUtils.getString(R.string.new_third_fragment_left_num));

            final LinearLayout mLeftTime = baseRecycleHolder.getView(R.id.ll_left_time);
            final TextView mLeftTextView = baseRecycleHolder.getView(R.id.tv_left_time);
            //这里不显示剩余时间
            mLeftTime.setVisibility(View.GONE);
        }
        // Image and name are set after the branch, so they are filled whatever the withdrawal
        // state.
        baseRecycleHolder.setImageViewURI(R.id.iv_goods, bean.getMainImage(), R.drawable.picasso_placeholder, R.drawable.picasso_error)
                .setTextViewText(R.id.tv_goods_name, bean.getName());

    }

    @Override
    public void nowStyle(BaseRecycleHolder vh) {

    }


    /**
     * Clears the list and copies in the new items, then redraws all rows.
     */
    public void setData(List<UserPublishGoodsListResponse.DataBean.ListBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends after the current rows and notifies just that range, so with 20 rows and 10 new
     * items it inserts at 20 with count 10; a null list changes nothing.
     */
    public void addData(List<UserPublishGoodsListResponse.DataBean.ListBean> listData) {
        int itemCount = this.list.size();
        if (listData != null) {
            this.list.addAll(listData);
            notifyItemRangeInserted(itemCount, listData.size());
        }
    }

}
