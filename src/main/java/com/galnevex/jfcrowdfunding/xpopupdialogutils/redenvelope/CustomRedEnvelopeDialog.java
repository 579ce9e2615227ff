/*
 * Shows a centered popup with one network-loaded image and a delete button, and both report taps
 * through a single callback with a yes or no flag. After the popup's own creation step, initView
 * finds the two image views, wires their click listeners and starts the image load. The popup is
 * 80 percent of the screen width. A listener must be registered with setOnDoYesClickListener
 * before the popup can be tapped, because both click handlers call it directly.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.redenvelope;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.galnevex.jfcrowdfunding.R;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.squareup.picasso.Picasso;

/**
 * 首页红包
 */
public class CustomRedEnvelopeDialog extends CenterPopupView {

    Context context;
    private ImageView mIvImage;
    private ImageView mIvDel;
    private OnDoYesClickListener onDoYesClickListener;
    private String title;

    public CustomRedEnvelopeDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public void setCustomRedEnvelopDialog(String title) {
        this.title = title;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initData();
    }

    @Override
    protected int getMaxWidth() {
        // Width is 80 percent of the screen width, cast down to int, so a 1080-pixel screen gives
        // 864; getPopupWidth returns the same value.
        return (int) (XPopupUtils.getScreenWidth(getContext()) * .8f);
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
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getPopupWidth() {
        return (int) (XPopupUtils.getScreenWidth(getContext()) * .8f);
    }

    private void initView() {
        mIvImage = findViewById(R.id.iv_image);
        mIvDel = findViewById(R.id.iv_del);

        //给按钮添加事件
        mIvImage.setOnClickListener(new DoYesOnClickListener());
        mIvDel.setOnClickListener( new DoNoOnClickListener());

        // The current-time query parameter gives each load a different URL, so a copy cached under
        // an earlier URL is not reused. While the load runs, the view keeps the drawable from its
        // layout, and a failed load shows picasso_error.
        Picasso.with(context)
                .load("https://images.example/app/homePopup.png?" + System.currentTimeMillis())
                .placeholder(mIvImage.getDrawable())
                .error(R.drawable.picasso_error)
                .into(mIvImage);
    }


    class DoNoOnClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            // The delete button reports false and the image tap reports true; in both cases the
            // analytics click tracking runs after the callback returns.
            onDoYesClickListener.onItemClick(view, false);

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }


    class DoYesOnClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            onDoYesClickListener.onItemClick(view, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    public void setOnDoYesClickListener(OnDoYesClickListener onDoYesClickListener) {
        this.onDoYesClickListener = onDoYesClickListener;
    }


    private void initData() {
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_red_envelope;
    }

    public interface OnDoYesClickListener {

        void onItemClick(View view, boolean isYes);
    }

}
