/*
 * A full-screen-width positioned popup that shows the popup_notification_msg layout. It keeps the
 * area behind it undimmed by returning a transparent shadow color.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.blankj.utilcode.util.ScreenUtils;
import com.galnevex.jfcrowdfunding.R;
import com.lxj.xpopup.core.PositionPopupView;

public class NotificationMsgPopup extends PositionPopupView {

    public interface OnCloseClickListener {
        void onCloseClick(View view);
    }

    private OnCloseClickListener onCloseClickListener;

    public NotificationMsgPopup(Context context) {
        super(context);
    }


    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    protected int getPopupWidth() {
        // The popup is always as wide as the screen, measured in pixels by ScreenUtils.
        return ScreenUtils.getScreenWidth();
    }

    public void setOnCloseClickListener(OnCloseClickListener listener) {
        onCloseClickListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_notification_msg;
    }

    @Override
    public int getShadowBgColor() {
        // With a transparent shadow, the screen behind the popup stays visible and is not dimmed.
        return Color.TRANSPARENT;
    }
}
