/*
 * Shows a centered popup listing discount entries from a caller-supplied list, with confirm and
 * give-up buttons. The list must be set with setCustomConfirmReceiveGoodsDialog before the popup
 * is created, because initView builds the adapter from it once. The adapter is taken off the
 * RecyclerView on dismiss and destroy and put back on the next show. Confirm reports true to the
 * yes listener and give-up calls the cancel listener, and neither handler dismisses the popup.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.order;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.goods.OptimalListResponse;
import com.galnevex.jfcrowdfunding.fragment.newfifthfragment.MoreDiscountAdapter;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class ShopCartDialog extends CenterPopupView {
    private List<OptimalListResponse.DataBean.ListBean> bean;
    Context context;
    private RecyclerView discountRecyclerview;
    private MoreDiscountAdapter adapter;

    public ShopCartDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only stores the reference; calling it after onCreate does not change the adapter, which was
     * built with the earlier list.
     */
    public void setCustomConfirmReceiveGoodsDialog(List<OptimalListResponse.DataBean.ListBean> bean) {
        this.bean = bean;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_more_discount;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Shown again after a dismiss: the list comes back and binding restarts its countdowns.
        if (discountRecyclerview.getAdapter() == null) {
            discountRecyclerview.setAdapter(adapter);
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Taking the adapter off cancels the list's countdown timers.
        discountRecyclerview.setAdapter(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the adapter here too, for the case where the popup is destroyed without passing
        // through onDismiss.
        discountRecyclerview.setAdapter(null);
    }

    @Override
    protected int getMaxWidth() {
        return (int) (XPopupUtils.getScreenWidth(getContext()) * 0.9f);
    }

    @Override
    protected int getMaxHeight() {
        // Caps the list height, for example (int) (2340 * 0.55) = 1287 px on a 2340 px tall
        // screen.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.55f);
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getPopupWidth() {
        return (int) (XPopupUtils.getScreenWidth(getContext()) * 0.9f);
    }

    private void initView() {
        TextView mCancle = findViewById(R.id.give_up);
        TextView mConfirm = findViewById(R.id.sure);
        discountRecyclerview = findViewById(R.id.discount_recyclerview);
        LinearLayoutManager intentRecycler = new LinearLayoutManager(context);
        //设置reclycerView布局方式
        intentRecycler.setOrientation(LinearLayoutManager.VERTICAL);
        discountRecyclerview.setLayoutManager(intentRecycler);
        // Created once per popup and reused by onShow, so the same adapter instance is reattached
        // after each dismiss.
        adapter = new MoreDiscountAdapter(context, bean);
        discountRecyclerview.setAdapter(adapter);
        mConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCancelClickListener != null)
                    onCancelClickListener.onItemClick(view);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // 确认
        mConfirm.setOnClickListener(new DoYesOnClickListener());
        mCancle.setOnClickListener(new DoNoOnClickListener());
    }

    private OnDoYesClickListener onDoYesClickListener;

    public void setOnDoYesClickListener(OnDoYesClickListener onDoYesClickListener) {
        this.onDoYesClickListener = onDoYesClickListener;
    }

    public interface OnDoYesClickListener {
        void onItemClick(View v, boolean isContinue);
    }

    class DoYesOnClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            onDoYesClickListener.onItemClick(view, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    // 取消
    private OnCancelClickListener onCancelClickListener;

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    public interface OnCancelClickListener {
        void onItemClick(View v);
    }

    class DoNoOnClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            // Give-up calls onCancelClickListener without a null check, so the caller must set it
            // and also dismiss the popup if needed.
            onCancelClickListener.onItemClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
