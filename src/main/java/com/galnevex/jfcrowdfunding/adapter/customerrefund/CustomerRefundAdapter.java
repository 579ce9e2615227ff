/*
 * Binds each goods line of an order into a refund-selection row that shows the image, the name, a
 * quantity label and a checkbox. A row is locked when its goods status is 0 or 1 and its
 * ifOtherGroup is 1: the rl_group_sale layout is shown and the row cannot be toggled. Other rows
 * flip the bean's checked flag when the user presses the checkbox or taps the row. After each
 * flip, the whole data list goes to the listener set through setOnCheckedListener and every row is
 * redrawn, so the beans, not the views, hold the selection.
 */
package com.galnevex.jfcrowdfunding.adapter.customerrefund;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.baselibrary.utils.normalutils.GlideUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.me.OrderDetailResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class CustomerRefundAdapter extends BaseQuickAdapter<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean, BaseViewHolder> {

    public onCheckedListener mListener;


    public CustomerRefundAdapter(int layoutResId, List<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean bean) {
        ImageView iv_main_image = helper.getView(R.id.iv_main_image);
        GlideUtil.getInstance().loadImageWithCache(mContext, bean.getMainImg(), iv_main_image);
        helper.setText(R.id.tv_goods_name, bean.getGoodsName())
                .setText(R.id.tv_num, "数量： " + bean.getGoodsNum());
        final CheckBox check = helper.getView(R.id.cb_check);

        RelativeLayout relativeLayout = helper.getView(R.id.rl_group_sale);

        // This is the lock test, repeated in the row click handler. A locked row never gets
        // setChecked here, so its checkbox is not refreshed from the bean.
        if ((bean.getGoodsStatus() == 0 || bean.getGoodsStatus() == 1) && bean.getIfOtherGroup() == 1) {
            relativeLayout.setVisibility(View.VISIBLE);
            helper.getView(R.id.cb_check).setEnabled(false);

        } else {
            relativeLayout.setVisibility(View.INVISIBLE);
            helper.getView(R.id.cb_check).setEnabled(true);
            check.setChecked(bean.isChecked());
        }

        // The listener from the previous bind is still attached when setChecked runs above. The
        // isPressed test below turns that programmatic change into a tracking call only, so the
        // bean is not flipped twice.
        helper.setOnCheckedChangeListener(R.id.cb_check, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //不是人为操作
                if (!buttonView.isPressed()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                    return;
                }
                // The bean is flipped rather than copied from isChecked, and the full redraw below
                // brings the box back in line with it.
                if (bean.isChecked()) {
                    bean.setChecked(false);
                } else {
                    bean.setChecked(true);
                }
                // The whole list is passed, not the changed row, so the receiver works out the
                // selection itself.
                mListener.onCheck(mData);
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        helper.setOnClickListener(R.id.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On a locked row a tap is only tracked. On any other row it toggles exactly as a
                // checkbox press does.
                if ((bean.getGoodsStatus() == 0 || bean.getGoodsStatus() == 1) && bean.getIfOtherGroup() == 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } else {
                    if (bean.isChecked()) {
                        bean.setChecked(false);
                    } else {
                        bean.setChecked(true);
                    }
                    mListener.onCheck(mData);
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

        //加上这一句避免CheckBox状态错乱
        helper.setIsRecyclable(false);
    }


    public void setOnCheckedListener(onCheckedListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives the full backing list after every user toggle. Each bean's isChecked gives the
     * current selection.
     */
    public interface onCheckedListener {

        void onCheck(List<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean> mlist);
    }

}
