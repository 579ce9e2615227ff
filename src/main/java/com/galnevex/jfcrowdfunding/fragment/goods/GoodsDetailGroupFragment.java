/*
 * Renders the top block of a goods detail page: activity labels, coupon button, original, group
 * and current prices, chosen specification and service titles. The layout holds three mirrored
 * sets of widgets, and detailModel 1, 2 or 3 decides which set is shown. The host activity must be
 * a GoodsDetailsActivity: clicks on the coupon, service and specification rows, and several state
 * changes, are passed to it by casting getActivity(). setData stores the response and the views it
 * is given, fills the service line, then runs innerData. For detailModel 2 innerData can start a
 * countdown that finishes the activity. On the first visit innerData can chain three guide
 * overlays.
 */
package com.galnevex.jfcrowdfunding.fragment.goods;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.galnevex.baselibrary.animutils.AnimationsContainer;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.SPUtils;
import com.galnevex.baselibrary.utils.normalutils.ShadowNoRadiusLayout;
import com.galnevex.baselibrary.utils.time.SecondKillUtil;
import com.galnevex.baselibrary.utils.time.TimeUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.goods.GoodsDetailsActivity;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsDetailResponse;
import com.galnevex.jfcrowdfunding.utils.TextSpannable;
import com.galnevex.jfcrowdfunding.widget.maskguideview.ComponenGoodsDetailMask;
import com.galnevex.jfcrowdfunding.widget.maskguideview.ComponentHandMaskGoodsDetail;
import com.galnevex.jfcrowdfunding.widget.maskguideview.goodsdetails.ComponentGoodsDetailDeliveryMask;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * The fragment is its own click listener: initView registers it on the coupon buttons and the
 * specification and service rows of all three layouts, and onClick dispatches on the view id.
 */
public class GoodsDetailGroupFragment extends Fragment implements View.OnClickListener{
    /**
     * Set by the one-argument constructor, or filled from getContext() in onCreate.
     * TextSpannable.labelText and the countdown's end toast use it.
     */
    private Context context;
    /**
     * Across these paired fields, the unsuffixed widget belongs to the layout shown for
     * detailModel 1, the "1" widget to detailModel 2 and the "2" widget to detailModel 3.
     */
    private LinearLayout groupLl,groupLl1,groupLl2;
    private LinearLayout tipsLl,tipsLlStyle1,tipsLlStyle2;
    private ShadowNoRadiusLayout goodsStyle;
    private RelativeLayout goodsStyle1;
    private RelativeLayout goodsStyle2;
    private TextView groupNum,groupNum1,groupNum2;
    private TextView groupPrice,groupPrice1,groupPrice2;
    private TextView labelName,labelNameStyle1,labelNameStyle2;
    private TextView labelName1,labelName1Style1,labelName1Style2;
    private TextView labelName2,labelName2Style1,labelName2Style2;
    private TextView cashBtn,cashBtn1,cashBtn2;
    private ImageView labelImg,labelImg1,labelImg2;
    private ImageView rightArrow,rightArrow1,rightArrow2;
    private TextView mTvGoodsName,mTvGoodsName1,mTvGoodsName2;
    private TextView mTvStyle2GoodsName,mTvStyle2GoodsName1,mTvStyle2GoodsName2;
    private TextView mTvMoney,mTvMoney1,mTvMoney2;
    private TextView mTvMoneyIcon,mTvMoneyIcon1,mTvMoneyIcon2;
    private TextView mTvSpecifications,mTvSpecifications1,mTvSpecifications2;
    private LinearLayout mLlModelSerice,mLlModelSerice1,mLlModelSerice2;
    /**
     * Bottom buy bar owned by the activity, handed in through setData. It is the target of the
     * third guide overlay.
     */
    private LinearLayout mLlBottomBuy;
    private TextView mTvService,mTvService1,mTvService2;
    /**
     * Only one copy exists. It shows the original price minus the current price.
     */
    private TextView mSubsidyPrice;
    private TextView mTvParam;
    private TextView mTvOriginMoney,mTvOriginMoney1,mTvOriginMoney2;
    private LinearLayout mLlSpecifications,mLlSpecifications1,mLlSpecifications2;
    private boolean flag;
    private TextView mSpikeTime;
    /**
     * Countdown helper, created only for detailModel 2 when the end time is later than the server
     * time. It is bound to the activity lifecycle and released by destroyCountDown.
     */
    private SecondKillUtil mKillUtil;
    private LinearLayout spikeTimeLl;
    /**
     * Response from the latest setData call. showGuideView1 to showGuideView3 reuse it, together
     * with the other fields stored there, so setData must run before them.
     */
    private GoodsDetailResponse.DataBean data;
    private ImageView mIvGif;
    private boolean mIsFirstTimeStartGoodsDetail;
    /**
     * Frame animation played on mIvGif after the guides close. It is created lazily the first time
     * it is needed and then restarted on later dismissals.
     */
    private AnimationsContainer.FramesSequenceAnimation mAnimNewPlayerContainer;
    /**
     * Transparent targets of the second guide, one per layout.
     */
    private View placeholder_view,placeholder_view1,placeholder_view2;
    /**
     * Keeps the caller's context. Android re-creates fragments through the no-argument constructor
     * below, and in that case context stays null until onCreate.
     */
    public GoodsDetailGroupFragment(Context context) {
        this.context = context;
    }

