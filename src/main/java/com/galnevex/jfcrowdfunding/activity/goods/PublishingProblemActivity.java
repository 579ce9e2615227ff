/*
 * Screen for posting either a question about a goods item or an answer to an existing question,
 * chosen by the PageSource extra (1 for asking, 2 for answering). onCreate reads the intent extras
 * before binding and filling the views, because both the initial texts and the text watcher branch
 * on pageSource. As the user types, the watcher enables or greys the two submit buttons and
 * rewrites two character counters from the trimmed length; onClick re-checks that length and calls
 * askQuestion or answerQuestion, which post to the server with the user token. On success a dialog
 * that only its buttons can close lets the user stay or leave, and leaving broadcasts list-refresh
 * events over EventBus after a delay. A global layout listener and a soft-keyboard listener
 * together pad, show and hide the bottom controls while the keyboard is open.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gcssloop.widget.RCRelativeLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.ShadowHardwareLayout;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.activity.question.MyQuestionAndAnswerActivity;
import com.galnevex.jfcrowdfunding.utils.SoftKeyBoardListener;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomAskQuestionDialog;
import com.lxj.xpopup.XPopup;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.squareup.picasso.Picasso;
import com.vondear.rxtool.RxTextTool;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered as the click listener for the back area, both submit buttons and the goods detail
 * row, so onClick dispatches on the view id.
 */
public class PublishingProblemActivity extends AppCompatActivity implements View.OnClickListener {
    private RelativeLayout toolbar;

    /**
     * Shown only when pageSource is exactly 2; any other value, including a missing extra read as
     * 0, hides it.
     */
    private RCRelativeLayout rcIsBuy;
    /*
     * 页面标题
     * */
    private TextView tvTitle;
    /*
     * 左边返回图标
     * */
    private RelativeLayout rlBack;
    /*
     * 标题
     * */
    private TextView questionTitle;
    /*
     * 商品图标
     * */
    private ImageView goodImg;
    /**
     * Image URL from the intent; loaded into goodImg only when non-empty, and sent as mainImg when
     * asking.
     */
    private String goodsImg;
    /*
     * 商品名称
     * */
    private TextView goodName;
    /**
     * Goods name from the intent; sent with a question, where String.valueOf turns a null name
     * into the text "null".
     */
    private String goodsName;
    /*
     * 商品id
     * */
    private long goodsId;
    /*
     * 提问内容
     * */
    private String questionContent;
    /*
     * 问题id
     * */
    private long questionId;
    /*
     * 问题名称
     * */
    private String questionName;
    /*
     * 请求类型2：我要解答1：我要提问
     * */
    private int pageSource;
    /*
     * 商品详情
     * */
    private LinearLayout goodsDetailLl;
    private LoadingFlashView loadingView;


    /*
     * 编辑框
     *
     * */
    private RelativeLayout edRl;
    /**
     * Its trimmed text drives button state, both counters and the content that is submitted.
     */
    private EditText edProblem;
    /*
     * 必须大于等于4个字，按钮变色
     * */
    private RelativeLayout commitTrue;
    /**
     * Besides the enable state, this button gets bottom padding equal to the keyboard height from
     * mGlobalLayoutListener, and is hidden while the keyboard is shown.
     */
    private RelativeLayout commitFalse;
    private TextView commitFalseTv;
    private TextView commitTrueTv;
    /*
     * 底部字数统计
     * */
    private TextView numSize;
    /**
     * Receives the same text as numSize on every change; only numSize is hidden and shown by the
     * keyboard listener.
     */
    private TextView numSize1;
    /*
     * 恢复阴影，恢复原布局布局
     * */
    private ShadowHardwareLayout shlQuestions;
    /**
     * Visible only while the soft keyboard is up, and gone again when it hides.
     */
    private RelativeLayout contentLayout;

