/*
 * Shows a product the user has already rated and collects three more star scores, for packaging,
 * delivery speed and courier service, which it then sends to the server through
 * EvaluateRequsetManager. onCreate reads the order bean from the intent. initData then fills in
 * the product header and seeds each rating bar and its caption from the saved grades, treating
 * null as 0. The three mRatingCount fields are shared state: the rating listeners write them, and
 * both the submit click and the leave-confirmation dialog read them. mTouchButton records which
 * path started the request, 2 for submit and 1 for exit, so the callback can either just finish or
 * show a toast and broadcast refresh events first.
 */
package com.galnevex.jfcrowdfunding.activity.evaluate;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.GlideUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.me.OrderActivity;
import com.galnevex.jfcrowdfunding.activity.me.OrderDetailActivity;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.EvaluateDetailInfoResponse;
import com.galnevex.jfcrowdfunding.fragment.newfourthfragment.NewFourthTabFragment;
import com.galnevex.jfcrowdfunding.interfacerequestutils.evaluate.EvaluateRequsetManager;
import com.galnevex.jfcrowdfunding.utils.RatingBar;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.CustomEvaluateExitDialog;
import com.lxj.xpopup.XPopup;

import org.greenrobot.eventbus.EventBus;

/**
 * 评价物流
 */
public class EvaluateLogiscticsActivity extends BaseActivity {
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;
    /**
     * Set to the current instance in onCreate, following the same static mInstance pattern this
     * class reads from ToBeEvaluateListActivity and EvaluateCenterActivity.
     */
    public static EvaluateLogiscticsActivity mInstance;
    @BindView(R.id.rb_express_package)
    RatingBar mRbExpressPackage;//快递包装
    @BindView(R.id.tv_star_express_package_desc)
    TextView mTvStarExpressPackageDesc;

    @BindView(R.id.rb_delivery_speed)
    RatingBar mRbDeliverySpeed;//配送速度

    @BindView(R.id.tv_star_delivery_speed_desc)
    TextView mTvStarDeliverySpeedDesc;
    @BindView(R.id.rb_courier_service)
    RatingBar mRbCourierService;//快递员服务

    @BindView(R.id.tv_star_courier_service_desc)
    TextView mTvStarCourierServiceDesc;

    @BindView(R.id.iv_goods)
    ImageView mIvGoods;

    @BindView(R.id.tv_goods_name)
    TextView mTvGoodsName;

    @BindView(R.id.tv_goods_evaluate)
    TextView mTvGoodsEvaluate;

    @BindView(R.id.ll_btn_submit)
    LinearLayout mLlBtnSubmit;

