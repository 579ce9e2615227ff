/*
 * Centered popup offering two actions for a long-pressed cart row: moving it to favorites or
 * deleting it. Both action buttons report to the single OnDoClickListener, passing true for
 * favorites and false for delete, and leave dismissing to that listener. The close button notifies
 * the optional cancel listener and then dismisses. The width is fixed at 70% of the screen width.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.shoppingcart;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galnevex.jfcrowdfunding.R;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * description: 购物车item长按功能dialog
 */
public class CustomShoppingCartItemLongDialog extends CenterPopupView {
    private OnDoClickListener onDoClickListener;
    private OnCancelClickListener onCancelClickListener;

    RelativeLayout mRlCancel;
    //移动至收藏
    LinearLayout mLlCollect;
    //删除商品
    LinearLayout mLlDeleteGoods;

    String content;
    public interface OnCancelClickListener {
        void onItemClick(View view);
    }
    public interface OnDoClickListener {
        /**
         * collect is true for move-to-favorites and false for delete.
         */
        void onItemClick(View view, boolean collect);
    }

    public void setOnDoClickListener(OnDoClickListener onDoClickListener) {
        this.onDoClickListener = onDoClickListener;
    }
    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }
    Context context;
    public CustomShoppingCartItemLongDialog(Context context) {
        super(context);
        this.context=context;
    }

    public void setCustomConfirmReceiveGoodsDialog(String content){
        this.content=content;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_shopping_cart_item_long;
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getMaxWidth() {
        // Caps the width at 70% of the screen, e.g. 756 px on a 1080 px screen; getPopupWidth
        // requests the same value, so the width is fixed.
        return (int) (XPopupUtils.getScreenWidth(getContext()) * 0.7f);
    }


    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    protected int getPopupWidth() {
        return (int) (XPopupUtils.getScreenWidth(getContext()) * 0.7f);
    }

    private void initView() {
        //关闭弹框
        mRlCancel=(RelativeLayout) findViewById(R.id.rl_cancel);
        mRlCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel listener is optional; the popup dismisses whether or not one is set.
                if (onCancelClickListener != null) {
                    onCancelClickListener.onItemClick(view);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        mLlCollect = (LinearLayout) findViewById(R.id.ll_collect);
        mLlDeleteGoods = (LinearLayout) findViewById(R.id.ll_delete_goods);
        // OnDoClickListener must be set before either action is clicked, because these handlers
        // call it directly and do not close the popup themselves.
        mLlCollect.setOnClickListener(new DoCollectOnClickListener());
        mLlDeleteGoods.setOnClickListener(new DoDeleteOnClickListener());
    }

    class DoCollectOnClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            onDoClickListener.onItemClick(view,true);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    class DoDeleteOnClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            onDoClickListener.onItemClick(view,false);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