    public GoodsDetailGroupFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Covers the no-argument construction path, so later code that reads context gets the
        // attached context.
        if (context == null) {
            context = getContext();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_goods_detail_group,container,false);
        // All widget fields are bound here. setData writes to them, so it may only be called after
        // the view has been created.
        initView(view);
        return view;
    }

    /**
     * Finds every widget of the three layouts. By default it shows the specification arrows and
     * makes the specification rows clickable; the sellOutFlagStatus methods change that later.
     */
    private void initView(View view) {
        groupLl =  view.findViewById(R.id.group_price_ll);
        groupLl1 = view.findViewById(R.id.group_price_ll1);
        groupLl2 = view.findViewById(R.id.group_price_ll2);
        placeholder_view = view.findViewById(R.id.placeholder_view);
        placeholder_view1 = view.findViewById(R.id.placeholder_view1);
        placeholder_view2 = view.findViewById(R.id.placeholder_view2);
        groupNum =  view.findViewById(R.id.group_num);
        groupNum1 = view.findViewById(R.id.group_num1);
        groupNum2 = view.findViewById(R.id.group_num2);
        groupPrice = view.findViewById(R.id.group_price);
        groupPrice1 = view.findViewById(R.id.group_price1);
        groupPrice2 = view.findViewById(R.id.group_price2);
        tipsLl = view.findViewById(R.id.tips_ll);
        tipsLlStyle1 = view.findViewById(R.id.tips_ll1);
        tipsLlStyle2 = view.findViewById(R.id.tips_ll2);
        labelName = view.findViewById(R.id.label_name);
        labelName1 = view.findViewById(R.id.label_name2);
        labelName2 = view.findViewById(R.id.label_name3);
        labelNameStyle1 = view.findViewById(R.id.label_name_style1);
        labelName1Style1 = view.findViewById(R.id.label_name2_style1);
        labelName2Style1 = view.findViewById(R.id.label_name3_style1);
        labelNameStyle2 = view.findViewById(R.id.label_name_style2);
        labelName1Style2 = view.findViewById(R.id.label_name2_style2);
        labelName2Style2 = view.findViewById(R.id.label_name3_style2);
        cashBtn = view.findViewById(R.id.cash_btn);
        cashBtn1 = view.findViewById(R.id.cash_btn1);
        cashBtn2 = view.findViewById(R.id.cash_btn2);
        // The three coupon buttons share one case in onClick, so whichever layout is visible opens
        // the same dialog.
        cashBtn.setOnClickListener(this);
        cashBtn1.setOnClickListener(this);
        cashBtn2.setOnClickListener(this);
        labelImg2 = view.findViewById(R.id.label_img2);
        labelImg1 = view.findViewById(R.id.label_img1);
        labelImg = view.findViewById(R.id.label_img);
        rightArrow = view.findViewById(R.id.right_arrow);
        rightArrow1 = view.findViewById(R.id.right_arrow1);
        rightArrow2 = view.findViewById(R.id.right_arrow2);
        mTvGoodsName = view.findViewById(R.id.tv_goods_name);
        mTvStyle2GoodsName = view.findViewById(R.id.tv_style2_goods_name);
        mTvGoodsName1 = view.findViewById(R.id.tv_goods_name1);
        mTvStyle2GoodsName1 = view.findViewById(R.id.tv_style2_goods_name1);
        mTvGoodsName2 = view.findViewById(R.id.tv_goods_name2);
        mTvStyle2GoodsName2 = view.findViewById(R.id.tv_style2_goods_name2);
        mTvOriginMoney = view.findViewById(R.id.tv_origin_money);
        mTvOriginMoney1 = view.findViewById(R.id.tv_origin_money1);
        mTvOriginMoney2 = view.findViewById(R.id.tv_origin_money2);
        mTvMoneyIcon = view.findViewById(R.id.tv_money_icon);
        mTvMoneyIcon1 = view.findViewById(R.id.tv_money_icon1);
        mTvMoneyIcon2 = view.findViewById(R.id.tv_money_icon2);
        mTvMoney = view.findViewById(R.id.tv_money);
        mTvMoney1 = view.findViewById(R.id.tv_money1);
        mTvMoney2 = view.findViewById(R.id.tv_money2);
        mTvSpecifications = view.findViewById(R.id.tv_specifications);
        mTvSpecifications1 = view.findViewById(R.id.tv_specifications1);
        mTvSpecifications2 = view.findViewById(R.id.tv_specifications2);
        mLlSpecifications = view.findViewById(R.id.ll_specifications);
        mLlSpecifications1 = view.findViewById(R.id.ll_specifications1);
        mLlSpecifications2 = view.findViewById(R.id.ll_specifications2);
        rightArrow.setVisibility(View.VISIBLE);
        rightArrow1.setVisibility(View.VISIBLE);
        rightArrow2.setVisibility(View.VISIBLE);
        // The arrows and clickable rows set here are the same state that sellOutFlagStatus
        // restores.
        mLlSpecifications.setClickable(true);
        mLlSpecifications1.setClickable(true);
        mLlSpecifications2.setClickable(true);
        mLlSpecifications.setOnClickListener(this);
        mLlSpecifications1.setOnClickListener(this);
        mLlSpecifications2.setOnClickListener(this);
        // Service rows of all three layouts open the activity's service view through onClick.
        mLlModelSerice = view.findViewById(R.id.ll_model_service);
        mLlModelSerice1 = view.findViewById(R.id.ll_model_service1);
        mLlModelSerice2 = view.findViewById(R.id.ll_model_service2);
        mLlModelSerice.setOnClickListener(this);
        mLlModelSerice1.setOnClickListener(this);
        mLlModelSerice2.setOnClickListener(this);
        mTvService = view.findViewById(R.id.tv_service);
        mTvService1 = view.findViewById(R.id.tv_service1);
        mTvService2 = view.findViewById(R.id.tv_service2);
        mSubsidyPrice = view.findViewById(R.id.subsidy_price);
        goodsStyle = view.findViewById(R.id.goods_status_style);
        goodsStyle1 = view.findViewById(R.id.goods_status_style1);
        goodsStyle2 = view.findViewById(R.id.goods_status_style2);
        mSpikeTime = view.findViewById(R.id.spike_time);
        spikeTimeLl = view.findViewById(R.id.spike_time_ll);
    }

    @Override
    public void onClick(View v) {
        // Each case groups the three copies of one control, so the handling does not depend on
        // which layout is visible.
        switch (v.getId()) {
            case R.id.cash_btn:
            case R.id.cash_btn1:
            case R.id.cash_btn2:
                // The coupon dialog opens only when ClickUtils.isLoginClick() returns false; when
                // it returns true the click does nothing here.
                if (!ClickUtils.isLoginClick()){
                    ((GoodsDetailsActivity)getActivity()).cashDialog();
                }
                break;
            // Delegates to the activity, which owns the service data and dialog.
            case R.id.ll_model_service:
            case R.id.ll_model_service1:
            case R.id.ll_model_service2:
                ((GoodsDetailsActivity)getActivity()).modelService();
                break;
            // Delegates specification selection to the activity. This row only receives clicks
            // while it is clickable; see the sellOutFlagStatus methods.
            case R.id.ll_specifications:
            case R.id.ll_specifications1:
            case R.id.ll_specifications2:
                ((GoodsDetailsActivity)getActivity()).specificationData();
                break;
        }
        // Reports every click to the analytics helper, including ids that matched no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    /**
     * Stores the response and the activity-owned views so the showGuideView1 to showGuideView3
     * methods can replay the guide later. It fills the service text first, then the rest of the
     * block. mPosition == 1 together with mIsFirstStartGoodsDetail true is what schedules the
     * first-visit guide.
     */
    public void setData(GoodsDetailResponse.DataBean data, int mPosition, boolean mIsFirstStartGoodsDetail,LinearLayout mLlBottomBuy,boolean flag,ImageView mIvGif,boolean mIsFirstTimeStartGoodsDetail, AnimationsContainer.FramesSequenceAnimation mAnimNewPlayerContainer){
        this.data = data;
        this.mLlBottomBuy = mLlBottomBuy;
        this.flag = flag;
        this.mIvGif = mIvGif;
        this.mAnimNewPlayerContainer = mAnimNewPlayerContainer;
        this.mIsFirstTimeStartGoodsDetail = mIsFirstTimeStartGoodsDetail;
        // getServiceDescriptions() must not be null, because initRecyclerviewDescription calls
        // size() on it directly.
        initRecyclerviewDescription(data.getServiceDescriptions());
        innerData(data,mPosition,mLlBottomBuy,flag,mIvGif,mIsFirstStartGoodsDetail,mIsFirstTimeStartGoodsDetail);
    }
    private void innerData(GoodsDetailResponse.DataBean data, int mPosition, LinearLayout mLlBottomBuy,boolean flag,ImageView mIvGif,boolean mIsFirstStartGoodsDetail,boolean mIsFirstTimeStartGoodsDetail) {
        // Both amounts are integers. They are turned into display strings only through
        // HelpUtil.changeF2Y and related calls below.
        int mOriginMoney = data.getOriginMoney();
        int mMoney = data.getMoney();

        // A null list leaves the tip rows unchanged, and an empty list hides them. For 1 to 3
        // names, that many label slots are filled in all three layouts and the rest hidden. For
        // example ["A","B"] shows A and B and hides the third slot. More than 3 names make the tip
        // rows visible but leave the labels as they were.
        if (data.getActiveNames()!=null) {
            if (data.getActiveNames().size()>0) {
                tipsLl.setVisibility(View.VISIBLE);
                tipsLlStyle1.setVisibility(View.VISIBLE);
                tipsLlStyle2.setVisibility(View.VISIBLE);
                switch (data.getActiveNames().size()) {
                    case 1:
                        labelName.setVisibility(View.VISIBLE);
                        labelNameStyle1.setVisibility(View.VISIBLE);
                        labelNameStyle2.setVisibility(View.VISIBLE);
                        labelName.setText(data.getActiveNames().get(0));
                        labelNameStyle1.setText(data.getActiveNames().get(0));
                        labelNameStyle2.setText(data.getActiveNames().get(0));

                        labelName1.setVisibility(View.GONE);
                        labelName1Style1.setVisibility(View.GONE);
                        labelName1Style2.setVisibility(View.GONE);

                        labelName2.setVisibility(View.GONE);
                        labelName2Style1.setVisibility(View.GONE);
                        labelName2Style2.setVisibility(View.GONE);
                        break;
                    case 2:
                        labelName.setVisibility(View.VISIBLE);
                        labelNameStyle1.setVisibility(View.VISIBLE);
                        labelNameStyle2.setVisibility(View.VISIBLE);
                        labelName.setText(data.getActiveNames().get(0));
                        labelNameStyle1.setText(data.getActiveNames().get(0));
                        labelNameStyle2.setText(data.getActiveNames().get(0));

                        labelName1.setVisibility(View.VISIBLE);
                        labelName1Style1.setVisibility(View.VISIBLE);
                        labelName1Style2.setVisibility(View.VISIBLE);
                        labelName1.setText(data.getActiveNames().get(1));
                        labelName1Style1.setText(data.getActiveNames().get(1));
                        labelName1Style2.setText(data.getActiveNames().get(1));

                        labelName2.setVisibility(View.GONE);
                        labelName2Style1.setVisibility(View.GONE);
                        labelName2Style2.setVisibility(View.GONE);
                        break;
                    case 3:
                        labelName.setVisibility(View.VISIBLE);
                        labelNameStyle1.setVisibility(View.VISIBLE);
                        labelNameStyle2.setVisibility(View.VISIBLE);
                        labelName.setText(data.getActiveNames().get(0));
                        labelNameStyle1.setText(data.getActiveNames().get(0));
                        labelNameStyle2.setText(data.getActiveNames().get(0));

                        labelName1.setVisibility(View.VISIBLE);
                        labelName1Style1.setVisibility(View.VISIBLE);
                        labelName1Style2.setVisibility(View.VISIBLE);
                        labelName1.setText(data.getActiveNames().get(1));
                        labelName1Style1.setText(data.getActiveNames().get(1));
                        labelName1Style2.setText(data.getActiveNames().get(1));

                        labelName2.setVisibility(View.VISIBLE);
                        labelName2Style1.setVisibility(View.VISIBLE);
                        labelName2Style2.setVisibility(View.VISIBLE);
                        labelName2.setText(data.getActiveNames().get(2));
                        labelName2Style1.setText(data.getActiveNames().get(2));
                        labelName2Style2.setText(data.getActiveNames().get(2));
                        break;
                    default:
                        break;
                }
            }else {
                tipsLl.setVisibility(View.GONE);
                tipsLlStyle1.setVisibility(View.GONE);
                tipsLlStyle2.setVisibility(View.GONE);
            }
        }
        // Only the value 1 shows the coupon button; every other value hides it in all three
        // layouts.
        if (data.getIfCoupon() == 1){
            cashBtn.setVisibility(View.VISIBLE);
            cashBtn1.setVisibility(View.VISIBLE);
            cashBtn2.setVisibility(View.VISIBLE);
        }else {
            cashBtn.setVisibility(View.GONE);
            cashBtn1.setVisibility(View.GONE);
            cashBtn2.setVisibility(View.GONE);
        }
        // Only the first original-price view is forced visible here. The other two keep the
        // visibility their layout gives them, and all three get the struck-through text.
        mTvOriginMoney.setVisibility(View.VISIBLE);
        HelpUtil.setTextViewTextStrikeThru(mTvOriginMoney,getString(R.string.rmb)+HelpUtil.changeF2Y(mOriginMoney,true));
        HelpUtil.setTextViewTextStrikeThru(mTvOriginMoney1,getString(R.string.rmb)+HelpUtil.changeF2Y(mOriginMoney,true));
        HelpUtil.setTextViewTextStrikeThru(mTvOriginMoney2,getString(R.string.rmb)+HelpUtil.changeF2Y(mOriginMoney,true));
        // The subsidy is the plain difference of the two integers. For example, an original of
        // 5000 and a money of 3800 passes 1200 to changeF2Y1.
        mSubsidyPrice.setText(HelpUtil.changeF2Y1(mOriginMoney-mMoney,true));
        int saleFlag = data.getSaleFlag();
        // Chooses the layout: 1, 2 and 3 each show one style container and hide the other two. Any
        // other value changes no container visibility and fills no name.
        int detailModel = data.getDetailModel();
        String marketLabelImgUrl = data.getMarketLabelImgUrl();

        String serverTime = data.getServerTime();
        String endTime = data.getEndTime();
        if (detailModel == 1) {
            // The group-price row exists only when salesModel is 1. Within it, saleFlag 3 hides
            // the row and tells the activity to set its floating state; any other saleFlag shows
            // the row.
            if (data.getSalesModel() == 1) {
                if (3 == saleFlag) {
                    groupLl.setVisibility(View.GONE);
                    ((GoodsDetailsActivity) getActivity()).floatingStatus();
                } else {
                    groupLl.setVisibility(View.VISIBLE);
                    // Appends the fixed suffix to the stock count, so a stock of 50 reads
                    // "50件优惠价".
                    groupNum.setText(data.getOriginStock() + "件优惠价");
                    // The guide is posted 300 ms later on the current thread's looper. This gives
                    // the row just made visible a chance to be laid out before the guide measures
                    // it as its highlight target.
                    if (mPosition == 1 && mIsFirstStartGoodsDetail){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showGuideView(data,groupLl,placeholder_view,mLlBottomBuy,flag,mIvGif,mIsFirstTimeStartGoodsDetail);
                            }
                        },300);
                    }
                }
                // Set even when saleFlag 3 hid the row, so the text is ready if the row is shown
                // again.
                groupPrice.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(data.getClusterPrice(), false));
            }else {
                groupLl.setVisibility(View.GONE);
            }
            goodsStyle.setVisibility(View.VISIBLE);
            goodsStyle1.setVisibility(View.GONE);
            goodsStyle2.setVisibility(View.GONE);
            TextSpannable.labelText(context,mTvGoodsName,mTvStyle2GoodsName,labelImg,marketLabelImgUrl,data.getName());
        }else if (detailModel == 2){
            // Same group-price logic as detailModel 1, applied to the second widget set. This
            // model also runs the flash-sale countdown.
            if (data.getSalesModel() == 1) {
                if (3 == saleFlag) {
                    groupLl1.setVisibility(View.GONE);
                    ((GoodsDetailsActivity) getActivity()).floatingStatus();
                } else {
                    groupLl1.setVisibility(View.VISIBLE);
                    groupNum1.setText(data.getOriginStock() + "件优惠价");
                    if (mPosition == 1 && mIsFirstStartGoodsDetail){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showGuideView(data,groupLl1,placeholder_view1,mLlBottomBuy,flag,mIvGif,mIsFirstTimeStartGoodsDetail);
                            }
                        },300);
                    }
                }
                groupPrice1.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(data.getClusterPrice(), false));
            }else {
                groupLl1.setVisibility(View.GONE);
            }
            goodsStyle1.setVisibility(View.VISIBLE);
            goodsStyle.setVisibility(View.GONE);
            goodsStyle2.setVisibility(View.GONE);
            // An empty or null time string leaves its timestamp at 0. When both are empty, 0 > 0
            // fails and the countdown row is hidden.
            long serverTimeLong = 0L;
            if (!TextUtils.isEmpty(serverTime)){
                serverTimeLong = TimeUtils.dateToTimestamp(serverTime);
            }
            long endTimeLong = 0L;
            if (!TextUtils.isEmpty(endTime)){
                endTimeLong = TimeUtils.dateToTimestamp(endTime);
            }
            if (endTimeLong>serverTimeLong) {
                // Stops and drops any earlier helper, so repeated setData calls never leave two
                // countdowns writing to mSpikeTime. It also leaves mKillUtil null, so a fresh
                // helper is always created just below.
                destroyCountDown();
                spikeTimeLl.setVisibility(View.VISIBLE);
                if (mKillUtil == null) {
                    // Bound to the activity's lifecycle rather than the fragment's.
                    mKillUtil = new SecondKillUtil(getActivity().getLifecycle());
                }
                mKillUtil.start(serverTimeLong, endTimeLong, new SecondKillUtil.OnCountDownCallBack() {
                    @Override
                    public void onProcess(String day, String hour, String minute, String second) {
                        // The day value is dropped, so only hour:minute:second is shown.
                        mSpikeTime.setText(hour + ":" + minute + ":" + second);
                    }

                    @Override
                    public void onFinish() {
                        HelpUtil.showToast(context, "当前商品活动已结束，再看看别的宝贝吧");
                        getActivity().finish();
                    }
                });
            }else {
                spikeTimeLl.setVisibility(View.GONE);
            }
            TextSpannable.labelText(context,mTvGoodsName1,mTvStyle2GoodsName1,labelImg1,marketLabelImgUrl,data.getName());
        }else if (detailModel == 3){
            // Same group-price logic as the other two models, applied to the third widget set;
            // this model has no countdown.
            if (data.getSalesModel() == 1) {
                if (3 == saleFlag) {
                    groupLl2.setVisibility(View.GONE);
                    ((GoodsDetailsActivity) getActivity()).floatingStatus();
                } else {
                    groupLl2.setVisibility(View.VISIBLE);
                    groupNum2.setText(data.getOriginStock() + "件优惠价");
                    if (mPosition == 1 && mIsFirstStartGoodsDetail){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showGuideView(data,groupLl2,placeholder_view2,mLlBottomBuy,flag,mIvGif,mIsFirstTimeStartGoodsDetail);
                            }
                        },300);
                    }
                }
                groupPrice2.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(data.getClusterPrice(), false));
            }else {
                groupLl2.setVisibility(View.GONE);
            }
            goodsStyle2.setVisibility(View.VISIBLE);
            goodsStyle.setVisibility(View.GONE);
            goodsStyle1.setVisibility(View.GONE);
            TextSpannable.labelText(context,mTvGoodsName2,mTvStyle2GoodsName2,labelImg2,marketLabelImgUrl,data.getName());
        }
        // Clears text left from an earlier call; a running countdown writes it again on its next
        // tick.
        mSpikeTime.setText("");
        mTvMoneyIcon.setText(getString(R.string.rmb));
        mTvMoneyIcon1.setText(getString(R.string.rmb));
        mTvMoneyIcon2.setText(getString(R.string.rmb));
        // The current price is formatted by changeF2Y and then passed through changeTVsize1, which
        // returns the value set on the view.
        mTvMoney.setText(HelpUtil.changeTVsize1(HelpUtil.changeF2Y(mMoney,false)));
        mTvMoney1.setText(HelpUtil.changeTVsize1(HelpUtil.changeF2Y(mMoney,false)));
        mTvMoney2.setText(HelpUtil.changeTVsize1(HelpUtil.changeF2Y(mMoney,false)));
        Log.d("TAGName","insertData 已选商品："+data.getNorm());
        // The chosen specification text is written to all three layouts; the log line above
        // records the same value.
        mTvSpecifications.setText(data.getNorm());
        mTvSpecifications1.setText(data.getNorm());
        mTvSpecifications2.setText(data.getNorm());
    }
    /**
     * Joins the titles of up to four service descriptions with ".", so three entries A, B, C read
     * "A.B.C". Entries after the fourth are ignored, and an empty list leaves the texts unchanged.
     */
    private void initRecyclerviewDescription(List<GoodsDetailResponse.DataBean.ServiceDescriptionsBean> list) {
        if (list.size()>0){
            if (list.size() == 1) {
                mTvService.setText(list.get(0).getTitle());
                mTvService1.setText(list.get(0).getTitle());
                mTvService2.setText(list.get(0).getTitle());
            }else if (list.size() == 2){
                mTvService.setText(list.get(0).getTitle() + "." + list.get(1).getTitle());
                mTvService1.setText(list.get(0).getTitle() + "." + list.get(1).getTitle());
                mTvService2.setText(list.get(0).getTitle() + "." + list.get(1).getTitle());
            }else if (list.size() == 3){
                mTvService.setText(list.get(0).getTitle() + "." + list.get(1).getTitle() + "." + list.get(2).getTitle());
                mTvService1.setText(list.get(0).getTitle() + "." + list.get(1).getTitle() + "." + list.get(2).getTitle());
                mTvService2.setText(list.get(0).getTitle() + "." + list.get(1).getTitle() + "." + list.get(2).getTitle());
            }else if (list.size() > 3){
                mTvService.setText(list.get(0).getTitle() + "." + list.get(1).getTitle() + "." + list.get(2).getTitle()+ "." + list.get(3).getTitle());
                mTvService1.setText(list.get(0).getTitle() + "." + list.get(1).getTitle() + "." + list.get(2).getTitle()+ "." + list.get(3).getTitle());
                mTvService2.setText(list.get(0).getTitle() + "." + list.get(1).getTitle() + "." + list.get(2).getTitle()+ "." + list.get(3).getTitle());
            }
        }
    }
    /**
     * Shows three guide overlays in a row, each from its own builder. First, a dimmed highlight of
     * the group-price row with a hand component. Second, a transparent overlay on the placeholder
     * with the delivery mask. Last, a transparent overlay on the bottom buy bar with the main
     * mask. guide2 is shown last and sits on top; its dismissal closes the other two and decides
     * what runs next.
     */
    public void showGuideView(GoodsDetailResponse.DataBean data, LinearLayout layout, View view,LinearLayout mLlBottomBuy,boolean flag,ImageView mIvGif,boolean mIsFirstTimeStartGoodsDetail) {
        GuideBuilder builder = new GuideBuilder();
        // Alpha 120 dims the page around the group-price row. The padding enlarges the highlighted
        // area slightly beyond the row's bounds.
        builder.setTargetView(layout)
                .setAlpha(120)
                .setHighTargetCorner(getResources().getDimensionPixelOffset(R.dimen.dp_10))
                .setHighTargetPaddingLeft(getResources().getDimensionPixelOffset(R.dimen.dp_3))
                .setHighTargetPaddingRight(getResources().getDimensionPixelOffset(R.dimen.dp_3))
                .setHighTargetPaddingBottom(getResources().getDimensionPixelOffset(R.dimen.dp_6))
                .setHighTargetPaddingTop(getResources().getDimensionPixelOffset(R.dimen.dp_6));
        //设置引导布局的监听
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            // No action is needed on show or dismiss of this overlay; guide2's dismissal closes
            // it.
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });
        builder.addComponent(new ComponentHandMaskGoodsDetail(14, 15));
        Guide guide = builder.createGuide();
        // Attached to the activity window, so getActivity() must be non-null when the delayed
        // runnable fires.
        guide.show(getActivity());

        // a GuideBuilder can only create one guide, so each mask gets its own builder
        GuideBuilder builder1 = new GuideBuilder();
        // Alpha 0 keeps this overlay from adding a second dimming layer on top of the first one.
        builder1.setTargetView(view)
                .setAlpha(0)
                .setHighTargetCorner(getResources().getDimensionPixelOffset(R.dimen.dp_90))
                .setHighTargetPadding(0);
        builder1.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });
        ComponentGoodsDetailDeliveryMask componentDeliveryMask = new ComponentGoodsDetailDeliveryMask(-20,12);
        componentDeliveryMask.setOnNoPoppingClickListener(new ComponentGoodsDetailDeliveryMask.OnNoPoppingClickListener() {
            @Override
            public void onItemClick(View view) {
                // Writing false under isFirstTimeStartGoodsDetail makes the check in guide2's
                // onDismiss take the else branch, so the drag animation is skipped.
                SPUtils.put(getActivity(),"isFirstTimeStartGoodsDetail",false);
                ((GoodsDetailsActivity) getActivity()).floatingStatus();
            }
        });
        builder1.addComponent(componentDeliveryMask);

        Guide guide1 = builder1.createGuide();
        guide1.show(getActivity());

        GuideBuilder builder2 = new GuideBuilder();
        // mLlBottomBuy comes from setData; the showGuideView1 to showGuideView3 methods pass the
        // stored field.
        builder2.setTargetView(mLlBottomBuy)
                .setAlpha(0)
                .setHighTargetCorner(getResources().getDimensionPixelOffset(R.dimen.dp_90))
                .setHighTargetPadding(0);
        builder2.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                ((GoodsDetailsActivity) getActivity()).floatingStatus();
            }

            @Override
            public void onDismiss() {
                guide.dismiss();
                guide1.dismiss();
                if ((boolean) SPUtils.get(getActivity(),"isFirstTimeStartGoodsDetail",true) && data.getSaleFlag() != 3 && data.getSalesModel() != 0){
                    //拖拽悬浮区域
                    ((GoodsDetailsActivity) getActivity()).floatingStatus1();
                    if (mAnimNewPlayerContainer != null) {
                        mAnimNewPlayerContainer.start();
                    }else {
                        // Built once from the frame array and bound to mIvGif. It is kept in the
                        // field, so later dismissals restart the same animation instead of
                        // creating another.
                        mAnimNewPlayerContainer = AnimationsContainer.getInstance(R.array.anim_new_player_read, 25).createProgressDialogAnim(mIvGif);
                        mAnimNewPlayerContainer.start();
                    }
                }else {
                    ((GoodsDetailsActivity) getActivity()).floatingStatus();
                }
                // Stores false under this key each time the top overlay closes.
                SPUtils.put(getActivity(),"isFirstStartGoodsDetail",false);
            }
        });

        ComponenGoodsDetailMask componentMask = new ComponenGoodsDetailMask(0,70);
        // The flag is cleared and the floating state restored only when the component reports
        // doFlag true; a false click changes nothing here.
        componentMask.setOnNoPoppingClickListener(new ComponenGoodsDetailMask.OnNoPoppingClickListener() {
            @Override
            public void onItemClick(View view,boolean doFlag) {
                if (doFlag) {
                    SPUtils.put(getActivity(), "isFirstTimeStartGoodsDetail", false);
                    ((GoodsDetailsActivity) getActivity()).floatingStatus();
                }
            }
        });
        builder2.addComponent(componentMask);

        Guide guide2 = builder2.createGuide();
        // Shown last so it is the topmost overlay and receives the user's dismissal.
        guide2.show(getActivity());
    }
    /**
     * Safe to call repeatedly: after the first call mKillUtil is null and later calls do nothing.
     */
    public void destroyCountDown() {
        if (mKillUtil != null) {
            mKillUtil.destroy();
            mKillUtil = null;
        }
    }
    /**
     * Keeps the arrows visible but makes the specification rows non-clickable. Touches then
     * produce no click, although the listener stays attached.
     */
    public void sellOutFlagStatus3(){
        rightArrow.setVisibility(View.VISIBLE);
        rightArrow1.setVisibility(View.VISIBLE);
        rightArrow2.setVisibility(View.VISIBLE);
        mLlSpecifications.setClickable(false);
        mLlSpecifications1.setClickable(false);
        mLlSpecifications2.setClickable(false);
    }
    /**
     * Hides the arrows and disables clicks on the specification rows.
     */
    public void sellOutFlagStatus1(){
        rightArrow.setVisibility(View.GONE);
        rightArrow1.setVisibility(View.GONE);
        rightArrow2.setVisibility(View.GONE);
        mLlSpecifications.setClickable(false);
        mLlSpecifications1.setClickable(false);
        mLlSpecifications2.setClickable(false);
    }
    /**
     * Restores the default state from initView. setOnClickListener re-enables clickability as
     * well.
     */
    public void sellOutFlagStatus(){
        rightArrow.setVisibility(View.VISIBLE);
        rightArrow1.setVisibility(View.VISIBLE);
        rightArrow2.setVisibility(View.VISIBLE);
            mLlSpecifications.setClickable(true);
            mLlSpecifications1.setClickable(true);
            mLlSpecifications2.setClickable(true);
        mLlSpecifications.setOnClickListener(this);
        mLlSpecifications1.setOnClickListener(this);
        mLlSpecifications2.setOnClickListener(this);
    }
    /**
     * Replays the guide for the detailModel 1 layout using the fields stored by setData.
     * showGuideView2 and showGuideView3 do the same for the other two layouts.
     */
    public void showGuideView1() {
        this.showGuideView(data,groupLl,placeholder_view,mLlBottomBuy,flag,mIvGif,mIsFirstTimeStartGoodsDetail);
    }
    public void showGuideView2() {
        this.showGuideView(data,groupLl1,placeholder_view1,mLlBottomBuy,flag,mIvGif,mIsFirstTimeStartGoodsDetail);
    }
    public void showGuideView3() {
        this.showGuideView(data,groupLl2,placeholder_view2,mLlBottomBuy,flag,mIvGif,mIsFirstTimeStartGoodsDetail);
    }

    /**
     * These lifecycle overrides only call the framework method and forward the event to the
     * analytics fragment tracker, so page and visibility events get reported.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Visibility changes made through this hint are forwarded to the analytics tracker as well.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
