/*
 * Positioned popup that shows a title and body text across the full screen width with no shadow.
 * setCustomDialog stores the text, and onCreate copies it into the views.
 */
package com.quavenia.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.quavenia.ui.R;
import com.lxj.xpopup.core.PositionPopupView;

public class NotificationPopup extends PositionPopupView {

    TextView mTvTitle;
    TextView mTvContent;
    private OnCloseClickListener onCloseClickListener;
    String mTitle;
    String mContent;

    //创建一个有自定义布局的dialog
    public NotificationPopup(Context context) {
        super(context);
    }

    //自定义弹窗显示内容
    public void setCustomDialog(String title, String content) {
        this.mTitle = title;
        this.mContent = content;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_msg; //对应xml布局
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvTitle.setText(mTitle);
        mTvContent.setText(mContent);
    }

    @Override
    protected int getPopupWidth() {
        // Widens the popup to the full screen width.
        return ScreenUtils.getScreenWidth();
    }

    public void setOnCloseClickListener(OnCloseClickListener onCloseClickListener) {
        this.onCloseClickListener = onCloseClickListener;
    }

    @Override
    public int getShadowBgColor() {
        // Zero is a fully transparent ARGB color, so no dimming shadow is drawn behind the popup.
        return 0;
    }

    public interface OnCloseClickListener {
        void onCloseClick(View view);
    }
}