    /*
     * 提问弹框
     * */
    private CustomAskQuestionDialog customCommonDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_publishing_problem);
        //启动Activity布局一直改变监听事件
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        // Must run before initView and initData, since initData and the text watcher read
        // pageSource, goodsId and questionName set here.
        getBundle();
        initView();
        initData();
    }

    /**
     * Fills the static parts of the page; on an empty image URL or name the layout's defaults stay
     * in place.
     */
    private void initData() {
        if (!TextUtils.isEmpty(goodsImg)) {
            Picasso.with(this).load(goodsImg).into(goodImg);
        }
        if (!TextUtils.isEmpty(goodsName)) {
            goodName.setText(goodsName);
        }
        /*
         * 请求类型 1我要提问 2我要解答
         * */
        if (pageSource == 2) { //我要解答
            // This check uses == 2 while the block below uses == 1, so a value other than 1 or 2
            // hides this view and still takes the answer branch.
            rcIsBuy.setVisibility(View.VISIBLE);
        } else { //我要提问
            rcIsBuy.setVisibility(View.GONE);
        }

        toolbar.setBackgroundColor(Color.WHITE);

        /*
         * 请求类型 1我要提问 2我要解答
         * */
        if (pageSource == 1) {//我要提问
            // Question mode needs no existing question, so the shlQuestions card holding it is
            // hidden and the counter shows the four-character minimum.
            tvTitle.setText(getString(R.string.publish_question));
            shlQuestions.setVisibility(View.GONE);
            edProblem.setHint("请写下您的问题，已购买的人会为您解答哦~");
            commitFalseTv.setText("发布提问");
            commitTrueTv.setText("发布提问");
            /*
             * 必须大于等于4个字，最多50输入
             * */
            numSize.setText("（4个字以上）0/50");
            numSize1.setText("（4个字以上）0/50");

        } else {//我要解答
            // Answer mode shows the question being answered, taken from the QuestionName extra.
            tvTitle.setText(getString(R.string.publish_problem));
            shlQuestions.setVisibility(View.VISIBLE);
            questionTitle.setText(questionName);
            edProblem.setHint("写下您的真实想法");
            commitFalseTv.setText("发布解答");
            commitTrueTv.setText("发布解答");
            numSize.setText("0/50");
            numSize1.setText("0/50");
        }
    }

    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true)
                .init();
    }

    private void initView() {
        toolbar = (RelativeLayout) findViewById(R.id.tool_bar);
        tvTitle = (TextView) findViewById(R.id.tv_title_bar);
        loadingView = (LoadingFlashView) findViewById(R.id.loadingView);
        goodsDetailLl = (LinearLayout) findViewById(R.id.goods_detail_ll);
        shlQuestions = (ShadowHardwareLayout) findViewById(R.id.shl_questions);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        goodImg = (ImageView) findViewById(R.id.iv_goods);
        goodName = (TextView) findViewById(R.id.good_name);
        edRl = (RelativeLayout) findViewById(R.id.ed_pp_rl);
        edProblem = (EditText) findViewById(R.id.ed_problem);
        commitTrue = (RelativeLayout) findViewById(R.id.commit_true);
        commitFalse = (RelativeLayout) findViewById(R.id.commit_false);
        commitFalseTv = (TextView) findViewById(R.id.commit_false_tv);
        commitTrueTv = (TextView) findViewById(R.id.commit_true_tv);
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);

        questionTitle = (TextView) findViewById(R.id.question_title);
        rcIsBuy = (RCRelativeLayout) findViewById(R.id.rc_is_buy);
        //设置不可点击，当输入内容超过3时候设置可点击
        commitFalse.setFocusable(false);
        commitFalse.setClickable(false);
        commitTrue.setFocusable(false);
        commitTrue.setClickable(false);

        // numSize and numSize1 are looked up after this listener is attached; that order works
        // because the watcher fires only on later edits, by which time both fields are set.
        edProblem.addTextChangedListener(new MyTextWatcherListener());

        numSize = findViewById(R.id.num_size);
        numSize1 = findViewById(R.id.num_size1);
        rlBack.setOnClickListener(this);
        commitTrue.setOnClickListener(this);
        commitFalse.setOnClickListener(this);
        goodsDetailLl.setOnClickListener(this);

        // Pairs with mGlobalLayoutListener: this swaps which controls are visible, while that one
        // pads commitFalse by the keyboard height.
        SoftKeyBoardListener.setListener(PublishingProblemActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

                // With the keyboard up, contentLayout is shown and the rule counter and
                // commitFalse are hidden, so only contentLayout's controls remain at the bottom.
                contentLayout.setVisibility(View.VISIBLE);
                //隐藏规则张数
                numSize.setVisibility(View.GONE);
                commitFalse.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                // On hide, commitFalse reappears only after 100 ms, posted through a Handler
                // instead of set straight away.
                contentLayout.setVisibility(View.GONE);
                //显示规则张数
                numSize.setVisibility(View.VISIBLE);
                /*
                 * 键盘收起后延迟显示底部提交按钮
                 * */
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //恢复显示按钮
                        commitFalse.setVisibility(View.VISIBLE);
                    }
                }, 100);
            }
        });
    }

    /*****
     * 通过addTextChangedListener 定义 TextWatcher
     */
    class MyTextWatcherListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Recomputes everything from the trimmed length on each change, so pasting, deleting or
         * typing spaces all give the same result as typing character by character.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Asking needs more than three trimmed characters: "abc" (3) greys and disables both
            // buttons, while " abcd " trims to 4 and enables them.
            if (pageSource == 1) {//我要提问 必须大于等于4个字
                if (s.toString().trim().length() > 3) {
                    edProblem.setTextColor(getResources().getColor(R.color.black_333333));
                    commitFalse.setBackgroundResource(R.drawable.shape_all_ellipse_publishing_problem_blue);
                    commitFalse.setFocusable(true);
                    commitFalse.setClickable(true);

                    commitTrue.setBackgroundResource(R.drawable.shape_all_ellipse_publishing_problem_blue);
                    commitTrue.setFocusable(true);
                    commitTrue.setClickable(true);
                } else {
                    edProblem.setTextColor(getResources().getColor(R.color.black_333333));
                    commitFalse.setBackgroundResource(R.drawable.shape_all_ellipse_publishing_problem_ccc);
                    commitFalse.setFocusable(false);
                    commitFalse.setClickable(false);

                    commitTrue.setBackgroundResource(R.drawable.shape_all_ellipse_publishing_problem_ccc);
                    commitTrue.setFocusable(false);
                    commitTrue.setClickable(false);
                }
                // The counter bolds and colours the number and keeps the "/50" suffix; for "abcd"
                // it reads （4个字以上）4/50, and text that trims to empty falls back to the plain 0/50
                // form.
                if (s.toString().trim().length() > 0) {
                    RxTextTool.getBuilder("")
                            .append("（4个字以上）")
                            .append(String.valueOf(s.toString().trim().length()))
                            .setBold()
                            .setForegroundColor(getResources().getColor(R.color.black_333333))
                            .append("/50")
                            .into(numSize);

                    RxTextTool.getBuilder("")
                            .append("（4个字以上）")
                            .append(String.valueOf(s.toString().trim().length()))
                            .setBold()
                            .setForegroundColor(getResources().getColor(R.color.black_333333))
                            .append("/50")
                            .into(numSize1);
                } else {
                    numSize.setText("（4个字以上）0/50");
                    numSize1.setText("（4个字以上）0/50");
                }
            } else {
                // Answering needs only one non-space character, so a reply of only spaces keeps
                // both buttons disabled.
                if (s.toString().trim().length() > 0) {
                    edProblem.setTextColor(getResources().getColor(R.color.black_333333));
                    commitFalse.setBackgroundResource(R.drawable.shape_all_ellipse_publishing_problem_blue);
                    commitFalse.setFocusable(true);
                    commitFalse.setClickable(true);

                    commitTrue.setBackgroundResource(R.drawable.shape_all_ellipse_publishing_problem_blue);
                    commitTrue.setFocusable(true);
                    commitTrue.setClickable(true);
                } else {
                    edProblem.setTextColor(getResources().getColor(R.color.black_333333));
                    commitFalse.setBackgroundResource(R.drawable.shape_all_ellipse_publishing_problem_ccc);
                    commitFalse.setFocusable(false);
                    commitFalse.setClickable(false);

                    commitTrue.setBackgroundResource(R.drawable.shape_all_ellipse_publishing_problem_ccc);
                    commitTrue.setFocusable(false);
                    commitTrue.setClickable(false);
                }
                // Same counter as the question branch but without the four-character prefix, e.g.
                // "hi" shows 2/50.
                if (s.toString().trim().length() > 0) {
                    RxTextTool.getBuilder("")
                            .append(String.valueOf(s.toString().trim().length()))
                            .setBold()
                            .setForegroundColor(getResources().getColor(R.color.black_333333))
                            .append("/50")
                            .into(numSize);
                    RxTextTool.getBuilder("")
                            .append(String.valueOf(s.toString().trim().length()))
                            .setBold()
                            .setForegroundColor(getResources().getColor(R.color.black_333333))
                            .append("/50")
                            .into(numSize1);
                } else {
                    numSize.setText("0/50");
                    numSize1.setText("0/50");
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /*
     * 获取传递的数据
     * */
    private void getBundle() {
        // A missing Bundle leaves every field at its default: null strings, zero ids and
        // pageSource 0, which the rest of the screen treats as answer mode.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            goodsImg = bundle.getString("GoodsImg");//图标
            goodsName = bundle.getString("GoodsName");//商品名称
            goodsId = bundle.getLong("GoodsId");//商品id
            pageSource = bundle.getInt("PageSource");//请求类型2：我要解答1：我要提问
            /*
             * 问题id
             * */
            questionId = bundle.getLong("QuestionId");
            /*
             * 问题名称
             * */
            questionName = bundle.getString("QuestionName");
        }

    }


    @Override
    public void onClick(View v) {
        // Both submit buttons share one case, so whichever of them is visible submits the same
        // way.
        switch (v.getId()) {
            case R.id.commit_false://发布提问，发布解答
            case R.id.commit_true://发布提问，发布解答
                // When ClickUtils.is1000Click() returns true, the click is tracked and the method
                // returns before any request is sent.
                if (ClickUtils.is1000Click()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The length rules from the watcher are checked again here, because a button made
                // clickable earlier could still be pressed after the text changes.
                String content = edProblem.getText().toString().trim();
                if (pageSource == 1) {//发布提问接口-1
                    if (content.length() > 3) {
                        // The text is re-read and trimmed for the request, so the server gets the
                        // same trimmed content that was checked.
                        askQuestion(goodsId, goodsName, goodsImg, edProblem.getText().toString().trim(), HelpUtil.getUserToken());
                    }
                } else {//发布解答接口-2
                    if (content.length() > 0) {
                        // Answers are tied to questionId from the intent; without the extra it is
                        // 0.
                        answerQuestion(edProblem.getText().toString().trim(), questionId, HelpUtil.getUserToken());
                    }
                }
                break;
            case R.id.rl_back://返回
                finish();
                break;
            case R.id.goods_detail_ll://商品详情
                IntentUtils.gotoGoodsDetailsActivity(goodsId);
                break;
        }
        // Reached by every case except the early return, which tracks the click itself, so each
        // click is tracked exactly once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /*
     * 我要解答发布解答接口--
     * */
    private void answerQuestion(String answerContent, long questionId, String token) {
        // The request map starts from LibApplication.getBaseMapList() and adds the question id and
        // answer text before posting with the token.
        Map<String, String> maps = LibApplication.getBaseMapList();
        maps.put("questionId", String.valueOf(questionId));
        maps.put("answerContent", String.valueOf(answerContent));
        new HLHttpUtils<>().postWithTokenAndObject(maps, Cons.ANSWER_QUESTION(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse t) {
                        // The dialog is kept in a field so the listener's button callbacks can
                        // dismiss it.
                        customCommonDialog = new CustomAskQuestionDialog(PublishingProblemActivity.this);
                        customCommonDialog.setCustomCommonDialog("发布成功", "审核通过后将展示您发布的回答，您可在“我的问答”中查看问题动态", "取消", "知道了");
                        //设置监听事件
                        customCommonDialog.setOnDoClickListener(new CustomAskQuestionDialog.OnDoClickListener() {
                            @Override
                            public void onLeftClick(View view) {
                                customCommonDialog.dismiss();
                            }

                            @Override
                            public void onRightClick(View view) {
                                // The refresh event is posted after
                                // Cons.QUESTION_DELAY_TIME_SUCCESS through a Handler not tied to
                                // this activity, so it is still sent after finish() below closes
                                // the page.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        //刷新问题状态
                                        EventBus.getDefault().post(new MessageEventObject(MyQuestionAndAnswerActivity.REFRESH_QUESTION_AND_ANSWER_LIST_SERVICE_0, ""));
                                    }
                                }, Cons.QUESTION_DELAY_TIME_SUCCESS);


                                customCommonDialog.dismiss();
                                finish();
                            }
                        });
                        // Back presses and outside touches are disabled, so the dialog closes only
                        // through its left button (stay) or right button (refresh and leave).
                        new XPopup.Builder(PublishingProblemActivity.this).dismissOnBackPressed(false)
                                .dismissOnTouchOutside(false)
                                .asCustom(customCommonDialog)
                                .show();
                    }

                    @Override
                    public void onFailure(String errorCode, String message) {
                        // Three specific codes show the message, post the refresh event and close
                        // the page; any other code only shows the message and keeps the page open
                        // for another try.
                        if (errorCode.equals("300801")) {
                            HelpUtil.showToast(PublishingProblemActivity.this, message);
                            //刷新问题状态
                            EventBus.getDefault().post(new MessageEventObject(MyQuestionAndAnswerActivity.REFRESH_QUESTION_AND_ANSWER_LIST_SERVICE_0, ""));
                            finish();
                        } else if (errorCode.equals("300800")) {
                            HelpUtil.showToast(PublishingProblemActivity.this, message);
                            //刷新问题状态
                            EventBus.getDefault().post(new MessageEventObject(MyQuestionAndAnswerActivity.REFRESH_QUESTION_AND_ANSWER_LIST_SERVICE_0, ""));
                            finish();
                        } else if (errorCode.equals("300804")) {
                            HelpUtil.showToast(PublishingProblemActivity.this, message);
                            //刷新问题状态
                            EventBus.getDefault().post(new MessageEventObject(MyQuestionAndAnswerActivity.REFRESH_QUESTION_AND_ANSWER_LIST_SERVICE_0, ""));
                            finish();
                        } else {
                            HelpUtil.showToast(PublishingProblemActivity.this, message);
                        }

                    }

                    @Override
                    public void result(String result) {
                    }
                });
    }

    /*
     * 我要提问发布提问接口---1
     * */
    private void askQuestion(long goodsId, String goodsName, String mainImg, String questionContent, String token) {

        // Builds the question request from the base map plus goods id, name, image and trimmed
        // content; String.valueOf writes null values as "null".
        Map<String, String> maps = LibApplication.getBaseMapList();
        maps.put("goodsId", String.valueOf(goodsId));
        maps.put("goodsName", String.valueOf(goodsName));
        maps.put("mainImg", String.valueOf(mainImg));
        maps.put("questionContent", String.valueOf(questionContent));
        // Only BaseResponse success or failure matter here; the raw result callback is left empty.
        new HLHttpUtils<>().postWithTokenAndObject(maps, Cons.ASK_QUESTION(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse t) {
                        customCommonDialog = new CustomAskQuestionDialog(PublishingProblemActivity.this);
                        customCommonDialog.setCustomCommonDialog("发布成功", "审核通过后将邀请购买过的用户为您解答，您可在“我的问答”中查看问题动态", "取消", "知道了");
                        customCommonDialog.setOnDoClickListener(new CustomAskQuestionDialog.OnDoClickListener() {
                            @Override
                            public void onLeftClick(View view) {
                                customCommonDialog.dismiss();
                            }

                            @Override
                            public void onRightClick(View view) {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        /*
                                         * 刷新问题状态
                                         * */
                                        EventBus.getDefault().post(new MessageEventObject(MyQuestionAndAnswerActivity.REFRESH_QUESTION_AND_ANSWER_LIST_SERVICE_0, ""));
                                        // Asking refreshes a second list as well, posting
                                        // QuestionActivity.REFRESH_QUESTION_LIST after the
                                        // question-and-answer refresh.
                                        EventBus.getDefault().post(new MessageEventObject(QuestionActivity.REFRESH_QUESTION_LIST, ""));


                                    }
                                }, Cons.QUESTION_DELAY_TIME_SUCCESS);

                                customCommonDialog.dismiss();
                                finish();
                            }
                        });
                        new XPopup.Builder(PublishingProblemActivity.this).dismissOnBackPressed(false)
                                .dismissOnTouchOutside(false)
                                .asCustom(customCommonDialog)
                                .show();

                    }

                    @Override
                    public void onFailure(String errorCode, String message) {
                        // Every failure code only shows the server message, leaving the page and
                        // typed text in place.
                        HelpUtil.showToast(PublishingProblemActivity.this, message);

                    }

                    @Override
                    public void result(String result) {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Removes the listener added in onCreate so the decor view no longer calls into this
        // finished activity.
        super.onDestroy();
        /*
         * 取消布局监听
         * */
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    /**
     * Visible frame height from the first layout pass, used as the keyboard-closed baseline; 0
     * means no layout has been seen yet.
     */
    private int mWindowHeight = 0;

    /**
     * 根据软键盘高度调整底部按钮的内边距
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // The visible frame shrinks by the keyboard height when the keyboard opens, so
            // comparing it to the baseline yields that height.
            Rect r = new Rect();
            //获取当前界面可视部分
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            //可视区域的高度
            int screenHeight = r.height();
            //首次布局时记录初始可视高度
            if (mWindowHeight == 0) {
                // The first pass only stores the baseline and leaves the padding untouched.
                mWindowHeight = screenHeight;
            } else if (mWindowHeight != screenHeight) {
                //两次高度不相等，说明软键盘被弹出,两次高度差值就是键盘的高度
                int keyHeight = mWindowHeight - screenHeight;
                //根据键盘是否弹起来，进行适配
                commitFalse.setPadding(0, 0, 0, keyHeight);
            } else {
                // Back at the baseline height the keyboard is closed, so the padding goes to zero;
                // with a baseline of 2000 and a visible height of 1200, the branch above would
                // instead set 800.
                commitFalse.setPadding(0, 0, 0, 0);
            }
        }
    };
}