    private CustomEvaluateExitDialog mCustomEvaluateExitDialog;
    private String mId;
    /**
     * Current score per category, with 0 meaning not rated yet. Submit needs all three to be
     * non-zero, and back press closes without asking only when all three are 0. The boxed Integer
     * is unboxed when compared with == 0.
     */
    private Integer mRatingCountExpressPackage = 0;
    private Integer mRatingCountDeliverySpeed = 0;
    private Integer mRatingCountCourierService = 0;
    /**
     * Holds 2 when the submit button starts the request and 1 when the dialog's exit button does.
     * onSuccess reads this field rather than a parameter, so it must be set before
     * evaluateLogistics is called.
     */
    private int mTouchButton;
    /**
     * Order data taken from the intent extras. Its id becomes mId, and its image, name and grades
     * fill the screen.
     */
    private EvaluateDetailInfoResponse.DataBean mEvaluateDetailInfoResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_logistics);
        mInstance = this;
        // Must run after setContentView and before initData, because initData writes to the bound
        // views.
        ButterKnife.bind(this);
        getBundleValue();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true)
                .init();
    }

    /**
     * Bundle传值
     */
    private void getBundleValue() {
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("evaluateDetailInfoResponse")) {
            mEvaluateDetailInfoResponse = (EvaluateDetailInfoResponse.DataBean) bundle.getSerializable("evaluateDetailInfoResponse");
        }
        // The id is sent as a string, so an id of 42 becomes "42".
        mId = String.valueOf(mEvaluateDetailInfoResponse.getId());
    }

    private void initData() {
        showTitleNameAndBackArrow(context.getResources().getString(R.string.evaluate_logistics),
                true);
        //返回
        setOnClickClickListener(new OnClickBackListener() {
            @Override
            public void onBackClick(View v) {
                onBackPressed();
            }
        });

        //加载商品图
        GlideUtil.getInstance().loadImageWithCache(context, mEvaluateDetailInfoResponse.getMainImg(), mIvGoods);

        //商品名称
        mTvGoodsName.setText(mEvaluateDetailInfoResponse.getGoodsName());

        //评价星级
        int evaluateGrade = mEvaluateDetailInfoResponse.getEvaluateGrade();
        String evaluateText = "已评价 · ";
        if (evaluateGrade == 1) {
            evaluateText = "已评价 · 1星  " + context.getResources().getString(R.string.evaluate_star_1);
        } else if (evaluateGrade == 2) {
            evaluateText = "已评价 · 2星  " + context.getResources().getString(R.string.evaluate_star_2);
        } else if (evaluateGrade == 3) {
            evaluateText = "已评价 · 3星  " + context.getResources().getString(R.string.evaluate_star_3);
        } else if (evaluateGrade == 4) {
            evaluateText = "已评价 · 4星  " + context.getResources().getString(R.string.evaluate_star_4);
        } else if (evaluateGrade == 5) {
            evaluateText = "已评价 · 5星  " + context.getResources().getString(R.string.evaluate_star_5);
        }
        mTvGoodsEvaluate.setText(evaluateText);


        //包装评分
        Integer packageGrade = mEvaluateDetailInfoResponse.getPackageGrade() != null ? mEvaluateDetailInfoResponse.getPackageGrade() : 0;
        this.mRatingCountExpressPackage = packageGrade;
        // Shows the saved score. The listener below then keeps the field in step with the user's
        // taps.
        mRbExpressPackage.setStar(packageGrade);
        starCharacter(mRatingCountExpressPackage, mTvStarExpressPackageDesc);
        mRbExpressPackage.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The float from the bar is truncated to an int, so 4.0 becomes 4 and 3.5 would
                // become 3.
                mRatingCountExpressPackage = (int) RatingCount;
                starCharacter(mRatingCountExpressPackage, mTvStarExpressPackageDesc);
            }
        });

        //配送评分
        Integer deliverGrade = mEvaluateDetailInfoResponse.getDeliverGrade() != null ? mEvaluateDetailInfoResponse.getDeliverGrade() : 0;
        this.mRatingCountDeliverySpeed = deliverGrade;
        mRbDeliverySpeed.setStar(deliverGrade);
        starCharacter(mRatingCountDeliverySpeed, mTvStarDeliverySpeedDesc);
        mRbDeliverySpeed.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                mRatingCountDeliverySpeed = (int) RatingCount;
                starCharacter(mRatingCountDeliverySpeed, mTvStarDeliverySpeedDesc);
            }
        });

        //快递员服务评分
        Integer courierGrade = mEvaluateDetailInfoResponse.getCourierGrade() != null ? mEvaluateDetailInfoResponse.getCourierGrade() : 0;
        this.mRatingCountCourierService = courierGrade;
        mRbCourierService.setStar(courierGrade);
        starCharacter(mRatingCountCourierService, mTvStarCourierServiceDesc);
        mRbCourierService.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                mRatingCountCourierService = (int) RatingCount;
                starCharacter(mRatingCountCourierService, mTvStarCourierServiceDesc);
            }
        });
    }

    @OnClick({R.id.ll_btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_btn_submit://提交
                // Ignores the tap when ClickUtils.is2000Click reports it as a repeat click.
                if (ClickUtils.is2000Click()) {
                    return;
                }

                // Set before validation; if validation fails, nothing is sent and the value is
                // simply overwritten on the next attempt.
                this.mTouchButton = 2;

                // A single unrated category is enough to block submission and show the "complete
                // all ratings" toast.
                if (mRatingCountExpressPackage == 0 ||
                        mRatingCountDeliverySpeed == 0 ||
                        mRatingCountCourierService == 0) {
                    HelpUtil.showToast(context, "请完成所有评分");
                    return;
                }
                evaluateLogistics(mId, this.mRatingCountExpressPackage, this.mRatingCountDeliverySpeed,
                        this.mRatingCountCourierService, mTouchButton, HelpUtil.getUserToken());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With all three scores at 0 there is nothing to keep, so the screen closes directly;
        // otherwise the user must confirm in the dialog.
        if (mRatingCountExpressPackage == 0 &&
                mRatingCountDeliverySpeed == 0 &&
                mRatingCountCourierService == 0) {
            finish();
        } else {
            showExitEvaluateDialog();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first key-down of a held back key. Returning true skips the default
        // handling so the same onBackPressed decision applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Maps scores 1 to 5 to their caption strings. Any other value, such as 0, leaves the
     * TextView's current text as it is.
     */
    private void starCharacter(int RatingCount, TextView tvDes) {
        if (RatingCount == 1) {
            tvDes.setText(context.getResources().getString(R.string.evaluate_star_1));
        } else if (RatingCount == 2) {
            tvDes.setText(context.getResources().getString(R.string.evaluate_star_2));
        } else if (RatingCount == 3) {
            tvDes.setText(context.getResources().getString(R.string.evaluate_star_3));
        } else if (RatingCount == 4) {
            tvDes.setText(context.getResources().getString(R.string.evaluate_star_4));
        } else if (RatingCount == 5) {
            tvDes.setText(context.getResources().getString(R.string.evaluate_star_5));
        }
    }

    /**
     * 显示退出评价dialog
     */
    private void showExitEvaluateDialog() {
        // A new dialog is built on each call and kept in the field so its own listener can dismiss
        // it.
        mCustomEvaluateExitDialog = new CustomEvaluateExitDialog(context);
        mCustomEvaluateExitDialog.setCustomCommonDialog("确定退出评价吗？",
                "已编辑的内容将自动保存", "继续评价", "退出评价");

        mCustomEvaluateExitDialog.setOnDoClickListener(new CustomEvaluateExitDialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View view) {//继续评价
                mCustomEvaluateExitDialog.dismiss();
            }

            @Override
            public void onRightClick(View view) {//退出评价
                // The dialog is dismissed before the repeat-click check, so it closes even when
                // the request is skipped.
                mCustomEvaluateExitDialog.dismiss();
                if (ClickUtils.is2000Click()) {
                    return;
                }

                // Unlike submit, the exit path sends the current scores even if some are still 0,
                // with mode 1. The dialog text tells the user their edits are saved.
                mTouchButton = 1;
                evaluateLogistics(mId, mRatingCountExpressPackage, mRatingCountDeliverySpeed,
                        mRatingCountCourierService, mTouchButton, HelpUtil.getUserToken());
            }
        });
        // Back press and outside taps are disabled, so the dialog closes only through one of its
        // two buttons.
        new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(mCustomEvaluateExitDialog)
                .show();
    }

    /**
     * 提交评价
     *
     * @param id
     * @param packageGrade
     * @param deliverGrade
     * @param courierGrade
     */
    private void evaluateLogistics(String id, int packageGrade, int deliverGrade, int courierGrade,
                                   int touchButton, String memberToken) {
        // Shown here and hidden in both onSuccess and onError.
        showLoadingYD(loadingView, 2);
        EvaluateRequsetManager.getInstance().evaluateLogistics(id, packageGrade, deliverGrade, courierGrade,
                touchButton, HelpUtil.getUserToken(), new IHomeResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        hideLoadingYD(loadingView);

                        // Mode 1 (exit) just closes. Mode 2 (submit) shows a toast and refreshes
                        // whichever screen is still alive, checking the to-be-evaluated list
                        // first, then the evaluation center, then neither.
                        if (mTouchButton == 1) {
                            finish();
                        } else if (mTouchButton == 2) {
                            HelpUtil.showToast(context, "评价成功");
                            if (ToBeEvaluateListActivity.mInstance != null && !ToBeEvaluateListActivity.mInstance.isFinishing()) {
                                //待评价列表界面

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //通知界面数据变动
                                        EventBus.getDefault().post(new MessageEventObject(ToBeEvaluateListActivity.REFRESH_TO_BE_EVALUATE_LIST, ""));
                                        EventBus.getDefault().post(new MessageEventObject(OrderActivity.ORDER_DETAIL_SOME_CLICK, ""));
                                        EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_DETAIL_REFRESH, ""));
                                        //通知动态查询订单数量
                                        EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
                                    }
                                }, Cons.EVALUATE_DELAY_TIME_SUCCESS);
                                // Finishes right away; the delayed events are posted later.
                                finish();//结束当前界面
                            } else if (EvaluateCenterActivity.mInstance != null && !EvaluateCenterActivity.mInstance.isFinishing()) {//评价中心界面

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //通知界面数据变动
                                        EventBus.getDefault().post(new MessageEventObject(EvaluateCenterActivity.REFRESH_EVALUATE_CENTER_LIST_SERVICE_1, ""));
                                        //通知动态查询订单数量
                                        EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
                                    }
                                }, Cons.EVALUATE_DELAY_TIME_SUCCESS);
                                finish();//结束当前界面
                            } else {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //通知界面数据变动
                                        EventBus.getDefault().post(new MessageEventObject(OrderActivity.ORDER_DETAIL_SOME_CLICK, ""));
                                        EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_DETAIL_REFRESH, ""));
                                        //通知动态查询订单数量
                                        EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
                                    }
                                }, Cons.EVALUATE_DELAY_TIME_SUCCESS);
                                finish();//结束当前界面
                            }
                        }
                    }

                    @Override
                    public void onError(String errCode, final String errMsg) {
                        hideLoadingYD(loadingView);

                        // Every error shows the server's message. Only the two codes checked below
                        // also close the screen.
                        HelpUtil.showToast(context, errMsg);

                        // For 400804, every refresh event, including both list screens, is
                        // broadcast no matter which screen is alive, and then the screen closes.
                        if (TextUtils.equals(errCode, "400804")) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //通知界面数据变动
                                    EventBus.getDefault().post(new MessageEventObject(ToBeEvaluateListActivity.REFRESH_TO_BE_EVALUATE_LIST, ""));
                                    EventBus.getDefault().post(new MessageEventObject(OrderActivity.ORDER_DETAIL_SOME_CLICK, ""));
                                    EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_DETAIL_REFRESH, ""));
                                    EventBus.getDefault().post(new MessageEventObject(EvaluateCenterActivity.REFRESH_EVALUATE_CENTER_LIST_SERVICE_1, ""));
                                    //通知动态查询订单数量
                                    EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
                                }
                            }, Cons.EVALUATE_DELAY_TIME_ERRCODE);
                            finish();//结束当前界面
                        } else if (TextUtils.equals(errCode, "400801")) {
                            if (ToBeEvaluateListActivity.mInstance != null && !ToBeEvaluateListActivity.mInstance.isFinishing()) {
                                //待评价列表界面

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //通知界面数据变动
                                        EventBus.getDefault().post(new MessageEventObject(ToBeEvaluateListActivity.REFRESH_TO_BE_EVALUATE_LIST, ""));
                                        EventBus.getDefault().post(new MessageEventObject(OrderActivity.ORDER_DETAIL_SOME_CLICK, ""));
                                        EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_DETAIL_REFRESH, ""));
                                        //通知动态查询订单数量
                                        EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
                                    }
                                }, Cons.EVALUATE_DELAY_TIME_ERRCODE);

                                finish();//结束当前界面
                            } else if (EvaluateCenterActivity.mInstance != null && !EvaluateCenterActivity.mInstance.isFinishing()) {//评价中心界面

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //通知界面数据变动
                                        EventBus.getDefault().post(new MessageEventObject(EvaluateCenterActivity.REFRESH_EVALUATE_CENTER_LIST_SERVICE_1, ""));
                                        //通知动态查询订单数量
                                        EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
                                    }
                                }, Cons.EVALUATE_DELAY_TIME_ERRCODE);

                                finish();//结束当前界面
                            } else {//未知来源
                                // Neither list screen is alive, so only the order screens and the
                                // order count are refreshed.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //通知界面数据变动
                                        EventBus.getDefault().post(new MessageEventObject(OrderActivity.ORDER_DETAIL_SOME_CLICK, ""));
                                        EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_DETAIL_REFRESH, ""));
                                        //通知动态查询订单数量
                                        EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
                                    }
                                }, Cons.EVALUATE_DELAY_TIME_ERRCODE);

                                finish();//结束当前界面
                            }

                        }
                    }

                    @Override
                    public void onResult(String response) {

                    }
                });
    }
}
