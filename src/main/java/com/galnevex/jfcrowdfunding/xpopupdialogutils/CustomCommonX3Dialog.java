/*
 * A centred popup like the two-button confirm dialog that adds a goods image, a time text and a
 * collect button. setCustomCommonDialog must run before the popup is created, because initView
 * reads every field once in onCreate. Clicks on the two button containers and the collect area go
 * to OnDoClickListener, the close area dismisses, and each click is passed to the Sensors tracking
 * helper.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnevex.jfcrowdfunding.R;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.squareup.picasso.Picasso;

public class CustomCommonX3Dialog extends CenterPopupView {

    TextView mTvTitle;
    TextView mTvContent;
    TextView mLeftButton;
    TextView mRightButton;
    LinearLayout mLleftButton;
    LinearLayout mLRightButton;
    RelativeLayout mRlCancle;


    String title;
    String content;
    String leftButtonText;
    String rightButtonText;
    String goodsImg;
    String time;
    private ImageView ivGoods;
    private TextView downTime;
    private LinearLayout collectLl;

    boolean isShowX = true;

    Context context;

    public CustomCommonX3Dialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Stores values only; it must be called before onCreate to take effect.
     */
    public void setCustomCommonDialog(String title, String content, String goodsImg, String time, String leftButtonText, String rightButtonText, boolean isShowX) {
        this.title = title;
        this.content = content;
        this.goodsImg = goodsImg;
        this.time = time;
        this.leftButtonText = leftButtonText;
        this.rightButtonText = rightButtonText;
        this.isShowX = isShowX;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    // 指定弹窗的最大宽度
    @Override
    protected int getMaxWidth() {
        // 70% of the screen width.
        return (int) (XPopupUtils.getScreenWidth(getContext()) * 0.7F);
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
        // 80% of the screen width.
        return (int) (XPopupUtils.getScreenWidth(getContext()) * 0.8F);
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    private void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mTvContent = findViewById(R.id.tv_title_content);
        mLeftButton = findViewById(R.id.tv_left);
        mRightButton = findViewById(R.id.tv_right);
        ivGoods = findViewById(R.id.iv_goods);
        downTime = findViewById(R.id.down_time);
        collectLl = findViewById(R.id.collect_ll);
        // The image loads through Picasso only when a URL is given; otherwise ivGoods keeps what
        // the layout sets.
        if (!TextUtils.isEmpty(goodsImg)) {
            Picasso.with(context)
                    .load(goodsImg)
                    .into(ivGoods);
        }
        // The time string is shown as passed, with no formatting.
        downTime.setText(time);

        mTvTitle.setText(title);
        mTvContent.setText(content);
        mLeftButton.setText(leftButtonText);
        mRightButton.setText(rightButtonText);

        mLleftButton = findViewById(R.id.ll_left);
        mLRightButton = findViewById(R.id.ll_right);
        // The right container is wired to DoLeftOnClickListener and so reports onLeftClick, while
        // the left container reports onRightClick.
        mLRightButton.setOnClickListener(new DoLeftOnClickListener());
        mLleftButton.setOnClickListener(new DoRightOnClickListener());

        collectLl.setOnClickListener(new CustomCommonX3Dialog.DoCollectClickListener());

        mRlCancle = findViewById(R.id.rl_cancel);
        mRlCancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        if (isShowX) {
            mRlCancle.setVisibility(View.VISIBLE);
        } else {
            mRlCancle.setVisibility(View.GONE);
        }
        // A null or empty right text hides the right container, which is the one that reports
        // onLeftClick.
        if (TextUtils.isEmpty(rightButtonText)) {
            mLRightButton.setVisibility(View.GONE);
        }
    }

    public void setOnDoClickListener(OnDoClickListener onDoClickListener) {
        this.onDoClickListener = onDoClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_common_x3;
    }

    private OnDoClickListener onDoClickListener;

    public interface OnDoClickListener {
        void onLeftClick(View v);

        void onRightClick(View v);

        void onCollectClick(View v);
    }

    class DoLeftOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // setOnDoClickListener must be called before any tap, because the listener is used
            // with no null check.
            onDoClickListener.onLeftClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    class DoRightOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            onDoClickListener.onRightClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    class DoCollectClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // The collect click uses the same listener and likewise needs it to be set.
            onDoClickListener.onCollectClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

}
