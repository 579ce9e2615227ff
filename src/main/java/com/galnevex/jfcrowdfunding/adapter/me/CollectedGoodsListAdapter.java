/*
 * Binds favorited goods rows with an image, a name, a price formatted through HelpUtil, and a
 * store-name header that only the first row shows. A row that is withdrawn or sold out hides its
 * price area and shows the withdrawn image instead. setShow switches an editing mode that reveals
 * each row's checkbox. Checkbox clicks and cart-icon clicks are forwarded with the row's layout
 * position to onCheckedListener and onClickAddToCartListener, and both listeners must be set
 * before the user can click. The list field is the same list passed to the superclass, so setData
 * and addData change the adapter's data in place.
 */
package com.galnevex.jfcrowdfunding.adapter.me;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.baselibrary.utils.normalutils.GlideUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.me.CollectedGoodsListResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class CollectedGoodsListAdapter extends BaseQuickAdapter<CollectedGoodsListResponse.DataBean.ListBean, BaseViewHolder> {
    private boolean isShow;
    private RelativeLayout mLlMoney;
    public onCheckedListener mListener;//接口
    public onClickAddToCartListener mClickAddToCartListener;//接口
    /**
     * This is the same object handed to super, so edits made through it are what the adapter
     * displays.
     */
    private List<CollectedGoodsListResponse.DataBean.ListBean> list;
    private TextView textViewTvMoney;
    private TextView textViewLine;

    public CollectedGoodsListAdapter(int resId, List<CollectedGoodsListResponse.DataBean.ListBean> list) {
        super(resId, list);
        this.list = list;
    }

    /**
     * Every row is refreshed so that each checkbox picks up the new visibility.
     */
    public void setShow(boolean show) {
        isShow = show;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectedGoodsListResponse.DataBean.ListBean item) {
        //商品图片
        ImageView imageViewIvGoods = (ImageView) helper.getView(R.id.iv_goods);
        GlideUtil.getInstance().loadImage(mContext, item.getMainImage(), imageViewIvGoods);
        helper.setText(R.id.tv_goods_name, item.getName());//商品名称
        helper.setText(R.id.tv_rmb, StringUtils.getString(R.string.rmb));//人民币符号
        textViewTvMoney = (TextView) helper.getView(R.id.tv_money);
        textViewTvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(item.getMoney(), false)));//商品价格

        mLlMoney = (RelativeLayout) helper.getView(R.id.ll_money);//红包和价格区域
        ImageView imageViewIvWithdrawal = (ImageView) helper.getView(R.id.iv_withdrawal);//已下架图片
        //门店名的线性布局
        LinearLayout linearLayoutLlStoreName = (LinearLayout) helper.getView(R.id.ll_store_name);
        //是否显示门店名
        if (helper.getPosition() == 0) {
            linearLayoutLlStoreName.setVisibility(View.VISIBLE);
        } else {
            linearLayoutLlStoreName.setVisibility(View.GONE);
        }
        // When the item is not withdrawn, a sold-out flag of 1 hides the price and a flag of 0
        // shows it; any other flag leaves both views as they were. A withdraw value of 1 hides the
        // price whatever the flag is.
        int flag = item.getSellOutFlag();
        /* 竖版状态参数*/
        if (item.getIsWithdraw() != 1) {
            if (flag == 1) {
                //售完
                mLlMoney.setVisibility(View.GONE);
                imageViewIvWithdrawal.setVisibility(View.VISIBLE);  //显示已下架图片
            } else if (flag == 0) {
                //未售完
                mLlMoney.setVisibility(View.VISIBLE);
                imageViewIvWithdrawal.setVisibility(View.GONE);  //隐藏已下架图片
            }
        } else {
            //下架了
            mLlMoney.setVisibility(View.GONE);
            imageViewIvWithdrawal.setVisibility(View.VISIBLE);  //显示已下架图片
        }
        CheckBox cbCheck = helper.getView(R.id.cb_check);//选择收藏商品复选框

        ImageView imageViewAddCart = helper.getView(R.id.add_to_cart);//添加到购物车

        cbCheck.setVisibility(isShow ? View.VISIBLE : View.GONE);

        // The checked state is restored through setChecked, which fires no click, so restoring
        // item.isChecked() never reports back to mListener.
        cbCheck.setChecked(item.isChecked());
        cbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only clicks made while the view is pressed reach mListener; other clicks are
                // still tracked but not reported.
                if (!view.isPressed()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The checkbox has already toggled by this point, so isChecked() is the new state;
                // the position is read from the holder at click time.
                mListener.onCheck(helper.getLayoutPosition(), cbCheck.isChecked());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //购物车图标点击事件
        imageViewAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickAddToCartListener.onAddToCartClick(helper.getLayoutPosition());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // This holder is excluded from recycling while the flag is set.
        helper.setIsRecyclable(false);
    }

    public void setData(List<CollectedGoodsListResponse.DataBean.ListBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<CollectedGoodsListResponse.DataBean.ListBean> list) {
        // Appends the items and notifies only the inserted range, starting at the old size; a null
        // list is ignored.
        int startIndex = this.list.size();
        if (list != null) {
            this.list.addAll(list);
            notifyItemRangeInserted(startIndex, list.size());
        }
    }

    /**
     * 设置选中监听
     */
    public void setOnCheckedListener(onCheckedListener listener) {
        this.mListener = listener;
    }

    /**
     * 复选框选中监听
     */
    public interface onCheckedListener {
        void onCheck(int position, boolean isChecked);
    }


    /**
     * 设置加入购物车点击监听
     */
    public void setOnClickAddToCartListener(onClickAddToCartListener listener) {
        this.mClickAddToCartListener = listener;
    }

    /**
     * 加入购物车点击监听
     */
    public interface onClickAddToCartListener {
        void onAddToCartClick(int position);
    }
}
