/*
 * Shows one product question with its answers and lets the user follow it, like answers, delete
 * their own answer or question, and add the product to the shopping bag. onCreate reads the goods
 * and question ids from the intent extras, binds the views and starts the detail request. The
 * response fills the header, the follow state and the answer list. The answer list field is the
 * same list object the adapter holds, so every change is made in place on that list and followed
 * by notifyDataSetChanged. Each action posts to a server endpoint with the user token and updates
 * the views on success. Most actions then post EventBus messages after a delay so other screens
 * reload their lists.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.ShadowNoRadiusHardwareLayout;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.MainActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.activity.question.MyQuestionAndAnswerActivity;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.CardScaleHelper.ScreenUtil;
import com.galnevex.jfcrowdfunding.adapter.goods.goodsdetails.QuestionDetailsAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.AddCartDTOSResponse;
import com.galnevex.jfcrowdfunding.bean.CheckAddShoppingListResponse;
import com.galnevex.jfcrowdfunding.bean.goods.GoodsQuestionDetailResponse;
import com.galnevex.jfcrowdfunding.fragment.newfifthfragment.NewFifthTabFragment;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.orderutils.OrderRequsetManager;
import com.galnevex.jfcrowdfunding.utils.ListUtil;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.CustomCommonX3Dialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomDelQuestionDialog;
import com.lxj.xpopup.XPopup;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.squareup.picasso.Picasso;
import com.vondear.rxtool.RxTextTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//点击某一个提问详情见到的界面
public class QuestionDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Row layout for each answer, handed to the adapter when it is built in initRecycleView.
     */
    private int layoutId= R.layout.item_rv_question_details;
    private RecyclerView mRecyclerView;
    private QuestionDetailsAdapter questionDetailsAdapter;

    private NestedScrollView nestedScrollView;
    /**
     * Backing list that is shared by reference with the adapter. setData, delQuestion and
     * deleteQuestion change it in place. Reassigning the field would detach it from the adapter.
     */
    private List<GoodsQuestionDetailResponse.DataBean.GoodsAnswerDetailVOList > answerDetailVOLists= new ArrayList<>();
    private RelativeLayout rlBack, myQuestionRl;
    private TextView goodName,questionSize,questionTitle,questionDate,questionFollow,questionTips;
    private ImageView goodImg,toTop, questionFollowImg;
    private ShadowNoRadiusHardwareLayout goodsDetailLl;
    private CustomDelQuestionDialog customCommonDialog;
    private ImageView addToCart;
    private CustomCommonX3Dialog customCommonX3Dialog;

    /**
     * Both ids come from the intent extras in getBundle. They stay 0 when no extras were passed,
     * and are then sent as "0" in the detail request.
     */
    private long goodsId,questionId;
    private int goodsMoney;

    private LoadingFlashView loadingView;

    private LinearLayout noData, questionSizeLl,questionTipsLl,delLl,questionFollowLl;

    /**
     * Follow state taken from the latest detail response. Per the note in processingData, 1 means
     * followed and 0 means not followed.
     */
    private int attentionFlag;
    /**
     * Latest detail payload. It stays null until the first successful response. The delete, follow
     * and question-count click handlers read it.
     */
    private GoodsQuestionDetailResponse.DataBean data;
    /**
     * Static handle to the live instance. onDestroy clears it only if it still points at this
     * object, so destroying an older instance does not clear a newer one.
     */
    public static QuestionDetailsActivity mInstance;

    private boolean isFollow;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_details);

        mInstance = this;
        context = QuestionDetailsActivity.this;

        // The title and the right button both use the same string resource.
        showTitleNameAndBackArrow(getString(R.string.question_details_rule),true);
        // The right button's listener does nothing beyond the analytics click-tracking call.
        showRightBtn(getString(R.string.question_details_rule), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Runs before initData because the detail request sends goodsId and questionId.
        getBundle();
        // View lookups must finish before any response reaches processingData, which writes into
        // these views.
        initView();
        // Starts the request before the adapter exists. setData returns early while the adapter is
        // null, so this relies on the callback arriving after initRecycleView has run.
        initData(true);
        initRecycleView();

        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    //eventBus事件处理机制
    @Subscribe(sticky = true,threadMode= ThreadMode.MAIN)
    public void Event(MessageEventObject messageEventObject){
        if(MainActivity.REFRESH_BECAUSE_LOGIN.equals(messageEventObject.getTag())) {
            initData(true);
        }
    }

    /**
     * Fills the whole screen from one detail response. It sets the product image and name, the
     * question count link, the question text and time, delete versus follow controls, the follow
     * label and the answer list with its total. Empty image or name values leave those views as
     * they were.
     */
    private void processingData(GoodsQuestionDetailResponse response) {
        List<GoodsQuestionDetailResponse.DataBean.GoodsAnswerDetailVOList> goodsAnswerDetailVOList = response.getData().getGoodsAnswerDetailVOList();
        data = response.getData();
        if(!TextUtils.isEmpty(data.getMainImg())){
            Picasso.with(context).load(data.getMainImg()).into(goodImg);
        }
        if(!TextUtils.isEmpty(data.getGoodsName())){
            goodName.setText(data.getGoodsName());
        }
        // For a count of 5, the builder gives "查看全部" in grey, "5" in blue and "个提问" in grey. A
        // count of 0 or less hides the link row.
        if(data.getCount() > 0){
            questionSizeLl.setVisibility(View.VISIBLE);
            RxTextTool.getBuilder("").append("查看全部")
                    .setForegroundColor(context.getResources().getColor(R.color.black_999999))
                    .append(String.valueOf(data.getCount()))
                    .setForegroundColor(context.getResources().getColor(R.color.blue_4BC0FF))
                    .append("个提问").setForegroundColor(context.getResources().getColor(R.color.black_999999))
                    .into(questionSize);
        }else{
            questionSizeLl.setVisibility(View.GONE);
        }

        questionTitle.setText( data.getQuestionContent());
        questionDate.setText(data.getQuestionTime());

        // The asker sees the delete control and no follow control; everyone else sees the reverse.
        if(data.getUserId() == HelpUtil.getUserId()){
            delLl.setVisibility(View.VISIBLE);
            questionFollowLl.setVisibility(View.GONE);
        }else{
            delLl.setVisibility(View.GONE);
            questionFollowLl.setVisibility(View.VISIBLE);
        }

        attentionFlag = data.getAttentionFlag();

        // Any flag other than 1 shows the not-followed icon, label and darker text colour.
        if(attentionFlag == 1){
//          0为未关注   1位已关注
            questionFollowImg.setBackgroundResource(R.drawable.follow_black_icon);
            questionFollow.setText("已关注");
            questionFollow.setTextColor(getResources().getColor(R.color.black_999999));
        }else{
            questionFollowImg.setBackgroundResource(R.drawable.follow_icon);
            questionFollow.setText("关注问题");
            questionFollow.setTextColor(getResources().getColor(R.color.black_333333));
        }

        // The total uses the list size after setData has copied the answers. Three answers give
        // "共3条回答". A null or empty list shows the empty view and hides the count row and the list.
        if(!ListUtil.isEmpty(goodsAnswerDetailVOList)){
            setData(goodsAnswerDetailVOList);
            noData.setVisibility(View.GONE);
            questionTipsLl.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            RxTextTool.getBuilder("").append("共").append(String.valueOf(answerDetailVOLists.size())).append("条回答").into(questionTips);
        }else{
            noData.setVisibility(View.VISIBLE);
            questionTipsLl.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        }

    }


    /**
     * Passing false refreshes silently, without the loading view, as done after liking an answer.
     */
    private void initData(boolean isShow) {
        getQuestionDetail(goodsId, questionId, HelpUtil.getUserToken(), isShow);
    }

    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(QuestionDetailsActivity.this));
        // Nested scrolling is turned off so the outer NestedScrollView handles scrolling for the
        // list and its own content.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);

        questionDetailsAdapter = new QuestionDetailsAdapter(layoutId,answerDetailVOLists);
        mRecyclerView.setAdapter(questionDetailsAdapter);

        questionDetailsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        // A like needs a login. Without a token the user is sent to login; otherwise the answer id
        // at the tapped position is sent.
        questionDetailsAdapter.setOnClickStarListener(new QuestionDetailsAdapter.onClickStarListener() {
            @Override
            public void onStarClick(int postion) {
                if(TextUtils.isEmpty(HelpUtil.getUserToken())){
                    IntentUtils.toLogin(context);
                }else{
                    startQuestionAttention(answerDetailVOLists.get(postion).getId(), postion, HelpUtil.getUserToken());
                }

            }
        });

        // Builds a confirm dialog for removing one answer. The confirm button passes that answer's
        // id and the captured adapter position to delQuestion.
        questionDetailsAdapter.setOnClickDelListener(new QuestionDetailsAdapter.onClickDelListener() {
            @Override
            public void onDelClick(int postion) {
                customCommonDialog = new CustomDelQuestionDialog(context);
                customCommonDialog.setCustomCommonDialog("删除回答", "您的回答删除后将不再展示", "取消", "确定");
                customCommonDialog.setOnDoClickListener(new CustomDelQuestionDialog.OnDoClickListener() {
                    @Override
                    public void onLeftClick(View view) {
                        customCommonDialog.dismiss();
                    }

                    @Override
                    public void onRightClick(View view) {
                        delQuestion(answerDetailVOLists.get(postion).getId(), postion, HelpUtil.getUserToken());
                    }
                });

                // Back press and outside taps are disabled, so only the two dialog buttons can
                // close it.
                new XPopup.Builder(context)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(customCommonDialog)
                        .show();
            }
        });

    }

    //删除
    private void delQuestion(long qstId,int position,String token){
        showLoadingYD(loadingView,2);
        Map<String,String> baseParamMap = LibApplication.getBaseMapList();
        baseParamMap.put("id",String.valueOf(qstId));
        HLHttpUtils<BaseResponse> hlHttpUtils = new HLHttpUtils<>();
        hlHttpUtils.postWithTokenAndObject(baseParamMap, Cons.GOODS_QUESTION_DEL(),token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse bean) {
                        hideLoadingYD(loadingView);

                        // The size check keeps remove from being called on an empty list.
                        if(answerDetailVOLists.size() > 0){
                            answerDetailVOLists.remove(position);
                        }
                        if(questionDetailsAdapter != null){
                            questionDetailsAdapter.notifyDataSetChanged();
                        }

                        // With two answers, deleting one leaves "共1条回答". Deleting the last one
                        // hides the list and count row and shows the empty view.
                        if(answerDetailVOLists.size() == 0){
                            mRecyclerView.setVisibility(View.GONE);
                            questionTipsLl.setVisibility(View.GONE);
                            noData.setVisibility(View.VISIBLE);

                        }else{
                            mRecyclerView.setVisibility(View.VISIBLE);
                            questionTipsLl.setVisibility(View.VISIBLE);
                            noData.setVisibility(View.GONE);
                            RxTextTool.getBuilder("").append("共").append(String.valueOf(answerDetailVOLists.size()))
                                    .append("条回答").into(questionTips);
                        }

                        if(customCommonDialog != null){
                            customCommonDialog.dismiss();
                        }

                        // The Handler is bound to the main looper, so the refresh message is
                        // posted on the main thread once the delay has passed.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new MessageEventObject(MyQuestionAndAnswerActivity.REFRESH_QUESTION_AND_ANSWER_LIST_SERVICE_1,""));
                            }
                        }, Cons.QUESTION_DELAY_TIME_SUCCESS);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        hideLoadingYD(loadingView);
                        HelpUtil.showToast(context, msg);
                    }

                    @Override
                    public void result(String back) {
                    }
                });
    }

    //删除提问带finish
    private void deleteQuestion(long qstId,int position,String token){
        showLoadingYD(loadingView,2);
        Map<String,String> baseParamMap = LibApplication.getBaseMapList();
        baseParamMap.put("id",String.valueOf(qstId));
        HLHttpUtils<BaseResponse> hlHttpUtils = new HLHttpUtils<>();
        hlHttpUtils.postWithTokenAndObject(baseParamMap, Cons.GOODS_QUESTION_DELETE(),token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse bean) {
                        hideLoadingYD(loadingView);

                        if(answerDetailVOLists.size() > 0){
                            answerDetailVOLists.remove(position);
                        }
                        if(questionDetailsAdapter != null){
                            questionDetailsAdapter.notifyDataSetChanged();
                        }

                        if(answerDetailVOLists.size() == 0){
                            mRecyclerView.setVisibility(View.GONE);
                            noData.setVisibility(View.VISIBLE);
                        }

                        if(customCommonDialog != null){
                            customCommonDialog.dismiss();
                        }

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new MessageEventObject(MyQuestionAndAnswerActivity.REFRESH_QUESTION_AND_ANSWER_LIST_SERVICE_1,""));
                                EventBus.getDefault().post(new MessageEventObject(QuestionActivity.REFRESH_QUESTION_LIST,""));

                            }
                        }, Cons.QUESTION_DELAY_TIME_SUCCESS);
                        // finish() runs right away; the refresh messages fire later, after this
                        // screen is gone.
                        finish();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        hideLoadingYD(loadingView);
                        HelpUtil.showToast(context, msg);
                    }

                    @Override
                    public void result(String back) {
                    }
                });
    }

    //关注或取消关注提问
    private void delQuestionAttention(long flag, long qstId, String token){
        showLoadingYD(loadingView,2);
        Map<String,String> baseParamMap = LibApplication.getBaseMapList();
        baseParamMap.put("id",String.valueOf(qstId));
        baseParamMap.put("attentionFlag",String.valueOf(flag));

        HLHttpUtils<BaseResponse> hlHttpUtils = new HLHttpUtils<>();

        hlHttpUtils.postWithTokenAndObject(baseParamMap, Cons.GOODS_QUESTION_ATTENTION(),token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse bean) {
                        hideLoadingYD(loadingView);

                        // Switches between the two labels that processingData writes; the current
                        // label decides which way the icon and text flip.
                        if(questionFollow.getText().toString().equals("关注问题")){
                            questionFollowImg.setBackgroundResource(R.drawable.follow_black_icon);
                            questionFollow.setText("已关注");
                        }else{
                            questionFollowImg.setBackgroundResource(R.drawable.follow_icon);
                            questionFollow.setText("关注问题");
                        }

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new MessageEventObject(MyQuestionAndAnswerActivity.REFRESH_QUESTION_AND_ANSWER_LIST_SERVICE_1,""));
                            }
                        }, Cons.QUESTION_DELAY_TIME_SUCCESS);

                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        hideLoadingYD(loadingView);
                        HelpUtil.showToast(context, msg);
                    }

                    @Override
                    public void result(String back) {
                    }
                });
    }

    //点赞回答
    private void startQuestionAttention(long qstId, int position, String token){
        Map<String,String> baseParamMap = LibApplication.getBaseMapList();
        baseParamMap.put("id",String.valueOf(qstId));
        HLHttpUtils<BaseResponse> hlHttpUtils = new HLHttpUtils<>();
        hlHttpUtils.postWithTokenAndObject(baseParamMap, Cons.GOODS_QUESTION_START(),token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse bean) {
                        initData(false);
                        questionDetailsAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        HelpUtil.showToast(context, msg);
                    }

                    @Override
                    public void result(String back) {
                    }
                });
    }

    /**
     * Binds every view and routes all clickable rows to onClick. The follow row's listener is
     * attached as soon as that row is found.
     */
    private void initView(){
        rlBack = findViewById(R.id.rl_back);
        toTop = findViewById(R.id.iv_to_top);
        myQuestionRl = findViewById(R.id.my_question_rl);
        goodsDetailLl = findViewById(R.id.goods_detail_ll);
        goodImg = findViewById(R.id.iv_goods);
        goodName = findViewById(R.id.good_name);
        questionSizeLl = findViewById(R.id.question_size_ll);
        questionSize = findViewById(R.id.question_size);
        questionTitle = findViewById(R.id.question_title);
        questionDate = findViewById(R.id.question_date);
        questionFollowLl = findViewById(R.id.question_follow_ll);
        questionFollowLl.setOnClickListener(this);
        questionFollowImg = findViewById(R.id.question_follow_img);
        questionFollow = findViewById(R.id.follow_txt);
        questionTips = findViewById(R.id.question_tips);
        questionTipsLl = findViewById(R.id.question_tips_ll);
        delLl = findViewById(R.id.question_del_ll);

        nestedScrollView= findViewById(R.id.nestedScrollView);

        // View.setOnScrollChangeListener needs API 23, so the scroll listener is only attached
        // from that level up. Below it, the to-top button keeps the visibility set in the layout.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            nestedScrollViewStatus();
        }

        mRecyclerView = findViewById(R.id.question_rlv);

        noData = findViewById(R.id.no_data);
        addToCart = findViewById(R.id.add_to_cart);

        loadingView=findViewById(R.id.loadingView);

        rlBack.setOnClickListener(this);
        toTop.setOnClickListener(this);
        delLl.setOnClickListener(this);
        myQuestionRl.setOnClickListener(this);
        addToCart.setOnClickListener(this);
        questionSizeLl.setOnClickListener(this);
        goodsDetailLl.setOnClickListener(this);

    }

    /**
     * When the intent has no extras the ids keep their default 0; missing keys also read as 0.
     */
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            goodsId = bundle.getLong("GoodsId");
            goodsMoney = bundle.getInt("GoodsMoney");
            questionId = bundle.getLong("QuestionId");

        }
    }

    /**
     * Shows the to-top button once the scroll offset reaches one screen height. On a 2000 px tall
     * screen, scrollY 1999 hides it and 2000 shows it.
     */
    private void nestedScrollViewStatus() {
        nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener(){

            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (Math.abs(scrollY) < ScreenUtil.getScreenHeight(context)) {
                    toTop.setVisibility(View.GONE);
                } else {
                    toTop.setVisibility(View.VISIBLE);
                }


            }
        });

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The status bar is set to white; autoDarkModeEnable lets the library choose dark status
        // bar icons so they stay visible on it.
        ImmersionBar.with(this).statusBarColorInt(Color.WHITE).autoDarkModeEnable(true).init();
    }

    //请求得到问题的详情
    private void getQuestionDetail(long goodsId, long qstId, String token, boolean isShow){
        if(isShow){
            showLoadingYD(loadingView, 1);
        }
        Map<String, String> baseParamMap = LibApplication.getBaseMapList();
        baseParamMap.put("goodsId", String.valueOf(goodsId));
        baseParamMap.put("id", String.valueOf(qstId));
        //返回数据抽象父类方法解析对象，回调监听网络数据
        new HLHttpUtils<GoodsQuestionDetailResponse>().get(baseParamMap, Cons.GOODS_QUESTION_DETAIL(),token).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<GoodsQuestionDetailResponse>() {

            @Override
            public void onSuccess(GoodsQuestionDetailResponse bean) {
                hideLoadingYD(loadingView);
                if(bean.getData() != null){
                    processingData(bean);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                hideLoadingYD(loadingView);
            }

            @Override
            public void result(String back) {
            }
        });
    }

    //展示业务数据
    public void setData(List<GoodsQuestionDetailResponse.DataBean.GoodsAnswerDetailVOList> answerDetailVOList) {
        if(questionDetailsAdapter == null){
            return;
        }
        answerDetailVOLists.clear();
        answerDetailVOLists.addAll(answerDetailVOList);
        questionDetailsAdapter.notifyDataSetChanged();
    }

    //检查商品能否加入购物袋
    private void checkGoodsNumToCollect(String goodsId){
        showLoadingYD(loadingView,2);
        OrderRequsetManager.getInstance().checkGoodsNumToCollect(goodsId, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object object) {
                hideLoadingYD(loadingView);
                if(object!=null && object instanceof CheckAddShoppingListResponse){
                    CheckAddShoppingListResponse checkAddShoppingListResponse=((CheckAddShoppingListResponse)object);
                    if(checkAddShoppingListResponse.getData().getList()!=null && checkAddShoppingListResponse.getData().getList().size()>0){
                        showMultiGoodsAddShoppingDialog(checkAddShoppingListResponse);
                    }else{
                        List<AddCartDTOSResponse> list=new ArrayList<>();
                        AddCartDTOSResponse addCartDTOSResponse=new AddCartDTOSResponse();
                        // The String parameter goodsId shadows the field, so the long id is read
                        // through the outer instance.
                        addCartDTOSResponse.setId(QuestionDetailsActivity.this.goodsId);
                        addCartDTOSResponse.setNum(1);
                        list.add(addCartDTOSResponse);
                        addToShopCartList(list,HelpUtil.getUserToken());
                    }

                }
            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingYD(loadingView);
            }

            @Override
            public void onResult(String back) {

            }
        });
    }

    /**
     * Shows the bag-full dialog using the first listed item's image and info. Its left button
     * closes the dialog and still adds one unit of this product. The other two button callbacks do
     * nothing.
     */
    private void showMultiGoodsAddShoppingDialog(CheckAddShoppingListResponse checkAddShoppingListResponse) {
        List<CheckAddShoppingListResponse.DataBean.ListBean> list=checkAddShoppingListResponse.getData().getList();
        CheckAddShoppingListResponse.DataBean.ListBean listBean= list.get(0);
        customCommonX3Dialog = new CustomCommonX3Dialog(QuestionDetailsActivity.this);
        customCommonX3Dialog.setCustomCommonDialog("清理即可成功加购", "购物袋已满",listBean.getMainImage(),listBean.getShowInfo(), "", "确认加购" ,true);
        customCommonX3Dialog.setOnDoClickListener(new CustomCommonX3Dialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View view) {
                customCommonX3Dialog.dismiss();
                List<AddCartDTOSResponse> list=new ArrayList<>();
                AddCartDTOSResponse addCartDTOSResponse=new AddCartDTOSResponse();
                // No parameter shadows goodsId in this method, so this reads the long field
                // directly.
                addCartDTOSResponse.setId(goodsId);
                addCartDTOSResponse.setNum(1);
                list.add(addCartDTOSResponse);
                addToShopCartList(list,HelpUtil.getUserToken());
            }

            @Override
            public void onCollectClick(View view) {

            }

            @Override
            public void onRightClick(View view) {

            }
        });
        new XPopup.Builder(QuestionDetailsActivity.this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customCommonX3Dialog).show();
    }

    /**
     * 收藏后删除清单
     */
    private void doCollectionAndDeleteGoods(List<Long> listBean,String token,CustomCommonX3Dialog customCommonX3Dialog) {
        Map<String, Object> baseParamMap = LibApplication.getBaseMapListObject();
        baseParamMap.put("ids", listBean);
        new HLHttpUtils<BaseResponse>().put(baseParamMap, Cons.COLLENTION_AND_DELETE_GOODS(),token).setCallBackPut(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>(){

            @Override
            public void onSuccess(BaseResponse bean) {
                customCommonX3Dialog.dismiss();

            }

            @Override
            public void onFailure(String code, String msg) {
            }

            @Override
            public void result(String back) {
            }
        });
    }

    /**
     * Every case exits the switch with break, so the analytics click tracking at the end runs for
     * each click, including the login redirects.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.my_question_rl:
                if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                    IntentUtils.toLogin(context);
                    break;
                }
                IntentUtils.gotoMyQuestionAndAnswerActivity(QuestionDetailsActivity.this);
                break;

            case R.id.question_del_ll://删除提问
                //自定义Pop弹窗
                CustomDelQuestionDialog customCommonDeleteRow = new CustomDelQuestionDialog(context);
                customCommonDeleteRow.setCustomCommonDialog("删除提问","您的提问删除后将不再展示", "再想想", "删除提问");
                customCommonDeleteRow.setOnDoClickListener(new CustomDelQuestionDialog.OnDoClickListener() {
                    @Override
                    public void onLeftClick(View view) {

                        customCommonDeleteRow.dismiss();
                    }

                    @Override
                    public void onRightClick(View view) {

                        // Position 0 is passed along with the question's id, which comes from the
                        // loaded detail data.
                        deleteQuestion(data.getId(), 0, HelpUtil.getUserToken());
                    }
                });

                new XPopup.Builder(context)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(customCommonDeleteRow)
                        .show();
                break;
            case R.id.iv_to_top:
                nestedScrollView.scrollTo(0,0);
                break;
            case R.id.question_follow_ll:
                if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                    // The login screen is opened only when ClickUtils.isLoginClick returns false.
                    if(!ClickUtils.isLoginClick()){
                        IntentUtils.toLogin(QuestionDetailsActivity.this);
                    }
                    break;
                }

                // The label decides the request. "关注问题" sends flag 0; any other label sends 1.
                if(questionFollow.getText().toString().equals("关注问题")){
                    delQuestionAttention(0, data.getId(), HelpUtil.getUserToken());
                }else{
                    delQuestionAttention(1, data.getId(), HelpUtil.getUserToken());
                }

                break;
            case R.id.goods_detail_ll:
                IntentUtils.gotoGoodsDetailsActivity(goodsId);

                break;
            case R.id.question_size_ll:
                // Passes the product image and name from the loaded detail to the question list
                // screen.
                IntentUtils.gotoQuestionActivity(goodsId,data.getMainImg(),data.getGoodsName());
                break;
            case R.id.add_to_cart:
                if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                    if(!ClickUtils.isLoginClick()){
                        IntentUtils.toLogin(QuestionDetailsActivity.this);
                    }
                    break;
                }else{
                    checkGoodsNumToCollect(String.valueOf(goodsId));
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    /**
     * Adds the given items to the bag with the loading view shown. On success it shows a toast,
     * closes the bag-full dialog if it is still showing, and tells the bag tab to refresh. An
     * error shows the server message.
     */
    private void addToShopCartList(List<AddCartDTOSResponse> list,String userToken){
        showLoadingYD(loadingView,2);
        OrderRequsetManager.getInstance().addToShopCartList(list, userToken, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object object) {
                hideLoadingYD(loadingView);
                HelpUtil.showToast(context, "加入成功");
                if (customCommonX3Dialog != null && customCommonX3Dialog.isShow()) {
                    customCommonX3Dialog.dismiss();
                }
                EventBus.getDefault().post(new MessageEventObject(NewFifthTabFragment.REFRESH_BECAUSE_ADD_TO_CART_SUCCESS,""));
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.showShort(msg);
                hideLoadingYD(loadingView);
            }

            @Override
            public void onResult(String back) {

            }
        });
    }

    /**
     * Unregisters from EventBus to match the guarded register in onCreate, and clears the static
     * instance only when it still refers to this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        if(mInstance == this){
            mInstance = null;
        }
    }
}
