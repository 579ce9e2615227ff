/*
 * A screen-width positioned popup with no dimming that shows a title and a content text.
 * setCustomDialog stores the two strings, and onCreate copies them into the popup_msg views. So
 * the strings must be set before the popup is created, because changing them later does not touch
 * views that are already filled.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.galnevex.jfcrowdfunding.R;
import com.lxj.xpopup.core.PositionPopupView;

public class NotificationPopup extends PositionPopupView {

    public interface OnCloseClickListener {
        void onCloseClick(View view);
    }

    private OnCloseClickListener onCloseClickListener;

    public NotificationPopup(Context context) {
        super(context);
    }

    String mTitle;
    String mContent;

    /**
     * This only stores the strings. They reach the TextViews in onCreate, so calling this after
     * the popup was created leaves the shown text unchanged.
     */
    public void setCustomDialog(String title, String content) {
        mTitle = title;
        mContent = content;
    }

    TextView mTvTitle;
    TextView mTvContent;


    @Override
    protected void onCreate() {
        super.onCreate();

        // The views are looked up after super.onCreate, once the layout from getImplLayoutId is in
        // place. Until then they are null.
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvContent = (TextView) findViewById(R.id.tv_content);

        // If setCustomDialog was never called, the fields are null, and TextView shows empty text
        // for null.
        mTvTitle.setText(mTitle);
        mTvContent.setText(mContent);
    }

    @Override
    protected int getPopupWidth() {
        return ScreenUtils.getScreenWidth();
    }

    public void setOnCloseClickListener(OnCloseClickListener listener) {
        onCloseClickListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_msg;
    }

    @Override
    public int getShadowBgColor() {
        return Color.TRANSPARENT;
    }
}
