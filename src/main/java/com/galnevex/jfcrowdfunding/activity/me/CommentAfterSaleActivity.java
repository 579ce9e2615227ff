/*
 * Shows the rating screen for an after-sale service case and submits the rating. onCreate reads
 * the case id from the intent, sizes the status-bar spacer and calls initData, which preselects
 * three of five stars and wires the three checkboxes and the comment counter. Star taps go through
 * onViewClicked into afterSaleScore, which sets servicePoint to the selected index plus one, while
 * each checkbox keeps its own 0/1 field. A confirm tap passes these fields and the trimmed comment
 * to doAfterSaleEvaluate. On success a dialog closes the order screens, posts a refresh event and
 * finishes this activity.
 */
package com.galnevex.jfcrowdfunding.activity.me;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.goodscustomerservice.AfterSaleServiceActivity;
import com.galnevex.jfcrowdfunding.activity.order.ReceiveSuccessActivity;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.interfacerequestutils.orderutils.OrderRequsetManager;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomCommonImageOneButtonDialog;
import com.lxj.xpopup.XPopup;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 售后评价
 */
public class CommentAfterSaleActivity extends BaseActivity {

    /**
     * Overlay passed to showLoadingYD and hideLoadingYD while the evaluation request runs.
     */
    @BindView(R.id.loadingView)
    LoadingFlashView loadingFlashView;

    /**
     * Spacer under the status bar; setTopViewHeight sizes it and initImmersionBar hands it to
     * ImmersionBar as the status bar view.
     */
    @BindView(R.id.top_view)
    View mTopView;

    @BindView(R.id.tv_evaluate_point_description)
    TextView mTvEvaluatePointDescription;//评价描述高兴一般不高兴

    /**
     * The three checkbox labels; afterSaleScore rewrites them together with the description above
     * to match the selected star count.
     */
    @BindView(R.id.tv_processingSpeed_text)
    TextView mTvProcessingSpeedText;

    @BindView(R.id.tv_serviceAttitude_text)
    TextView mTvServiceAttitudeText;
    @BindView(R.id.tv_professionalDegree_text)
    TextView mTvprofessionalDegreeText;

    @BindView(R.id.cb_processingSpeed)
    CheckBox mCbProcessingSpeed;//解决速度
    @BindView(R.id.cb_serviceAttitude)
    CheckBox mCbSericeAttitude;//服务态度
    @BindView(R.id.cb_professionalDegree)
    CheckBox mCbProfessionalDegree;//服务专业度

    /**
     * Shows the current comment length as "n/200", updated on every edit by the TextWatcher in
     * initData.
     */
    @BindView(R.id.tv_words_number)
    TextView mTvWordNumber;//输入文字数字描述

    @BindView(R.id.edt_tips)
    EditText mEdtTips;//评论提示

    /**
     * After-sale case id from the intent extra "id"; it stays 0 if the extra is absent and is sent
     * as it stands on submit.
     */
    private long mId;

    /**
     * Star score from 1 to 5, set by afterSaleScore as selected index plus one; initData makes it
     * 3 before any tap.
     */
    private int servicePoint; //服务评分
    /**
     * These three flags start at 0 and change only when their checkbox is pressed: 1 when it ends
     * up checked, 0 when unchecked.
     */
    private int processingSpeed;//解决速度
    private int serviceAttitude;//服务态度
    private int professionalDegree;//服务专业度

    /**
     * Star views in the order of intIvGoods, so list index 0 is the first star; afterSaleScore
     * refills the list from findViewById on every call.
     */
    private List<ImageView> listImageViewGoods = new ArrayList<>();
    private int[] intIvGoods = new int[]{R.id.iv_goods_1, R.id.iv_goods_2, R.id.iv_goods_3, R.id.iv_goods_4, R.id.iv_goods_5};

    /**
     * Kept in a field so the dialog's own button listener can dismiss it.
     */
    private CustomCommonImageOneButtonDialog customCommonImageOneButtonDialog;
    /**
     * The activity itself, set in onCreate and used to build the success dialog.
     */
    Context context;

