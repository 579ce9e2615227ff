/*
 * Shows delivery addresses as rows with name, phone, the joined address and a default marker. Edit
 * and delete taps go to two callbacks that the screen registers. Each tap passes the view, the row
 * position captured at bind time and the address id, then reports the click to Sensors Data
 * analytics.
 */
package com.galnevex.jfcrowdfunding.adapter.me.setting;

import android.content.Context;
import android.view.View;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.me.setting.ReceiveAddressListResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class ReceivingAddressAdapter extends BaseRecycleAdapter<ReceiveAddressListResponse.DataBean.ListBean> {

    private BaseRecycleHolder baseRecycleHolder;

    public ReceivingAddressAdapter(Context context, List<ReceiveAddressListResponse.DataBean.ListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindView(BaseRecycleHolder baseRecycleHolder, int position, ReceiveAddressListResponse.DataBean.ListBean listBean) {
        this.baseRecycleHolder = baseRecycleHolder;
        // Province, city, region and detail are joined with no separator, and getIsDefault drives
        // the default marker through the holder's setLinearLayoutHide.
        baseRecycleHolder.setTextViewText(R.id.tv_user_name, listBean.getName())
                .setTextViewText(R.id.tv_user_phone, listBean.getPhone())
                .setTextViewText(R.id.tv_address, listBean.getProvince() + listBean.getCity() + listBean.getRegion() + listBean.getDetailAddress())
                .setLinearLayoutHide(R.id.ll_default, listBean.getIsDefault(), "选择收货地址默认")
                .setOnClickListener(R.id.ll_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // There is no null check here: setOnEditClickListener, and likewise
                        // setOnDeleteClickListener for the delete button, must be called before
                        // the user can tap, or the click throws a NullPointerException.
                        onEditClickListener.onItemClick(v, position, listBean.getId());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).setOnClickListener(R.id.ll_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteClickListener.onItemClick(v, position, listBean.getId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void nowStyle(BaseRecycleHolder baseRecycleHolder) {

    }

    private OnEditClickListener onEditClickListener;
    private OnDeleteClickListener onDeleteClickListener;

    /**
     * Both callback interfaces share one signature; addressId is the getId value of the bound
     * entry.
     */
    public interface OnEditClickListener {
        void onItemClick(View view, int position, long addressId);
    }

    /**
     * Replaces any earlier edit callback; rows already bound read the field at click time, so they
     * use the new one.
     */
    public void setOnEditClickListener(OnEditClickListener onEditClickListener) {
        this.onEditClickListener = onEditClickListener;
    }

    public interface OnDeleteClickListener {
        void onItemClick(View view, int position, long addressId);

    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }


}
