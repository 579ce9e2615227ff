/*
 * Shows a three-row star rating screen for a received order (goods, logistics, customer service)
 * with a row of selectable tag phrases, and submits the grades and chosen tags. A star tap goes
 * through LevelOnClickListener into initFlowLayout, which swaps that row's two tag texts for the
 * band the new grade falls in, drops that row's selected tags when the band changes, and rebuilds
 * the TagFlowLayout. Tag taps update listEvaluatePositionList, the shared record of selected
 * positions that initFlowLayout reapplies after each rebuild. The confirm bar joins the selected
 * texts and sends them with the three grades in a PUT request. initFlowLayout(-3, -1) must run
 * before any star tap, because the per-row cases only overwrite slots it created.
 */
package com.galnevex.jfcrowdfunding.activity.me;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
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
 * @desc    收货成功/已评价
 */
public class ConfirmAndCommentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate; used for toasts and for the LayoutInflater in
     * initFlowLayout.
     */
    Context context;

    /**
     * Spacer that setTopViewHeight sizes to the status bar height and that initImmersionBar hands
     * to ImmersionBar as the status bar view.
     */
    private View mTopView;
    private RelativeLayout mRlBack;
    private TextView mTvTitle, mTvRightName;
    private RelativeLayout mRlTop1;
    private LinearLayout mLlTop2, mLlGoods1, mLlGoods2, mLlGoods3, mLlGoods4, mLlGoods5;
    private LinearLayout mLlLogistics1, mLlLogistics2, mLlLogistics3, mLlLogistics4, mLlLogistics5;
    private LinearLayout mLlCustom1, mLlCustom2, mLlCustom3, mLlCustom4, mLlCustom5;
    private TagFlowLayout mFlowLayout;
    private LinearLayout mLlConfirm;

    /**
     * Read from the extras in onCreate; getLong gives 0 if the key is missing, and with no extras
     * at all it stays null, which String.valueOf sends as the text null.
     */
    private Long orderId;

    /**
     * Goods star ids in display order; the array index is the star index given to
     * LevelOnClickListener, so index 2 means grade 3.
     */
    private int intIvGoods[] = {
            R.id.iv_goods_1, R.id.iv_goods_2,
            R.id.iv_goods_3, R.id.iv_goods_4, R.id.iv_goods_5
    };
    /**
     * Filled in initView in the same order as intIvGoods, so LevelOnClickListener can light stars
     * by index.
     */
    private List<ImageView> listImageViewGoods = new ArrayList<ImageView>();

    private int intIvLogistics[] = {
            R.id.iv_logistics_1, R.id.iv_logistics_2,
            R.id.iv_logistics_3, R.id.iv_logistics_4, R.id.iv_logistics_5
    };
    private List<ImageView> listImageViewLogistics = new ArrayList<ImageView>();

    private int intIvCustom[] = {
            R.id.iv_custom_1, R.id.iv_custom_2,
            R.id.iv_custom_3, R.id.iv_custom_4, R.id.iv_custom_5
    };
    private List<ImageView> listImageViewCustom = new ArrayList<ImageView>();

    /**
     * Tag texts, six slots once initFlowLayout(-3, -1) has run: 0 and 1 for goods, 2 and 3 for
     * logistics, 4 and 5 for customer service. Star taps overwrite a pair in place, so positions
     * stay stable.
     */
    private List<String> listEvaluateContentList = new ArrayList<>();
    /**
     * Goods grade from 1 to 5; the default 3 matches the goods level23 texts loaded at start and
     * is what gets submitted if no goods star is tapped.
     */
    private int goodsGrade = 3;
    /**
     * Set in initFlowLayout when a new goods grade falls in a different band from the old one,
     * which clears selected positions 0 and 1.
     */
    private boolean isResetFlowGoods = false;
    /**
     * Logistics grade, default 3 to match the logistics level35 texts loaded at start; its bands
     * are 1-2 and 3-5.
     */
    private int logisticsGrade = 3;
    private boolean isResetFlowLogistics = false;
    /**
     * Customer service grade, with the same default and 1-2 / 3-5 bands as logisticsGrade.
     */
    private int customerServiceGrade = 3;
    private boolean isResetFlowCustom = false;
    /**
     * Comma-joined tag texts, rebuilt on each confirm tap and sent as the tag parameter.
     */
    private String evaluateContent = "";
    /**
     * Selected tag positions, kept ascending by MyOnTagClickListener; initFlowLayout prunes a
     * row's pair on a band change and marks the rest selected again after each rebuild.
     */
    private List<Integer> listEvaluatePositionList = new ArrayList<>();
    private List<Integer> listShouldRemovePositionList = new ArrayList<>();

    private boolean isEvaluateOnce;  // 只评价一次时使用单独的评价布局

    /**
     * Extras are read before setContentView because isEvaluateOnce chooses the layout; both
     * layouts must hold the views initView attaches listeners to, since those lookups are
     * dereferenced without checks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getLong("orderId");
            isEvaluateOnce = bundle.getBoolean("isEvaluateOnce", false);
        }
        if (isEvaluateOnce) {
            setContentView(R.layout.activity_confirm_and_comment_evaluate);
        } else {
            setContentView(R.layout.activity_confirm_and_comment);
        }

        // initView has to come first: the initFlowLayout and setTopViewHeight calls below
        // dereference mFlowLayout and mTopView, which it looks up.
        initView();
        // The initFlowLayout(-3, -1) call after this fills the empty tag list with six starting
        // texts matching grade 3 in every row; that case ignores the -1.
        initData();

        // 进来后默认设置3级流式布局
        initFlowLayout(-3, -1);

        // 设置顶部的view的高度
        setTopViewHeight();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // flag设置Handler接收到的信息
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            final int what = msg.what;
            return false;
        }
    });

    /**
     * Gives mTopView full width and a height equal to the status bar height reported by
     * ImmersionBar, so the content below starts under the status bar.
     */
    private void setTopViewHeight() {
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        linearParams.height = ImmersionBar.getStatusBarHeight(this);
        mTopView.setLayoutParams(linearParams);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Makes ImmersionBar use mTopView as the status bar view, with dark status bar text,
        // automatic dark-mode handling and a non-fullscreen layout.
        ImmersionBar.with(this).statusBarView(mTopView).fullScreen(false).statusBarDarkFont(true).autoDarkModeEnable(true).addTag("PicAndColor").init();
    }

    /**
     * Looks up the views and wires listeners: the back area finishes the activity, the 完成 label
     * and the confirm bar go to onClick, and each star gets a LevelOnClickListener carrying its
     * row type and index.
     */
    private void initView() {
        mTopView = findViewById(R.id.top_view);
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mTvTitle = (TextView) findViewById(R.id.tv_title);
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
        mLlConfirm.setOnClickListener(this);

        // 循环所有的Imageview_goods
        for (int item : intIvGoods) {
            ImageView imageView = findViewById(item);
            listImageViewGoods.add(imageView);
        }
        // 循环所有的Imageview_logistics
        for (int item : intIvLogistics) {
            ImageView imageView = findViewById(item);
            listImageViewLogistics.add(imageView);
        }
        // 循环所有的Imageview_custom
        for (int item : intIvCustom) {
            ImageView imageView = findViewById(item);
            listImageViewCustom.add(imageView);
        }
        // 设置Imageview_goods的相关点击事件
        for (int i = 0; i < listImageViewGoods.size(); i++) {
            // Listener index i matches intIvGoods[i] and listImageViewGoods index i, which
            // LevelOnClickListener needs when lighting stars 0 to i.
            ImageView imageView = findViewById(intIvGoods[i]);
            imageView.setOnClickListener(new LevelOnClickListener(0, i));
        }
        // 设置Imageview_logistics的相关点击事件
        for (int i = 0; i < listImageViewLogistics.size(); i++) {
            ImageView imageView = findViewById(intIvLogistics[i]);
            imageView.setOnClickListener(new LevelOnClickListener(1, i));
        }
        // 设置Imageview_custom的相关点击事件
        for (int i = 0; i < listImageViewCustom.size(); i++) {
            ImageView imageView = findViewById(intIvCustom[i]);
            imageView.setOnClickListener(new LevelOnClickListener(2, i));
        }
        mFlowLayout.setOnTagClickListener(new MyOnTagClickListener());
    }

    /**
     * Toggles a tag's selected state by hand and mirrors it in listEvaluatePositionList; returning
     * true consumes the click.
     */
    class MyOnTagClickListener implements TagFlowLayout.OnTagClickListener {
        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            if (!parent.getChildAt(position).isSelected()) {
                parent.getChildAt(position).setSelected(true);
                listEvaluatePositionList.add(position);
                // Sorting keeps positions ascending, so the submitted text lists tags in on-screen
                // order whatever order they were tapped in.
                Collections.sort(listEvaluatePositionList);
                LogUtil.e("MyOnTagClickListener", "MyOnTagClickListener=" + listEvaluatePositionList.toString());
            } else {
                parent.getChildAt(position).setSelected(false);
                // indexOf boxes position and searches by value, and the index it returns is then
                // removed by index: with [0,3,5] and position 3, indexOf gives 1 and the list
                // becomes [0,5].
                listEvaluatePositionList.remove(listEvaluatePositionList.indexOf(position));
                Collections.sort(listEvaluatePositionList);
                LogUtil.e("MyOnTagClickListener", "MyOnTagClickListener=" + listEvaluatePositionList.toString());
            }
            return true;
        }
    }

    /**
     * Handles a tap on star currentNum (0 to 4) in row type: lights the stars up to and including
     * it, then updates that row's tags through initFlowLayout.
     */
    class LevelOnClickListener implements View.OnClickListener {
        /**
         *  0 goods
         *  1 logistics
         *  2 custom
         */
        int type;
        int currentNum;
        private LevelOnClickListener(int type, int currentNum) {
            this.type = type;
            this.currentNum = currentNum;
        }
        @Override
        public void onClick(View v) {
            switch (type) {
                case 0:
                    // 货物评价
                    for (int i = 0; i < listImageViewGoods.size(); i ++) {
                        // Stars 0 to currentNum get the selected drawable and the rest the normal
                        // one; tapping the third star (currentNum 2) lights three stars, and a
                        // later tap on a lower star dims those above it.
                        if (i <= currentNum) {
                            listImageViewGoods.get(i).setBackgroundResource(R.drawable.icon_order_goods_evaluate_selected);
                        } else {
                            listImageViewGoods.get(i).setBackgroundResource(R.drawable.icon_order_goods_evaluate_normal);
                        }
                    }
                    //重新设置流式布局
                    initFlowLayout(type, currentNum);
                    break;
                case 1:
                    // 物流评价
                    for (int h = 0; h < listImageViewLogistics.size(); h ++) {
                        if (h <= currentNum) {
                            listImageViewLogistics.get(h).setBackgroundResource(R.drawable.icon_order_goods_evaluate_selected);
                        } else {
                            listImageViewLogistics.get(h).setBackgroundResource(R.drawable.icon_order_goods_evaluate_normal);
                        }
                    }
                    //重新设置流式布局
                    initFlowLayout(type, currentNum);
                    break;
                case 2:
                    // 客服评价
                    for (int j = 0; j < listImageViewCustom.size(); j ++) {
                        if (j <= currentNum) {
                            listImageViewCustom.get(j).setBackgroundResource(R.drawable.icon_order_goods_evaluate_selected);
                        } else {
                            listImageViewCustom.get(j).setBackgroundResource(R.drawable.icon_order_goods_evaluate_normal);
                        }
                    }
                    //重新设置流式布局
                    initFlowLayout(type, currentNum);
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * -3 恢复初始状态
     * -2 reset
     * -1 最少了，还需要自己手动设置
     *  0 goods
     *  1 logistics
     *  2 custom
     */
    private void initFlowLayout(int type, int currentNum) {
        // Clears the old tag views before the adapter is replaced below.
        mFlowLayout.removeAllViews();
        switch (type) {
            // Start state, called once from onCreate on the empty list: inserts six texts at
            // positions 0 to 5 that match grade 3 in every row, meaning the goods 2-3 band and the
            // logistics and customer service 3-5 band.
            case -3:
                listEvaluateContentList.add(0, getString(R.string.order_goods_evaluate_goods_level23_1));
                listEvaluateContentList.add(1, getString(R.string.order_goods_evaluate_goods_level23_2));
                listEvaluateContentList.add(2, getString(R.string.order_goods_evaluate_logistics_level35_1));
                listEvaluateContentList.add(3, getString(R.string.order_goods_evaluate_logistics_level35_2));
                listEvaluateContentList.add(4, getString(R.string.order_goods_evaluate_custom_level35_1));
                listEvaluateContentList.add(5, getString(R.string.order_goods_evaluate_custom_level35_2));
                break;
            // Inserts the goods 4-5 texts together with the logistics and customer service 3-5
            // texts; like -3 and -1, this case inserts rather than overwrites.
            case -2:
                listEvaluateContentList.add(0, getString(R.string.order_goods_evaluate_goods_level45_1));
                listEvaluateContentList.add(1, getString(R.string.order_goods_evaluate_goods_level45_2));
                listEvaluateContentList.add(2, getString(R.string.order_goods_evaluate_logistics_level35_1));
                listEvaluateContentList.add(3, getString(R.string.order_goods_evaluate_logistics_level35_2));
                listEvaluateContentList.add(4, getString(R.string.order_goods_evaluate_custom_level35_1));
                listEvaluateContentList.add(5, getString(R.string.order_goods_evaluate_custom_level35_2));
                break;
            // Inserts the lowest-band texts for all three rows.
            case -1:
                listEvaluateContentList.add(0, getString(R.string.order_goods_evaluate_goods_level1_1));
                listEvaluateContentList.add(1, getString(R.string.order_goods_evaluate_goods_level1_2));
                listEvaluateContentList.add(2, getString(R.string.order_goods_evaluate_logistics_level12_1));
                listEvaluateContentList.add(3, getString(R.string.order_goods_evaluate_logistics_level12_2));
                listEvaluateContentList.add(4, getString(R.string.order_goods_evaluate_custom_level12_1));
                listEvaluateContentList.add(5, getString(R.string.order_goods_evaluate_custom_level12_2));
                break;
            case 0:
                // 对goods维度的评价值：
                currentNum = currentNum + 1;
                // currentNum arrives as a star index from 0 to 4 and becomes a grade from 1 to 5
                // just above; goods has three bands, 1, 2-3 and 4-5, each with its own pair of
                // texts in slots 0 and 1.
                if (currentNum == 1) {
                    listEvaluateContentList.set(0, getString(R.string.order_goods_evaluate_goods_level1_1));
                    listEvaluateContentList.set(1, getString(R.string.order_goods_evaluate_goods_level1_2));
                    // Reset is true when the previous goodsGrade lies outside the new band: from
                    // 3, tapping the first star gives grade 1, and 3 != 1, so the selected goods
                    // tags are dropped because their texts have changed.
                    isResetFlowGoods = (goodsGrade != 1);
                } else if (currentNum == 2
                            || currentNum == 3) {
                    listEvaluateContentList.set(0, getString(R.string.order_goods_evaluate_goods_level23_1));
                    listEvaluateContentList.set(1, getString(R.string.order_goods_evaluate_goods_level23_2));
                    isResetFlowGoods = ! (goodsGrade == 2 || goodsGrade == 3);
                } else {
                    listEvaluateContentList.set(0, getString(R.string.order_goods_evaluate_goods_level45_1));
                    listEvaluateContentList.set(1, getString(R.string.order_goods_evaluate_goods_level45_2));
                    isResetFlowGoods = ! (goodsGrade == 4 || goodsGrade == 5);
                }
                // Stored only after the band checks, which need the old grade.
                goodsGrade = currentNum;
                // 回到初始状态，设置移除点击
                if (isResetFlowGoods) {
                    // Removes each 0 or 1 from the sorted selection. Trace [0,1,4]: k=0 finds 0
                    // and removes it, leaving [1,4]; the inner loop at l=0 finds 1 and removes it,
                    // leaving [4]; both loops then end.
                    for (int k = 0; k < listEvaluatePositionList.size(); k ++) {
                        if (listEvaluatePositionList.get(k) == 0 || listEvaluatePositionList.get(k) == 1) {
                            listEvaluatePositionList.remove(k);
                            for (int l = 0; l < listEvaluatePositionList.size(); l ++) {
                                if (listEvaluatePositionList.get(l) == 0 || listEvaluatePositionList.get(l) == 1) {
                                    listEvaluatePositionList.remove(l);
                                }
                            }
                        }
                    }
                }
                break;
            case 1:
                // 对logistics维度的评价值：
                currentNum = currentNum + 1;
                // Logistics has two bands, 1-2 and 3-5, written to slots 2 and 3; from the default
                // 3, tapping the second star gives grade 2, and 3 is outside 1-2, so reset is
                // true.
                if (currentNum == 1
                        || currentNum == 2) {
                    listEvaluateContentList.set(2, getString(R.string.order_goods_evaluate_logistics_level12_1));
                    listEvaluateContentList.set(3, getString(R.string.order_goods_evaluate_logistics_level12_2));
                    isResetFlowLogistics = ! (logisticsGrade == 1 || logisticsGrade == 2);
                } else {
                    listEvaluateContentList.set(2, getString(R.string.order_goods_evaluate_logistics_level35_1));
                    listEvaluateContentList.set(3, getString(R.string.order_goods_evaluate_logistics_level35_2));
                    isResetFlowLogistics = ! (logisticsGrade == 3 || logisticsGrade == 4 || logisticsGrade == 5);
                }
                logisticsGrade = currentNum;
                if (isResetFlowLogistics) {
                    // 回到初始状态，设置移除点击
                    for (int h = 0; h < listEvaluatePositionList.size(); h ++) {
                        // Same pruning as the goods case, for positions 2 and 3.
                        if (listEvaluatePositionList.get(h) == 2 || listEvaluatePositionList.get(h) == 3) {
                            listEvaluatePositionList.remove(h);
                            for (int i = 0; i < listEvaluatePositionList.size(); i ++) {
                                if (listEvaluatePositionList.get(i) == 2 || listEvaluatePositionList.get(i) == 3) {
                                    listEvaluatePositionList.remove(i);
                                }
                            }
                        }
                    }
                }
                break;
            case 2:
                // 对custom维度的评价值：
                currentNum = currentNum + 1;
                // Customer service uses the same 1-2 / 3-5 bands as logistics, on slots 4 and 5.
                if (currentNum == 1
                        || currentNum == 2) {
                    listEvaluateContentList.set(4, getString(R.string.order_goods_evaluate_custom_level12_1));
                    listEvaluateContentList.set(5, getString(R.string.order_goods_evaluate_custom_level12_2));
                    isResetFlowCustom = ! (customerServiceGrade == 1 || customerServiceGrade == 2);
                } else {
                    listEvaluateContentList.set(4, getString(R.string.order_goods_evaluate_custom_level35_1));
                    listEvaluateContentList.set(5, getString(R.string.order_goods_evaluate_custom_level35_2));
                    isResetFlowCustom = ! (customerServiceGrade == 3 || customerServiceGrade == 4 || customerServiceGrade == 5);
                }
                customerServiceGrade = currentNum;
                if (isResetFlowCustom) {
                    // 回到初始状态，设置移除点击
                    for (int j = 0; j < listEvaluatePositionList.size(); j ++) {
                        // Drops selected positions 4 and 5 in the same way.
                        if (listEvaluatePositionList.get(j) == 4 || listEvaluatePositionList.get(j) == 5) {
                            listEvaluatePositionList.remove(j);
                            for (int j1 = 0; j1 < listEvaluatePositionList.size(); j1 ++) {
                                if (listEvaluatePositionList.get(j1) == 4 || listEvaluatePositionList.get(j1) == 5) {
                                    listEvaluatePositionList.remove(j1);
                                }
                            }
                        }
                    }
                }
                break;
        }

        // 取出初始布局 + 流式布局 显示内容的list
        String[] tagContent = listEvaluateContentList.toArray(new String[] {});
        // 把评价标签的tv布局添加进TagFlowLayout中
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Allows up to six selected tags, which is every tag; selection is also tracked by hand in
        // MyOnTagClickListener.
        mFlowLayout.setMaxSelectCount(0x00000006);
        // Each tag is a TextView inflated from item_confirm_and_comment_flow_tv with the flow
        // layout as parent but not attached, so it gets layout params from that parent.
        TagAdapter<String> flowAdapter = new TagAdapter<String>(tagContent) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_confirm_and_comment_flow_tv, mFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        };
        // Setting the adapter creates fresh, unselected tag views from tagContent.
        mFlowLayout.setAdapter(flowAdapter);
        // 回到初始状态，设置已选中
        for (int m = 0; m < listEvaluatePositionList.size(); m ++) {
            // Marks the kept selections on the new views; each stored position comes from a tag
            // tap, so it is below the child count of six.
            mFlowLayout.getChildAt(listEvaluatePositionList.get(m)).setSelected(true);
        }
    }

    /**
     * Adds the order id, three grades and tag text to the base parameter map from LibApplication
     * and sends them as a PUT to Cons.EVALUTE_GOODS() with the user token.
     */
    private void doEvaluateGoods(Long orderId,
                                 int goodsGrade,
                                 int logisticsGrade,
                                 int customerServiceGrade,
                                 String evaluateContent,
                                 String token) {
        Map<String, String> map = LibApplication.getBaseMapList();
        map.put("orderId", String.valueOf(orderId));
        map.put("goodsGrade", String.valueOf(goodsGrade));
        map.put("logisticsGrade", String.valueOf(logisticsGrade));
        map.put("customerServiceGrade", String.valueOf(customerServiceGrade));
        // tag is an empty string when no tag is selected.
        map.put("tag", evaluateContent);

        HLHttpUtils<BaseResponse> mHttpOk = new HLHttpUtils<>();
        mHttpOk.put(map, Cons.EVALUTE_GOODS(), token).setCallBackPut(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {
                HelpUtil.showToast(context, "评价成功");
                // On success, closes ReceiveSuccessActivity through its static instance if it is
                // still open, so going back does not land on it.
                if (ReceiveSuccessActivity.mInstance != null) {
                    if (!ReceiveSuccessActivity.mInstance.isFinishing()) {
                        ReceiveSuccessActivity.mInstance.finish();
                    }
                }
                // 通知订单详情刷新当前订单数据
                EventBus.getDefault().post(new MessageEventObject(OrderActivity.ORDER_DETAIL_SOME_CLICK, ""));
                // 通知我的中的订单更新 进行中、全部、我的评价/售后列表
                EventBus.getDefault().post(new MessageEventObject(OrderActivity.REFRESH_BECAUSE_OF_COMMENT_SUCCESS, ""));
                finish();
            }

            @Override
            public void onFailure(String code, String msg) {
                // On failure only the server message is shown and this screen stays open, so
                // confirm can be tapped again.
                HelpUtil.showToast(context, msg);
            }

            @Override
            public void result(String data) {}
        });
    }

    /**
     * 完成 leaves without submitting; the confirm bar submits the current grades and tags, defaults
     * included.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_completed:
                finish();
                break;
            case R.id.ll_confirm:
                // Reset first so a repeated confirm tap, for example after a failed request, does
                // not append to the previous text.
                evaluateContent = "";
                List<String> list = new ArrayList<String>();
                // 最后确定点击的评价元素，然后显示到list里，方便接下来做commen的接口请求
                for (int i = 0; i < listEvaluatePositionList.size(); i ++) {
                    // Maps each sorted position to its current text, so a tag's text reflects any
                    // band change made after it was selected.
                    list.add(listEvaluateContentList.get(listEvaluatePositionList.get(i)));
                }
                // 接口请求需要传的评论内容
                for (int j = 0; j < list.size(); j ++) {
                    // Joins with commas and no trailing comma: texts A, B and C become A,B,C; a
                    // single text stays as it is; no texts give an empty string.
                    if (j < (list.size() - 1)) {
                        evaluateContent = evaluateContent + list.get(j) + ",";
                    } else if (j == list.size() - 1) {
                        evaluateContent = evaluateContent + list.get(j);
                    }
                }
                // Sends the stored grades, so a row that was never tapped goes out as 3.
                doEvaluateGoods(orderId, goodsGrade, logisticsGrade, customerServiceGrade, evaluateContent, HelpUtil.getUserToken());
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Empty; onCreate still calls it between initView and the initial flow layout.
     */
    private void initData() {

    }
}