    /**
     * Lets mTopView stand in for the status bar with dark icons, so the custom title bar sits
     * beneath the bar rather than under it.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarView(mTopView)
                .fullScreen(false)
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .addTag("PicAndColor")
                .init();
    }

    /**
     * Full width and exactly the status bar's height, so the layout below the spacer starts just
     * under the bar.
     */
    private void setTopViewHeight() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ImmersionBar.getStatusBarHeight(this);
        mTopView.setLayoutParams(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind has to run after setContentView so the bound views exist, and before
        // initData, which uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_after_sale);
        context = CommentAfterSaleActivity.this;
        ButterKnife.bind(this);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null && bundle.containsKey("id")) {
            mId = bundle.getLong("id");
        }
        setTopViewHeight();//自定义标题栏，高度为实现沉浸式状态栏效果
        initData();
    }

    private void initData() {
        // Index 2 preselects the first three stars, giving servicePoint 3 and the middle texts
        // before the user taps anything.
        afterSaleScore(true, 2);
        //解决速度
        mCbProcessingSpeed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // isPressed is false when the state changes without a touch, such as a
                // programmatic setChecked; then only the click is tracked and the flag keeps its
                // value.
                if (!compoundButton.isPressed()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
                    return;
                }
                if (b) {
                    processingSpeed = 1;
                    // setChecked with the state the box already has does not fire this listener
                    // again, so these calls cause no loop.
                    mCbProcessingSpeed.setChecked(true);
                } else {
                    processingSpeed = 0;
                    mCbProcessingSpeed.setChecked(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
        //服务态度
        mCbSericeAttitude.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Same pressed check and 0/1 mapping as the processing-speed box.
                if (!compoundButton.isPressed()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
                    return;
                }
                if (b) {
                    serviceAttitude = 1;
                    mCbSericeAttitude.setChecked(true);
                } else {
                    serviceAttitude = 0;
                    mCbSericeAttitude.setChecked(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
        //服务专业度
        mCbProfessionalDegree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Same pressed check and 0/1 mapping as the processing-speed box.
                if (!compoundButton.isPressed()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
                    return;
                }
                if (b) {
                    professionalDegree = 1;
                    mCbProfessionalDegree.setChecked(true);
                } else {
                    professionalDegree = 0;
                    mCbProfessionalDegree.setChecked(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
        //评价评论
        mEdtTips.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The counter follows every edit; the toast appears only when the length equals
                // exactly 200, not for other lengths.
                mTvWordNumber.setText(charSequence.length() + "/200");
                if (charSequence.length() == 200) {
                    HelpUtil.showToast(CommentAfterSaleActivity.this, "请输入200字以内的反馈内容");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * A star's container and its image map to the same index, 0 for the first star up to 4 for the
     * fifth.
     */
    @OnClick({R.id.rl_back, R.id.ll_confirm, R.id.ll_goods_1, R.id.iv_goods_1, R.id.ll_goods_2, R.id.iv_goods_2, R.id.ll_goods_3, R.id.iv_goods_3, R.id.ll_goods_4, R.id.iv_goods_4, R.id.ll_goods_5, R.id.iv_goods_5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_confirm://发表评论
                // The trimmed comment is sent together with whatever rating and flag values are
                // current at the moment of the tap.
                String content = mEdtTips.getText().toString().trim();
                doAfterSaleEvaluate(mId, servicePoint, processingSpeed, serviceAttitude, professionalDegree, content, HelpUtil.getUserToken(), true);
                break;
            case R.id.ll_goods_1:
            case R.id.iv_goods_1:
                afterSaleScore(false, 0);
                break;
            case R.id.ll_goods_2:
            case R.id.iv_goods_2:
                afterSaleScore(false, 1);
                break;
            case R.id.ll_goods_3:
            case R.id.iv_goods_3:
                afterSaleScore(false, 2);
                break;
            case R.id.ll_goods_4:
            case R.id.iv_goods_4:
                afterSaleScore(false, 3);
                break;
            case R.id.ll_goods_5:
            case R.id.iv_goods_5:
                afterSaleScore(false, 4);
                break;
        }
    }

    /**
     * 评分点击事件
     *
     * @param currenPosition 当前位置
     */
    private void afterSaleScore(boolean isFromInitData, int currenPosition) {
        // true applies the rating now. false attaches the rating listener to one star and applies
        // it at once, as described below.
        if (isFromInitData) {
            listImageViewGoods.clear();
            for (int intIvGood : intIvGoods) {
                listImageViewGoods.add((ImageView) findViewById(intIvGood));
            }
            // Example with currenPosition 2: indices 0, 1 and 2 get the selected drawable, and
            // indices 3 and 4 the normal one.
            for (int i = 0; i < listImageViewGoods.size(); i++) {
                if (i <= currenPosition) {
                    listImageViewGoods.get(i).setBackgroundResource(R.drawable.icon_order_goods_evaluate_selected);
                } else {
                    listImageViewGoods.get(i).setBackgroundResource(R.drawable.icon_order_goods_evaluate_normal);
                }
            }
            // Indices 1 and 2 show the same texts; a value outside 0 to 4 changes no text but
            // still sets servicePoint.
            if (currenPosition == 4) {
                mTvEvaluatePointDescription.setText("非常满意");
                mTvProcessingSpeedText.setText("解决速度快");
                mTvServiceAttitudeText.setText("服务态度好");
                mTvprofessionalDegreeText.setText("服务专业");
            } else if (currenPosition == 3) {
                mTvEvaluatePointDescription.setText("良好");
                mTvProcessingSpeedText.setText("解决速度良好");
                mTvServiceAttitudeText.setText("服务态度良好");
                mTvprofessionalDegreeText.setText("服务专业度良好");
            } else if (currenPosition == 2) {
                mTvEvaluatePointDescription.setText("一般般");
                mTvProcessingSpeedText.setText("解决速度一般");
                mTvServiceAttitudeText.setText("服务态度一般");
                mTvprofessionalDegreeText.setText("服务专业度一般");
            } else if (currenPosition == 1) {
                mTvEvaluatePointDescription.setText("一般般");
                mTvProcessingSpeedText.setText("解决速度一般");
                mTvServiceAttitudeText.setText("服务态度一般");
                mTvprofessionalDegreeText.setText("服务专业度一般");
            } else if (currenPosition == 0) {
                mTvEvaluatePointDescription.setText("非常不满意");
                mTvProcessingSpeedText.setText("解决速度慢");
                mTvServiceAttitudeText.setText("服务态度不好");
                mTvprofessionalDegreeText.setText("服务不专业");
            }

            // Maps index 0 to 4 onto the score 1 to 5 that doAfterSaleEvaluate later sends.
            servicePoint = currenPosition + 1;//等于当前评价的分数

        } else {

            // Five views are collected, so get(currenPosition) below needs an index from 0 to 4.
            listImageViewGoods.clear();
            for (int intIvGood : intIvGoods) {
                listImageViewGoods.add((ImageView) findViewById(intIvGood));
            }
            // The star ImageView gets a new click listener that replaces the one ButterKnife bound
            // to it. The listener recolours the stars, updates the texts and sets servicePoint; it
            // runs for this tap too.
            listImageViewGoods.get(currenPosition).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    for (int i = 0; i < listImageViewGoods.size(); i++) {
                        if (i <= currenPosition) {
                            listImageViewGoods.get(i).setBackgroundResource(R.drawable.icon_order_goods_evaluate_selected);
                        } else {
                            listImageViewGoods.get(i).setBackgroundResource(R.drawable.icon_order_goods_evaluate_normal);
                        }
                    }
                    if (currenPosition == 4) {
                        mTvEvaluatePointDescription.setText("非常满意");
                        mTvProcessingSpeedText.setText("解决速度快");
                        mTvServiceAttitudeText.setText("服务态度好");
                        mTvprofessionalDegreeText.setText("服务专业");
                    } else if (currenPosition == 3) {
                        mTvEvaluatePointDescription.setText("良好");
                        mTvProcessingSpeedText.setText("解决速度良好");
                        mTvServiceAttitudeText.setText("服务态度良好");
                        mTvprofessionalDegreeText.setText("服务专业度良好");
                    } else if (currenPosition == 2) {
                        mTvEvaluatePointDescription.setText("一般般");
                        mTvProcessingSpeedText.setText("解决速度一般");
                        mTvServiceAttitudeText.setText("服务态度一般");
                        mTvprofessionalDegreeText.setText("服务专业度一般");
                    } else if (currenPosition == 1) {
                        mTvEvaluatePointDescription.setText("一般般");
                        mTvProcessingSpeedText.setText("解决速度一般");
                        mTvServiceAttitudeText.setText("服务态度一般");
                        mTvprofessionalDegreeText.setText("服务专业度一般");
                    } else if (currenPosition == 0) {
                        mTvEvaluatePointDescription.setText("非常不满意");
                        mTvProcessingSpeedText.setText("解决速度慢");
                        mTvServiceAttitudeText.setText("服务态度不好");
                        mTvprofessionalDegreeText.setText("服务不专业");
                    }

                    servicePoint = currenPosition + 1;//等于当前评价的分数
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Later taps on this image call the new listener directly and skip onViewClicked,
            // while taps on its container still go through onViewClicked and set the listener
            // again.
            listImageViewGoods.get(currenPosition).performClick();
        }
    }

    /**
     * showLoadingView controls only the overlay; the request is made either way. Both callbacks
     * hide the overlay before acting, and onResult does nothing.
     */
    protected void doAfterSaleEvaluate(long mid, int servicePoint, int processingSpeed, int serviceAttitude, int professionalDegree, String content, String token, boolean showLoadingView) {
        if (showLoadingView) {
            showLoadingYD(loadingFlashView, 2);
        }
        OrderRequsetManager.getInstance().doAfterSaleEvaluate(mid, servicePoint, processingSpeed, serviceAttitude, professionalDegree, content, token, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object resultBean) {
                hideLoadingYD(loadingFlashView);
                showAfterSaleEvaluateDialog();
            }

            @Override
            public void onError(String code, String msg) {
                // The message from the request manager is shown as it comes, and the screen stays
                // open, so the user can change the rating and submit again.
                hideLoadingYD(loadingFlashView);
                ToastUtils.showShort(msg);
            }

            @Override
            public void onResult(String msg) {

            }
        });
    }

    /**
     * Builds the success dialog; all the closing work after a successful submit happens in its
     * right-button listener.
     */
    private void showAfterSaleEvaluateDialog() {
        customCommonImageOneButtonDialog = new CustomCommonImageOneButtonDialog(context);
        customCommonImageOneButtonDialog.setCustomCommonDialog("提交评价成功", "感谢您的反馈", "确认");
        customCommonImageOneButtonDialog.setOnDoClickListener(new CustomCommonImageOneButtonDialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View v) {
            }

            @Override
            public void onRightClick(View v) {

                // The order detail and receive-success screens are reached through their static
                // mInstance fields; each is finished only if it exists and is not already
                // finishing.
                if (OrderDetailActivity.mInstance != null && !OrderDetailActivity.mInstance.isFinishing()) {//关闭订单详情
                    OrderDetailActivity.mInstance.finish();
                }
                if (ReceiveSuccessActivity.mInstance != null && !ReceiveSuccessActivity.mInstance.isFinishing()) {//关闭 确定成功
                    ReceiveSuccessActivity.mInstance.finish();
                }
                // Lets subscribers waiting for AfterSaleServiceActivity's refresh code know that
                // the after-sale comment was posted.
                EventBus.getDefault().post(new MessageEventObject(AfterSaleServiceActivity.REFRESH_BECAUSE_OF_COMMENT_AFTER_SALE_SUCCESS, ""));
                customCommonImageOneButtonDialog.dismiss();
                // The dialog is dismissed before this activity finishes, after the other screens
                // are closed and the event is posted.
                CommentAfterSaleActivity.this.finish();
            }
        });
        // Back press and outside touches cannot close the popup, so it closes through its own
        // buttons, and the right one runs the steps above.
        new XPopup.Builder(CommentAfterSaleActivity.this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customCommonImageOneButtonDialog)
                .show();


    }
}
