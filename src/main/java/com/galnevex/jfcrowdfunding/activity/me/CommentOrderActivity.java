/*
 * Lets the user rate one order on three rows of five stars (goods, logistics, customer service),
 * pick preset remarks shown as tags, and submit both with an HTTP PUT. A star click goes through
 * LevelOnClickListener, which repaints its row and calls initFlowLayout; that swaps the two remark
 * strings for that category and, when the grade moves into a different band, drops that category's
 * selected tags. listEvaluateContentList always holds six remarks in fixed slots (0–1 goods, 2–3
 * logistics, 4–5 customer service), and listEvaluatePositionList holds the sorted slot indices the
 * user picked. On confirm, the picked strings are joined with commas and sent with the three
 * grades by doEvaluateGoods, whose callbacks tell the handler to hide the loading view.
 */
package com.galnevex.jfcrowdfunding.activity.me;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.LogUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.ReceiveSuccessActivity;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Both layouts chosen in onCreate must contain every view id looked up in initView, because each
 * lookup result is cast and used without a null check.
 */
public class CommentOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 返回
     */
    private RelativeLayout mRlBack;
    /**
     * 标题
     */
    private TextView mTvTitle;
    /**
     * Holds this activity; it is used for toasts and for the inflater that builds tag views.
     */
    Context context;
    /**
     * Created in initData; it only acts on message 10, which hides the loading view after a
     * request finishes.
     */
    private Handler handler;
    private LoadingFlashView loadingView;

    private RelativeLayout mRlTop1;
    private View mTopView;
    private LinearLayout mLlTop2;
    private LinearLayout mLlGoods1;
    private LinearLayout mLlGoods2;
    private LinearLayout mLlGoods3;
    private LinearLayout mLlGoods4;
    private LinearLayout mLlGoods5;
    private LinearLayout mLlLogistics1;
    private LinearLayout mLlLogistics2;
    private LinearLayout mLlLogistics3;
    private LinearLayout mLlLogistics4;
    private LinearLayout mLlLogistics5;
    private LinearLayout mLlCustom1;
    private LinearLayout mLlCustom2;
    private LinearLayout mLlCustom3;
    private LinearLayout mLlCustom4;
    private LinearLayout mLlCustom5;
    private TagFlowLayout mFlowLayout;
    private LinearLayout mLlConfirm;

    /**
     * Ids of the five goods stars in order, so list index i is star i and the grade it sets is i +
     * 1; the logistics and customer-service arrays below follow the same rule.
     */
    private int[] intIvGoods = {R.id.iv_goods_1, R.id.iv_goods_2, R.id.iv_goods_3, R.id.iv_goods_4, R.id.iv_goods_5};
    private List<ImageView> listImageViewGoods = new ArrayList<>();
    private int[] intIvLogistics = {R.id.iv_logistics_1, R.id.iv_logistics_2, R.id.iv_logistics_3, R.id.iv_logistics_4, R.id.iv_logistics_5};
    private List<ImageView> listImageViewLogistics = new ArrayList<>();
    private int[] intIvCustom = {R.id.iv_custom_1, R.id.iv_custom_2, R.id.iv_custom_3, R.id.iv_custom_4, R.id.iv_custom_5};
    private List<ImageView> listImageViewCustom = new ArrayList<>();
    //评价内容
    private List<String> listEvaluateContentList = new ArrayList<>();
    //商品评价等级
    private int goodsGrade = 3;
    /**
     * Set when a new goods grade falls in a different band (1, 2–3 or 4–5) than the previous one;
     * the goods branch of initFlowLayout then drops selected tags 0 and 1. The default grade of 3
     * matches the level23 goods strings loaded by the -3 case.
     */
    private boolean isResetFlowGoods = false;

    //物流评价等级
    private int logisticsGrade = 3;
    /**
     * Same idea for logistics, whose bands are 1–2 and 3–5 and whose tags sit in slots 2 and 3.
     */
    private boolean isResetFlowLogistics = false;

    //客服评价等级
    private int customerServiceGrade = 3;
    /**
     * Same idea for customer service: bands 1–2 and 3–5, tags in slots 4 and 5.
     */
    private boolean isResetFlowCustom = false;

    //用户评价内容
    private String evaluateContent = "";
    /**
     * Selected tag slots, kept in ascending order by the tag listener; each value is 0–5 and
     * indexes listEvaluateContentList.
     */
    private List<Integer> listEvaluatePositionList = new ArrayList<>();
    private List<Integer> listShouldRemovePositionList = new ArrayList<>();
    /**
     * Read from the intent extras; if extras exist but lack the key, getLong gives 0, and with no
     * extras it stays null.
     */
    private Long orderId;
    /**
     * 当前订单是否已经被评价过一次
     */
    private boolean isEvaluateOnce;
    /**
     * 完成
     */
    private TextView mTvRightName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before initView looks up views, initView must find
        // mFlowLayout before initFlowLayout fills it, and initData creates the handler before any
        // request can post to it.
        super.onCreate(savedInstanceState);
        context = this;
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            orderId = bundle.getLong("orderId");
            isEvaluateOnce = bundle.getBoolean("isEvaluateOnce", false);

        }
        // An order that has already been rated once gets the comment-only layout; otherwise the
        // confirm-and-comment layout is used.
        if (isEvaluateOnce) {
            setContentView(R.layout.activity_comment_order);
        } else {
            setContentView(R.layout.activity_confirm_and_comment);

        }
        initView();
        initData();
        initFlowLayout(-3, -1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Uses mTopView as the status-bar view and asks for dark status-bar text; addTag stores
        // this configuration under the given tag.
        ImmersionBar.with(this)
                .statusBarView(mTopView)
                .fullScreen(false)
                .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色
                .autoDarkModeEnable(true)
                .addTag("PicAndColor")//给上面参数打一个标记，以后可以通过标记再找到它
                .init();
    }

    private void initView() {
        loadingView = (LoadingFlashView) findViewById(R.id.loadingView);
        mTopView = findViewById(R.id.top_view);
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        // Back just closes the page; nothing is submitted.
        mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        // The "完成" label also closes the page without submitting (see onClick).
        mTvRightName = (TextView) findViewById(R.id.tv_completed);
        mTvRightName.setText("完成");
        mTvRightName.setOnClickListener(this);
        mRlTop1 = (RelativeLayout) findViewById(R.id.rl_top_1);
        mLlTop2 = (LinearLayout) findViewById(R.id.ll_top_2);
        mLlGoods1 = (LinearLayout) findViewById(R.id.ll_goods_1);
        mLlGoods2 = (LinearLayout) findViewById(R.id.ll_goods_2);
        mLlGoods3 = (LinearLayout) findViewById(R.id.ll_goods_3);
        mLlGoods4 = (LinearLayout) findViewById(R.id.ll_goods_4);
        mLlGoods5 = (LinearLayout) findViewById(R.id.ll_goods_5);
        mLlLogistics1 = (LinearLayout) findViewById(R.id.ll_logistics_1);
        mLlLogistics2 = (LinearLayout) findViewById(R.id.ll_logistics_2);
        mLlLogistics3 = (LinearLayout) findViewById(R.id.ll_logistics_3);
        mLlLogistics4 = (LinearLayout) findViewById(R.id.ll_logistics_4);
        mLlLogistics5 = (LinearLayout) findViewById(R.id.ll_logistics_5);
        mLlCustom1 = (LinearLayout) findViewById(R.id.ll_custom_1);
        mLlCustom2 = (LinearLayout) findViewById(R.id.ll_custom_2);
        mLlCustom3 = (LinearLayout) findViewById(R.id.ll_custom_3);
        mLlCustom4 = (LinearLayout) findViewById(R.id.ll_custom_4);
        mLlCustom5 = (LinearLayout) findViewById(R.id.ll_custom_5);
        mFlowLayout = (TagFlowLayout) findViewById(R.id.flowLayout);
        mLlConfirm = (LinearLayout) findViewById(R.id.ll_confirm);
        // The confirm area is the only control that sends the rating.
        mLlConfirm.setOnClickListener(this);

        //本地图片处理
        for (int i : intIvGoods) {
            // Lookup follows the id array order, so list position matches star position.
            listImageViewGoods.add((ImageView) findViewById(i));
        }
        for (int i : intIvLogistics) {
            listImageViewLogistics.add((ImageView) findViewById(i));
        }
        for (int i : intIvCustom) {
            listImageViewCustom.add((ImageView) findViewById(i));
        }
        // The listener gets the category (0 goods, 1 logistics, 2 customer service) and the star
        // index 0–4.
        for (int i = 0; i < listImageViewGoods.size(); i++) {
            listImageViewGoods.get(i).setOnClickListener(new LevelOnClickListener(0, i));
        }
        for (int i = 0; i < listImageViewLogistics.size(); i++) {
            listImageViewLogistics.get(i).setOnClickListener(new LevelOnClickListener(1, i));
        }
        for (int i = 0; i < listImageViewCustom.size(); i++) {
            listImageViewCustom.get(i).setOnClickListener(new LevelOnClickListener(2, i));
        }
        // Tag taps are mirrored into listEvaluatePositionList by MyOnTagClickListener.
        mFlowLayout.setOnTagClickListener(new MyOnTagClickListener());

    }

    /**
     * Negative types fill the empty remark list with six strings; types 0–2 replace one category's
     * pair for a star index. Example: goods at 3, the user taps the fourth star (index 3): grade
     * becomes 4, which is in the 4–5 band while 3 is not, so slots 0–1 get level45 text and any
     * selected 0 or 1 is dropped. A later tap on the fifth star stays in the band and keeps the
     * selection.
     */
    private void initFlowLayout(int type, int grade) {
        //清空内容
        mFlowLayout.removeAllViews();
        // Converts the zero-based star index into a 1–5 grade; for the negative setup types the
        // value is not used.
        grade = grade + 1;
        switch (type) {
            // The setup cases use add(index, ...) and expect an empty list; only onCreate calls
            // this, and it passes -3, which fits the default grade of 3 in every row.
            case -3: {
                //默认评分3星
                listEvaluateContentList.add(0, getString(R.string.order_goods_evaluate_goods_level23_1));
                listEvaluateContentList.add(1, getString(R.string.order_goods_evaluate_goods_level23_2));
                listEvaluateContentList.add(2, getString(R.string.order_goods_evaluate_logistics_level35_1));
                listEvaluateContentList.add(3, getString(R.string.order_goods_evaluate_logistics_level35_2));
                listEvaluateContentList.add(4, getString(R.string.order_goods_evaluate_custom_level35_1));
                listEvaluateContentList.add(5, getString(R.string.order_goods_evaluate_custom_level35_2));
            }
            break;
            case -2: {
                listEvaluateContentList.add(0, getString(R.string.order_goods_evaluate_goods_level45_1));
                listEvaluateContentList.add(1, getString(R.string.order_goods_evaluate_goods_level45_2));
                listEvaluateContentList.add(2, getString(R.string.order_goods_evaluate_logistics_level35_1));
                listEvaluateContentList.add(3, getString(R.string.order_goods_evaluate_logistics_level35_2));
                listEvaluateContentList.add(4, getString(R.string.order_goods_evaluate_custom_level35_1));
                listEvaluateContentList.add(5, getString(R.string.order_goods_evaluate_custom_level35_2));
            }
            break;
            case -1: {
                listEvaluateContentList.add(0, getString(R.string.order_goods_evaluate_goods_level1_1));
                listEvaluateContentList.add(1, getString(R.string.order_goods_evaluate_goods_level1_2));
                listEvaluateContentList.add(2, getString(R.string.order_goods_evaluate_logistics_level12_1));
                listEvaluateContentList.add(3, getString(R.string.order_goods_evaluate_logistics_level12_2));
                listEvaluateContentList.add(4, getString(R.string.order_goods_evaluate_custom_level12_1));
                listEvaluateContentList.add(5, getString(R.string.order_goods_evaluate_custom_level12_2));

            }
            break;
            // Goods has three bands: 1, 2–3 and 4–5.
            case 0: {
                //商品评分
                if (grade == 1) {
                    listEvaluateContentList.set(0, getString(R.string.order_goods_evaluate_goods_level1_1));
                    listEvaluateContentList.set(1, getString(R.string.order_goods_evaluate_goods_level1_2));
                    // Compares with the previous goodsGrade, which must happen before goodsGrade
                    // is overwritten with the new grade.
                    if (goodsGrade != 1) {
                        isResetFlowGoods = true;
                    } else {
                        isResetFlowGoods = false;
                    }
                } else if (grade == 2 || grade == 3) {

                    listEvaluateContentList.set(0, getString(R.string.order_goods_evaluate_goods_level23_1));
                    listEvaluateContentList.set(1, getString(R.string.order_goods_evaluate_goods_level23_2));
                    if (goodsGrade != 2 && goodsGrade != 3) {
                        isResetFlowGoods = true;
                    } else {
                        isResetFlowGoods = false;
                    }

                } else {
                    listEvaluateContentList.set(0, getString(R.string.order_goods_evaluate_goods_level45_1));
                    listEvaluateContentList.set(1, getString(R.string.order_goods_evaluate_goods_level45_2));
                    if (goodsGrade != 4 && goodsGrade != 5) {
                        isResetFlowGoods = true;
                    } else {
                        isResetFlowGoods = false;
                    }
                }
                //选中了之前评价一星的，然后改为5星，就需要清空
                goodsGrade = grade;
                // The outer loop removes the first 0 or 1 it meets, and the inner pass removes any
                // other. Example: [0,1,4] loses 0 at i = 0, becomes [1,4], and the inner pass
                // removes 1, leaving [4].
                if (isResetFlowGoods) {
                    for(int i = 0; i < listEvaluatePositionList.size(); i++){
                        if (listEvaluatePositionList.get(i) == 0 || listEvaluatePositionList.get(i) == 1) {
                            listEvaluatePositionList.remove(i);
                            for(int j = 0 ;j < listEvaluatePositionList.size() ;j++){
                                if (listEvaluatePositionList.get(j) == 0 || listEvaluatePositionList.get(j) == 1) {
                                    listEvaluatePositionList.remove(j);
                                }
                            }

                        }

                    }
                }

            }
            break;
            // Logistics has two bands, 1–2 and 3–5, and its remarks sit in slots 2 and 3.
            case 1: {
                if (grade == 1 || grade == 2) {
                    listEvaluateContentList.set(2, getString(R.string.order_goods_evaluate_logistics_level12_1));
                    listEvaluateContentList.set(3, getString(R.string.order_goods_evaluate_logistics_level12_2));
                    // Compares with the old logisticsGrade before it is replaced.
                    if (logisticsGrade != 1 && logisticsGrade != 2) {
                        isResetFlowLogistics = true;
                    } else {
                        isResetFlowLogistics = false;
                    }
                } else {
                    listEvaluateContentList.set(2, getString(R.string.order_goods_evaluate_logistics_level35_1));
                    listEvaluateContentList.set(3, getString(R.string.order_goods_evaluate_logistics_level35_2));
                    if (logisticsGrade != 3 && logisticsGrade != 4 && logisticsGrade != 5) {
                        isResetFlowLogistics = true;
                    } else {
                        isResetFlowLogistics = false;
                    }
                }
                // The stored grade is updated only after the band comparison.
                logisticsGrade = grade;
                // Example: [1,2,3] keeps 1 at i = 0, removes 2 at i = 1 giving [1,3], and the
                // inner pass removes 3, leaving [1].
                if (isResetFlowLogistics) {
                    for(int i = 0; i < listEvaluatePositionList.size(); i++){
                        if (listEvaluatePositionList.get(i)==2 || listEvaluatePositionList.get(i)==3) {
                            listEvaluatePositionList.remove(i);
                            for(int j = 0 ;j < listEvaluatePositionList.size() ;j++){
                                if (listEvaluatePositionList.get(j) == 2 || listEvaluatePositionList.get(j) == 3) {
                                    listEvaluatePositionList.remove(j);
                                }
                            }
                        }

                    }
                }

            }
            break;
            // Customer service uses the same 1–2 and 3–5 bands, with slots 4 and 5.
            case 2: {
                if (grade == 1 || grade == 2) {
                    listEvaluateContentList.set(4, getString(R.string.order_goods_evaluate_custom_level12_1));
                    listEvaluateContentList.set(5, getString(R.string.order_goods_evaluate_custom_level12_2));
                    // Compares with the old customerServiceGrade before it is replaced.
                    if (customerServiceGrade != 1 && customerServiceGrade != 2) {
                        isResetFlowCustom = true;
                    } else {
                        isResetFlowCustom = false;
                    }

                } else {
                    listEvaluateContentList.set(4, getString(R.string.order_goods_evaluate_custom_level35_1));
                    listEvaluateContentList.set(5, getString(R.string.order_goods_evaluate_custom_level35_2));
                    if (customerServiceGrade != 3 && customerServiceGrade != 4 && customerServiceGrade != 5) {
                        isResetFlowCustom = true;
                    } else {
                        isResetFlowCustom = false;
                    }
                }
                customerServiceGrade = grade;
                // Same removal as above, for slots 4 and 5.
                if (isResetFlowCustom) {
                    for(int i = 0; i < listEvaluatePositionList.size(); i++){
                        if (listEvaluatePositionList.get(i) == 4 || listEvaluatePositionList.get(i) == 5) {
                            listEvaluatePositionList.remove(i);
                            for(int j = 0 ;j < listEvaluatePositionList.size() ;j++){
                                if (listEvaluatePositionList.get(j) == 4 || listEvaluatePositionList.get(j) == 5) {
                                    listEvaluatePositionList.remove(j);
                                }
                            }
                        }

                    }
                }

            }
            break;
        }
        // A snapshot of the current six strings; the adapter shows them in slot order, so tag
        // position equals slot index.
        String[] mVals = listEvaluateContentList.toArray(new String[0]);
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Allows all six tags to be selected at once.
        mFlowLayout.setMaxSelectCount(6);
        TagAdapter<String> adapter = new TagAdapter<String>(mVals) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each tag is a TextView inflated from the item layout without attaching it; the
                // flow layout adds it.
                TextView tv = (TextView) mInflater.inflate(R.layout.item_confirm_and_comment_flow_tv, mFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        };
        mFlowLayout.setAdapter(adapter);
        // Rebuilding the adapter creates fresh views, so the surviving selections are marked
        // again. Every stored value is 0–5, and the list always holds six strings.
        for (int i = 0; i < listEvaluatePositionList.size(); i++) {
            mFlowLayout.getChildAt(listEvaluatePositionList.get(i)).setSelected(true);

        }

    }

    /**
     * Shows the loading view, adds the order id, three grades and the joined remarks to the base
     * parameter map, and sends them with the user token as a PUT. The tag parameter is an empty
     * string when no remark was picked.
     */
    private void doEvaluateGoods(Long orderId, int goodsGrade, int logisticsGrade, int customerServiceGrade,
                                 String tag, String token) {
        showLoadingYD(loadingView, 2);
        Map<String, String> map = LibApplication.getBaseMapList();
        map.put("orderId", String.valueOf(orderId));
        map.put("goodsGrade", String.valueOf(goodsGrade));
        map.put("logisticsGrade", String.valueOf(logisticsGrade));
        map.put("customerServiceGrade", String.valueOf(customerServiceGrade));
        map.put("tag", tag);
        HLHttpUtils<BaseResponse> hlHttpUtils = new HLHttpUtils<>();
        hlHttpUtils.put(map, Cons.EVALUTE_GOODS(), token)
                .setCallBackPut(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse successData) {
                        // Message 10 hides the loading view; both the success and failure paths
                        // send it.
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, "评价成功");
                        //关掉奖励到账页面
                        if (null != ReceiveSuccessActivity.mInstance
                                && !ReceiveSuccessActivity.mInstance.isFinishing()) {
                            ReceiveSuccessActivity.mInstance.finish();
                        }
                        // Two events tell order screens that an order detail changed and that a
                        // comment succeeded; the page then closes.
                        EventBus.getDefault().post(new MessageEventObject(OrderActivity.ORDER_DETAIL_SOME_CLICK,""));
                        EventBus.getDefault().post(new MessageEventObject(OrderActivity.REFRESH_BECAUSE_OF_COMMENT_SUCCESS,""));
                        finish();
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        // On failure the page stays open with its grades and tags intact, so the
                        // user can tap confirm again.
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, errMsg);
                    }

                    @Override
                    public void result(String jsonString) {

                    }
                });
    }

    /**
     * Toggles a tag's selected state and keeps listEvaluatePositionList in step with it; returns
     * true to report the click as handled.
     */
    class MyOnTagClickListener implements TagFlowLayout.OnTagClickListener {

        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            if (!parent.getChildAt(position).isSelected()) {
                parent.getChildAt(position).setSelected(true);
                // Sorting after each change keeps the slot order, which is also the order of
                // remarks in the submitted text.
                listEvaluatePositionList.add(position);
                Collections.sort(listEvaluatePositionList);
                LogUtil.e("MyOnTagClickListener", "MyOnTagClickListener=" + listEvaluatePositionList.toString());
            } else {
                parent.getChildAt(position).setSelected(false);
                // indexOf finds where the Integer value sits, and remove(int) deletes at that
                // index. Example: [2,5] with position 5 gives indexOf 1, leaving [2].
                listEvaluatePositionList.remove(listEvaluatePositionList.indexOf(position));
                Collections.sort(listEvaluatePositionList);
                LogUtil.e("MyOnTagClickListener", "MyOnTagClickListener=" + listEvaluatePositionList.toString());
            }

            return true;
        }
    }


    /**
     * Bound to one star: type picks the row and currentNum is the star's zero-based index.
     */
    class LevelOnClickListener implements View.OnClickListener {
        int type;
        int currentNum;

        private LevelOnClickListener(int type, int currentNum) {
            this.type = type;
            this.currentNum = currentNum;
        }

        @Override
        public void onClick(View view) {

            switch (type) {
                case 0: {
                    for (int i = 0; i < listImageViewGoods.size(); i++) {
                        // Lights stars 0 to currentNum and clears the rest. Example: currentNum 2
                        // lights three stars and leaves two normal.
                        if (i <= currentNum) {
                            listImageViewGoods.get(i).setBackgroundResource(R.drawable.icon_order_goods_evaluate_selected);
                        } else {
                            listImageViewGoods.get(i).setBackgroundResource(R.drawable.icon_order_goods_evaluate_normal);

                        }

                    }
                    // Passes the star index; initFlowLayout adds one to get the grade.
                    initFlowLayout(type, currentNum);
                }
                break;
                case 1: {
                    for (int i = 0; i < listImageViewLogistics.size(); i++) {
                        if (i <= currentNum) {
                            listImageViewLogistics.get(i).setBackgroundResource(R.drawable.icon_order_goods_evaluate_selected);
                        } else {
                            listImageViewLogistics.get(i).setBackgroundResource(R.drawable.icon_order_goods_evaluate_normal);
                        }

                    }
                    initFlowLayout(type, currentNum);
                }
                break;
                case 2: {
                    for (int i = 0; i < listImageViewCustom.size(); i++) {
                        if (i <= currentNum) {
                            listImageViewCustom.get(i).setBackgroundResource(R.drawable.icon_order_goods_evaluate_selected);
                        } else {
                            listImageViewCustom.get(i).setBackgroundResource(R.drawable.icon_order_goods_evaluate_normal);
                        }

                    }
                    initFlowLayout(type, currentNum);
                }
                break;
            }
            // Reports the click to the analytics tracker after the rating is handled.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }


    }

    private void initData() {
        // Runs on the main thread's looper. Returning false lets the message continue to the
        // handler's own handleMessage, which does nothing here.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                if (msg.what == 10) {
                    hideLoadingYD(loadingView);
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_confirm: {
                // Reset on every tap, so repeated confirms do not add to earlier text.
                evaluateContent = "";
                List<String> listNameShow = new ArrayList<>();
                // Maps each selected slot to its current remark, in ascending slot order.
                for (int i = 0; i < listEvaluatePositionList.size(); i++) {
                    listNameShow.add(listEvaluateContentList.get(listEvaluatePositionList.get(i)));
                }
                //所选评语用逗号拼接
                for (int i = 0; i < listNameShow.size(); i++) {

                    // Every remark except the last gets a trailing comma. Example: slots [0,3]
                    // with remarks A and B give "A,B"; no selection gives "".
                    if (i < listNameShow.size() - 1) {
                        evaluateContent = evaluateContent + (listNameShow.get(i) + ",");
                    } else if (i == listNameShow.size() - 1) {
                        evaluateContent = evaluateContent + listNameShow.get(i);
                    }
                }
                // Grades the user never touched are sent at their default of 3.
                doEvaluateGoods(orderId, goodsGrade, logisticsGrade,
                        customerServiceGrade, evaluateContent, HelpUtil.getUserToken());
            }
            break;
            // Closes the page without submitting.
            case R.id.tv_completed:finish();break;
        }
        // Reports the click to the analytics tracker, whichever control was tapped.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
