/*
 * Shows the full details of one product review. onCreate reads the review id and a source type
 * from the intent extras, binds every view in initView, sizes the status-bar spacer and then asks
 * GoodsRequsetManager for the review detail with the user token. Only the success callback changes
 * the screen: it fills the reviewer, date, stars and text, then sets the visibility of the audit
 * banners, follow-up section, merchant replies and image lists. Those visibility choices come from
 * fromType and the two audit statuses together. Scrolling past one screen height shows a
 * back-to-top button, and both rule links open the same web page.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.ShadowNoRadiusHardwareLayout;
import com.galnevex.baselibrary.widget.RoundImageView;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.CardScaleHelper.ScreenUtil;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsEvaluateDetail;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.goodsutils.GoodsRequsetManager;
import com.galnevex.jfcrowdfunding.utils.DateUtils;
import com.galnevex.jfcrowdfunding.utils.ListUtil;
import com.galnevex.jfcrowdfunding.utils.RatingBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * The activity itself handles clicks only for the two rule links, while the back button and the
 * back-to-top button have their own listeners.
 */
public class EvaluateDetailActivity extends BaseActivity implements View.OnClickListener {


    private View mTopView;
    private ShadowNoRadiusHardwareLayout shl_data;
    private LinearLayout open_ll;
    private View tips_view;
    private LinearLayout examine_layout_top;
    private LinearLayout examine_layout;
    private TextView examine_rule_top;
    private TextView examine_rule;
    private View examine_layout_view;
    private NestedScrollView nested_scrollView;
    private ImageView iv_to_top;
    private RoundImageView evaluate_detail_img;
    private TextView evaluate_detail_name;
    private TextView evaluate_detail_time;
    private RatingBar rb_evaluate;
    private TextView evaluate_detail_tips;
    private TextView evaluate_detail_title;
    private RecyclerView evaluate_detail_img_rlv;
    private LinearLayout add_evaluate_ll;
    private View evaluate_detail_img_view;
    private TextView review_txt;
    private RelativeLayout review_txt_layout;
    private TextView review_content;
    private RecyclerView review_img;
    private ShadowNoRadiusHardwareLayout add_evaluate_shop;
    private TextView shop_title;
    private ImageView shop_img;
    private TextView shop_name;
    private TextView shop_time;
    private TextView shop_content;
    private RelativeLayout mRlBack;
    /**
     * Comes from the "EvaluateId" extra and is passed unchanged to the request. It stays null when
     * the intent has no extras.
     */
    private String evaluateId;
    /**
     * Comes from the "EvaluateFromType" extra: 1 allows the audit-pending banners and 2 does not.
     * It is 0 when the extras or the key are missing, and 0 takes every hide branch below.
     */
    private int fromType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_detail);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            evaluateId = extras.getString("EvaluateId");
            fromType = extras.getInt("EvaluateFromType");
        }
        // initView must run first, because setTopViewHeight and initData both use the view fields
        // it assigns.
        initView();
        setTopViewHeight();
        initData();
    }

    private void initData() {
        getGoodsEvaluate(evaluateId);


    }

    private void getGoodsEvaluate(String evaluateId) {
        // The request is asynchronous. onResult and onError do nothing, so a failure or a result
        // of another type leaves the screen as it was.
        GoodsRequsetManager.getInstance().getGoodsEvaluateDetail(evaluateId, HelpUtil.getUserToken(), new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                if (result instanceof GoodsEvaluateDetail) {
                    // The data card is made visible only after a parsed detail has arrived.
                    shl_data.setVisibility(View.VISIBLE);
                    GoodsEvaluateDetail.DataBean data = ((GoodsEvaluateDetail) result).getData();
                    evaluate_detail_name.setText(data.getUserName());
                    // A null or empty avatar URL skips Glide and sets a bundled default drawable
                    // as the background instead.
                    if (!TextUtils.isEmpty(data.getUserImgUrl())) {
                        Glide.with(context).load(data.getUserImgUrl()).into(evaluate_detail_img);
                    } else {
                        evaluate_detail_img.setBackgroundResource(R.drawable.icon_home_fourth_default_header_2);
                    }
                    //处理日期问题
                    String evaluateTime = data.getEvaluateTime();
                    if (!TextUtils.isEmpty(evaluateTime)) {
                        // Keeps the first ten characters, which is the yyyy-MM-dd part of a
                        // timestamp written in that form. A non-empty value must therefore be at
                        // least ten characters long.
                        String date = evaluateTime.substring(0, 10);
                        evaluate_detail_time.setText(date);
                    }
                    evaluate_detail_tips.setText(data.getSpecificationName());
                    rb_evaluate.setStar(data.getEvaluateGrade());
                    int auditStatus = data.getAuditStatus();//2  审核中
                    // This sets the top banner from fromType and auditStatus. The empty-content and
                    // no-follow-up branches below can hide it again, so the final state depends on
                    // all three checks.
                    if (fromType == 1 && auditStatus == 2) {
                        examine_layout_top.setVisibility(View.VISIBLE);
                    } else {
                        examine_layout_top.setVisibility(View.GONE);
                    }
                    //评价内容---有的话展示分割线，没有分割线展示也隐藏显示
                    if (!TextUtils.isEmpty(data.getEvaluateContent())) {
                        if (auditStatus == 2) {
                            examine_layout_view.setVisibility(View.VISIBLE);
                        }
                        evaluate_detail_title.setText(data.getEvaluateContent());
                        evaluate_detail_title.setVisibility(View.VISIBLE);
                        tips_view.setVisibility(View.VISIBLE);
                    } else {
                        evaluate_detail_title.setVisibility(View.GONE);
                        open_ll.setVisibility(View.GONE);
                        tips_view.setVisibility(View.GONE);
                        examine_layout_view.setVisibility(View.GONE);
                        examine_layout_top.setVisibility(View.GONE);
                    }


                    //追评
                    if(data.getAdditionalEvaluateVO()!=null){
                        examine_layout_view.setVisibility(View.GONE);//追评时分割线隐藏
                        String[] AdditionalDistanceTime = DateUtils.getDistanceTimeNoDouble(data.getBuyTime(), data.getAdditionalEvaluateVO().getAdditionalEvaluateTime());
                        // The first element of the array is read as a day count. "0" gives the
                        // same-day text, and any other value, such as "3", is put into the "after
                        // N days" text.
                        if (AdditionalDistanceTime[0].equals("0")) {
                            review_txt.setText("购买当天追评");
                        } else {
                            review_txt.setText("购买" + AdditionalDistanceTime[0] + "天后追评");
                        }
                        String additionalEvaluateContent = data.getAdditionalEvaluateVO().getEvaluateContent();
                        //没有追评内容  隐藏展示
                        if (!TextUtils.isEmpty(additionalEvaluateContent)) {
                            review_content.setText(additionalEvaluateContent);
                            review_content.setVisibility(View.VISIBLE);
                        } else {
                            review_content.setVisibility(View.GONE);
                        }
                        List<String> additionalEvaluateImgList = data.getAdditionalEvaluateVO().getEvaluateImgList();
                        if (!ListUtil.isEmpty(additionalEvaluateImgList)) {
                            review_img.setVisibility(View.VISIBLE);
                            // Each successful response builds a new adapter and a vertical
                            // LinearLayoutManager for the follow-up images.
                            EvaluateImgAdapter evaluateImgAdapter = new EvaluateImgAdapter(context, additionalEvaluateImgList);
                            review_img.setLayoutManager(new LinearLayoutManager(context));
                            review_img.setAdapter(evaluateImgAdapter);

                        } else {
                            review_img.setVisibility(View.GONE);
                        }
                        //Additionalauditstatus追评审核状态：1已审核2待审核
                        int additionalAuditStatus = data.getAdditionalEvaluateVO().getAdditionalAuditStatus();
                        // The follow-up block is shown when fromType is 1 with status 1 or 2, or
                        // when fromType is 2 with status 1. The pending banner appears only for
                        // fromType 1 with status 2. Any other pair, for example fromType 2 with
                        // status 2, hides both.
                        if (fromType == 1&&additionalAuditStatus==2) {
                            examine_layout.setVisibility(View.VISIBLE);
                            add_evaluate_ll.setVisibility(View.VISIBLE);
                        } else if (fromType == 2&&additionalAuditStatus==1) {
                            examine_layout.setVisibility(View.GONE);
                            add_evaluate_ll.setVisibility(View.VISIBLE);
                        }else if(fromType == 1&&additionalAuditStatus==1) {
                            examine_layout.setVisibility(View.GONE);
                            add_evaluate_ll.setVisibility(View.VISIBLE);
                        }else{
                            add_evaluate_ll.setVisibility(View.GONE);
                            examine_layout.setVisibility(View.GONE);
                        }
                    } else {
                        //fromType 1.有审核展示  2.没有审核展示
                        //这里的审核中展示指的是初评
                        if (fromType == 1 && auditStatus == 2) {
                            examine_layout_top.setVisibility(View.VISIBLE);
                            examine_layout_view.setVisibility(View.VISIBLE);
                        } else {
                            examine_layout_view.setVisibility(View.GONE);
                            examine_layout_top.setVisibility(View.GONE);
                        }
                        add_evaluate_ll.setVisibility(View.GONE);
                        examine_layout.setVisibility(View.GONE);
                    }
                    //商家回复
                    List<GoodsEvaluateDetail.DataBean.EvaluateReplyVOList> evaluateReplyVOList = data.getEvaluateReplyVOList();
                    if (!ListUtil.isEmpty(data.getEvaluateReplyVOList())) {
                        if (!ListUtil.isEmpty(data.getEvaluateReplyVOList())) {
                            add_evaluate_shop.setVisibility(View.VISIBLE);
                            // The reply time is passed with the pattern yyyy-MM-dd HH:mm:ss, and
                            // the returned string is shown as it is.
                            String dateDayHours = DateUtils.getDateDayHours(evaluateReplyVOList.get(0).getReplyTime(), "yyyy-MM-dd HH:mm:ss");
                            shop_time.setText(dateDayHours);
                            shop_content.setText(evaluateReplyVOList.get(0).getReplyContent());
                            int size = evaluateReplyVOList.size();
                            shop_title.setText(size + "条回复");
                        } else {
                            add_evaluate_shop.setVisibility(View.GONE);
                        }
                    }
                    //评价图片
                    List<String> evaluateImgList = data.getEvaluateImgList();
                    // The divider under the review images is shown or hidden together with the
                    // image list.
                    if (!ListUtil.isEmpty(evaluateImgList)) {
                        EvaluateImgAdapter evaluateImgAdapter = new EvaluateImgAdapter(context, evaluateImgList);
                        evaluate_detail_img_rlv.setLayoutManager(new LinearLayoutManager(context));
                        evaluate_detail_img_rlv.setAdapter(evaluateImgAdapter);
                        evaluate_detail_img_rlv.setVisibility(View.VISIBLE);
                        evaluate_detail_img_view.setVisibility(View.VISIBLE);//只要展示评价图片 下面会多一个view
                    } else {
                        evaluate_detail_img_rlv.setVisibility(View.GONE);
                        evaluate_detail_img_view.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onResult(String responseEntity) {

            }

            @Override
            public void onError(String message, String code) {

            }
        });
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Turns the status-bar icons dark after the base class has done its own immersion setup.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * 设置顶部尺寸
     */
    private void setTopViewHeight() {
        // The spacer fills the width and is exactly as tall as the status bar, so the content
        // below it starts under the bar.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = ImmersionBar.getStatusBarHeight(this);
        mTopView.setLayoutParams(layoutParams);
    }

    private void initView() {
        mTopView = this.findViewById(R.id.top_view);
        shl_data = (ShadowNoRadiusHardwareLayout) this.findViewById(R.id.shl_data);
        open_ll = (LinearLayout) this.findViewById(R.id.open_ll);
        tips_view = this.findViewById(R.id.tips_view);
        examine_layout_top = (LinearLayout) this.findViewById(R.id.examine_layout_top);
        examine_layout = (LinearLayout) this.findViewById(R.id.examine_layout);
        examine_rule_top = (TextView) this.findViewById(R.id.examine_rule_top);
        examine_rule = (TextView) this.findViewById(R.id.examine_rule);
        examine_layout_view = this.findViewById(R.id.examine_layout_view);
        examine_rule_top.setOnClickListener(this);
        examine_rule.setOnClickListener(this);
        evaluate_detail_img = (RoundImageView) this.findViewById(R.id.evaluate_detail_img);
        iv_to_top = (ImageView) this.findViewById(R.id.iv_to_top);
        nested_scrollView = (NestedScrollView) this.findViewById(R.id.nested_scrollView);
        iv_to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nested_scrollView.scrollTo(0, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // View.setOnScrollChangeListener needs API 23. Below that level, scrolling never toggles
        // the back-to-top button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            nestedScrollViewStatus();
        }

        evaluate_detail_name = (TextView) this.findViewById(R.id.evaluate_detail_name);
        evaluate_detail_time = (TextView) this.findViewById(R.id.evaluate_detail_time);
        rb_evaluate = (RatingBar) this.findViewById(R.id.rb_evaluate);
        evaluate_detail_tips = (TextView) this.findViewById(R.id.evaluate_detail_tips);
        evaluate_detail_title = (TextView) this.findViewById(R.id.evaluate_detail_title);
        evaluate_detail_img_rlv = (RecyclerView) this.findViewById(R.id.evaluate_detail_img_rlv);
        add_evaluate_ll = (LinearLayout) this.findViewById(R.id.add_evaluate_ll);
        evaluate_detail_img_view = this.findViewById(R.id.evaluate_detail_img_view);
        review_txt = (TextView) this.findViewById(R.id.review_txt);
        review_txt_layout = (RelativeLayout) this.findViewById(R.id.review_txt_layout);
        review_content = (TextView) this.findViewById(R.id.review_content);
        review_img = (RecyclerView) this.findViewById(R.id.review_img);
        add_evaluate_shop = (ShadowNoRadiusHardwareLayout) this.findViewById(R.id.add_evaluate_shop);
        shop_title = (TextView) this.findViewById(R.id.shop_title);
        shop_img = (ImageView) this.findViewById(R.id.shop_img);
        shop_name = (TextView) this.findViewById(R.id.shop_name);
        shop_time = (TextView) this.findViewById(R.id.shop_time);
        shop_content = (TextView) this.findViewById(R.id.shop_content);
        mRlBack = (RelativeLayout) this.findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(view -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

    }

    private void nestedScrollViewStatus() {
        nested_scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The button appears once the scroll offset reaches one screen height. With a 2000
                // px screen, scrollY 1999 keeps it hidden and 2000 shows it. The screen height is
                // read again on every scroll event.
                int screenHeight = ScreenUtil.getScreenHeight(context);
                if (Math.abs(scrollY) < screenHeight) {
                    iv_to_top.setVisibility(View.GONE);
                } else {
                    iv_to_top.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Both rule links, the top one and the follow-up one, open the same evaluation-rules page
        // titled "评价规则".
        switch (v.getId()) {
            case R.id.examine_rule_top:
            case R.id.examine_rule:
                IntentUtils.gotoWebViewActivity(Cons.ABOUT_EVALUATION_H5(), "评价规则");
                break;
            default:
                break;
        }
        // Tracking runs for every click that reaches this method, including ids that match no
        // case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
