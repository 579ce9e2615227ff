/*
 * Shows the questions and answers posted for one goods item as a paged, pull-to-refresh list, with
 * a header for the item and buttons to ask a question, open the item, open the user's own
 * questions and answers, or add the item to the cart. onCreate reads the goods id from the intent
 * extras, binds the views and the adapter, then calls onRefresh. Each list request goes through
 * getQuestionsList, and processingData either replaces or appends rows in the list the adapter
 * shares. The currentPage field is shared by refresh, load-more and the request callbacks. Adding
 * to the cart first checks the cart, then either shows a confirm dialog or adds one unit directly.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.CardScaleHelper.ScreenUtil;
import com.galnevex.jfcrowdfunding.adapter.goods.goodsdetails.QuestionAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.AddCartDTOSResponse;
import com.galnevex.jfcrowdfunding.bean.CheckAddShoppingListResponse;
import com.galnevex.jfcrowdfunding.bean.goods.GoodsQuestionDetailResponse;
import com.galnevex.jfcrowdfunding.bean.goods.GoodsQuestionListResponse;
import com.galnevex.jfcrowdfunding.fragment.newfifthfragment.NewFifthTabFragment;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.orderutils.OrderRequsetManager;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.CustomCommonX3Dialog;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 问题
 */
public class QuestionActivity extends BaseActivity implements View.OnClickListener,
        OnRefreshLoadMoreListener {
    /**
     * Tag matched in Event; a MessageEventObject carrying this tag makes the screen reload its
     * first page.
     */
    public static String REFRESH_QUESTION_LIST = "refresh_question_list";
    Context context;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private NestedScrollView nestedScrollView;
    private ImageView toTop;
    private LinearLayout questionButton;
    private RelativeLayout rlBack;
    private RelativeLayout goodsDetailLl;
    private LoadingFlashView loadingView;
    /**
     * Current page, increase automatically with dragging.
     */
    private int currentPage = 1;
    /**
     * page 总页数
     */
    private int totalPageCount = 0;
    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;
    private int layoutId = R.layout.item_rv_question;
    /**
     * The same list instance is handed to QuestionAdapter, so setData and addData change it in
     * place and then notify; replacing the reference would leave the adapter showing the old list.
     */
    private List<GoodsQuestionListResponse.DataBean.GoodsQueAndAnsPageBean.ListBean> questionList = new ArrayList<>();
    private long goodsId;//商品ID
    private String goodsName;//商品名称
    private String goodsImg;//商品图片
    private ImageView goodImg, addToCart;
    private TextView goodName;
    private QuestionAdapter questionAdapter;
    private CustomCommonX3Dialog customCommonX3Dialog;
    private RelativeLayout myQuestionRl, noData;
    /**
     * Latest page object from the server; processingData overwrites it on each response that
     * carries data.
     */
    private GoodsQuestionListResponse.DataBean.GoodsQueAndAnsPageBean goodsQueAndAnsPage;
    /**
     * Rows asked for per request, sent as pageSize on both refresh and load-more.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy.
     */
    public static QuestionActivity mInstance;
    /**
     * Body of the latest list response; null until one arrives, and the ask button falls back to
     * the intent extras while it is null.
     */
    private GoodsQuestionListResponse.DataBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        mInstance = this;
        context = this;
        // Shows the title with a back arrow, and a right button whose handler only reports the
        // click to analytics.
        this.showTitleNameAndBackArrow(getString(R.string.question_rule), true);
        this.showRightBtn(getString(R.string.question_rule), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // EventBus throws if the same subscriber registers twice, hence the check; because Event
        // is sticky, a stored sticky event is delivered during this call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // getBundle must run before onRefresh so that the first request carries the real goods id.
        getBundle();
        initView();
        initData();
        // initView has to come first, since this binds the adapter to the RecyclerView found
        // there.
        initRecycleView();
        onRefresh(mSwipeRefreshLayout);
    }

    /**
     * Hides the back-to-top button until the page has scrolled at least one screen height; with a
     * 1920 px screen, scrollY 1000 hides it and scrollY 2000 shows it.
     */
    private void nestedScrollViewStatus() {
        nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY,
                                       int oldScrollX, int oldScrollY) {
                if (Math.abs(scrollY) < (ScreenUtil.getScreenHeight(
                        QuestionActivity.this.context))) {
                    toTop.setVisibility(View.GONE);
                } else {
                    toTop.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initData() {
    }

    private void initView() {
        loadingView = findViewById(R.id.loadingView);
        goodsDetailLl = findViewById(R.id.goods_detail_ll);
        toTop = findViewById(R.id.iv_to_top);
        rlBack = findViewById(R.id.rl_back);
        myQuestionRl = findViewById(R.id.my_question_rl);
        goodImg = findViewById(R.id.iv_goods);
        goodName = findViewById(R.id.good_name);
        addToCart = findViewById(R.id.add_to_cart);
        noData = findViewById(R.id.no_data);
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRecyclerView = findViewById(R.id.recycler_question);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        questionButton = findViewById(R.id.question_button);
        // View.setOnScrollChangeListener exists only from API 23, so older devices never get the
        // listener and the button keeps its layout visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            nestedScrollViewStatus();
        }
        toTop.setOnClickListener(this);
        rlBack.setOnClickListener(this);
        myQuestionRl.setOnClickListener(this);
        addToCart.setOnClickListener(this);
        questionButton.setOnClickListener(this);
        goodsDetailLl.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id; each branch that needs an account checks for a token
        // first.
        switch (v.getId()) {
            case R.id.iv_to_top: // 回到顶部
                nestedScrollView.scrollTo(0, 0);
                break;
            case R.id.question_button://提交问题
                // An empty token means no logged-in user, so the login screen opens instead of the
                // publishing screen.
                if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                    IntentUtils.toLogin(context);
                } else {
                    // Prefers the image and name from the latest server response and uses the
                    // intent extras only before the first response.
                    IntentUtils.gotoPublishingProblemActivity(goodsId,
                            data != null ? data.getMainImg() : goodsImg,
                            data != null ? data.getGoodsName() : goodsName, 1, 0, "");
                }
                break;
            case R.id.rl_back://退出
                finish();
                break;
            case R.id.goods_detail_ll://商品详情
                IntentUtils.gotoGoodsDetailsActivity(goodsId);
                break;
            case R.id.my_question_rl://我的提问和回答
                if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                    IntentUtils.toLogin(context);
                } else {
                    IntentUtils.gotoMyQuestionAndAnswerActivity(this);
                }
                break;
            case R.id.add_to_cart://添加购物车
                if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                    IntentUtils.toLogin(context);
                } else {
                    // Sends the goods id as a string to the cart check; the login test above keeps
                    // the request from running without a token.
                    checkGoodsNumToCollect(String.valueOf(goodsId));
                }
                break;
            default:
                break;
        }
        // Runs after the switch, so every click is reported to analytics, including ids with no
        // branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // White status bar; autoDarkModeEnable lets ImmersionBar switch the status bar text dark
        // so it stays readable on the light colour.
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true)
                .init();
    }
    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off so the outer NestedScrollView does all the scrolling,
        // which the back-to-top listener depends on.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        //设置适配器
        questionAdapter = new QuestionAdapter(layoutId, questionList);
        mRecyclerView.setAdapter(questionAdapter);
        questionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes questionList directly, which lines up because the adapter
                // was built on that same list.
                getQuestionDetail(goodsId, questionList.get(position).getQuestionId(), HelpUtil.getUserToken());
            }
        });
    }

    /**
     * Requests the question detail only as a check: on success it opens the detail screen with the
     * two ids and does not use the response body.
     */
    private void getQuestionDetail(long goodsId, long id, String token) {
        Map<String, String> map = LibApplication.getBaseMapList();
        map.put("goodsId", String.valueOf(goodsId));
        map.put("id", String.valueOf(id));
        new HLHttpUtils<GoodsQuestionDetailResponse>().get(map, Cons.GOODS_QUESTION_DETAIL(),
                token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<GoodsQuestionDetailResponse>() {
                    @Override
                    public void onSuccess(GoodsQuestionDetailResponse result) {
                        IntentUtils.gotoQuestionDetailsActivity(goodsId, id);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // Only this failure code produces a toast; any other failure leaves the
                        // screen unchanged without a message.
                        if (code.equals("300800")) {
                            HelpUtil.showToast(context, "该问题已被删除，看看其他提问吧");
                        }
                    }

                    @Override
                    public void result(String msg) {

                    }
                });
    }

    /**
     * The currentPage parameter shadows the field, so the callbacks can compare the page this
     * request asked for with where the field has moved since.
     */
    private void getQuestionsList(int currentPage, int pageSize, long goodsId, String token) {
        Map<String, String> map = LibApplication.getBaseMapList();
        map.put("currentPage", String.valueOf(currentPage));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("goodsId", String.valueOf(goodsId));
        new HLHttpUtils<GoodsQuestionListResponse>().get(map, Cons.GOODS_QUESTION_LIST(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<GoodsQuestionListResponse>() {
                    @Override
                    public void onSuccess(GoodsQuestionListResponse result) {
                        // A response with no data is ignored, so the list keeps whatever it
                        // already showed.
                        if (result.getData() != null) {
                            processingData(result);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // Both indicators are finished with a failure flag, because the request
                        // may have come from either refresh or load-more.
                        mSwipeRefreshLayout.finishRefresh(false);
                        mSwipeRefreshLayout.finishLoadMore(false);
                        // Rolls back the page bump from onLoadMore only if nothing moved the field
                        // meanwhile: load-more sets it to 3, page 3 fails, the field is still 3
                        // and goes back to 2, so the next pull asks for 3 again; if a refresh had
                        // reset it to 1, it is left alone.
                        if (currentPage > 1 && QuestionActivity.this.currentPage == currentPage) {
                            QuestionActivity.this.currentPage--;
                        }
                    }

                    @Override
                    public void result(String msg) {

                    }
                });
    }

    private void processingData(GoodsQuestionListResponse result) {
        // A null page object means the response has no list, and the empty view is shown in place
        // of the refresh layout.
        goodsQueAndAnsPage = result.getData().getGoodsQueAndAnsPage();
        if (goodsQueAndAnsPage != null) {
            questionAdapter.setTotalCount(goodsQueAndAnsPage.getPage().getTotalCount());
            this.totalPageCount = goodsQueAndAnsPage.getPage().getTotalPageCount();
            // The server's page count decides the footer: with totalPageCount 3, pages 1 and 2
            // re-enable load-more, and page 3, or any page when the count is 0, marks it as having
            // no more data.
            if (currentPage >= totalPageCount) {
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mSwipeRefreshLayout.finishLoadMore();
                mSwipeRefreshLayout.resetNoMoreData();
            }
            // Page 1 comes from a refresh or the tagged event and replaces the rows; later pages
            // append.
            if (currentPage == 1) {

                //刷新完成
                mSwipeRefreshLayout.finishRefresh();
                setData(goodsQueAndAnsPage);
            } else {
                addData(goodsQueAndAnsPage);
            }
            noData.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
        }
        // Stored even when the page object is null, so the ask button can use the server's image
        // and name.
        data = result.getData();
        // Empty values leave the header image and name as they were, so a response lacking them
        // does not blank out earlier values.
        if (!TextUtils.isEmpty(data.getMainImg())) {
            Picasso.with(context)
                    .load(data.getMainImg())
                    .into(goodImg);
        }
        if (!TextUtils.isEmpty(data.getGoodsName())) {
            goodName.setText(data.getGoodsName());
        }
    }


    /**
     * Refills the shared list in place from the page and shows the empty view when the page holds
     * no rows; the null check covers calls made before initRecycleView.
     */
    public void setData(GoodsQuestionListResponse.DataBean.GoodsQueAndAnsPageBean goodsQueAndAnsPage) {
        if (questionAdapter == null) return;
        this.questionList.clear();
        this.questionList.addAll(goodsQueAndAnsPage.getList());
        if (questionList.size() > 0) {
            noData.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
        }
        this.questionAdapter.notifyDataSetChanged();
    }

    /**
     * Appends the next page to the shared list; rows are not de-duplicated, so a row returned on
     * two pages appears twice.
     */
    public void addData(GoodsQuestionListResponse.DataBean.GoodsQueAndAnsPageBean goodsQueAndAnsPage) {
        if (questionAdapter == null) return;
        this.questionList.addAll(goodsQueAndAnsPage.getList());
        this.questionAdapter.notifyDataSetChanged();
    }


    /**
     * Reads the goods id, image and name from the launching intent; without extras goodsId stays 0
     * and the two strings stay null.
     */
    private void getBundle() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            this.goodsId = bundle.getLong("GoodsId");
            this.goodsImg = bundle.getString("GoodsImg");
            this.goodsName = bundle.getString("GoodsName");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only when it still points at this screen, so a newer instance already stored
        // there is not lost.
        if (mInstance == this) {
            mInstance = null;
        }
        // Unregisters so the bus no longer delivers events to this finished screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Sticky and on the main thread: the last event posted as sticky is handed over again at
     * registration, and each matching one reloads page 1.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject bean) {
        if (REFRESH_QUESTION_LIST.equals(bean.getTag())) {
            this.currentPage = 1;
            getQuestionsList(this.currentPage, PAGE_SIZE, this.goodsId,
                    HelpUtil.getUserToken());
            if (questionAdapter != null) {
                questionAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always restarts at page 1; processingData then replaces the rows in place of
        // appending them.
        this.currentPage = 1;
        getQuestionsList(this.currentPage, PAGE_SIZE, this.goodsId,
                HelpUtil.getUserToken());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is bumped before the request; the failure callback in getQuestionsList undoes
        // it when the request fails.
        this.currentPage++;
        getQuestionsList(this.currentPage, PAGE_SIZE, this.goodsId,
                HelpUtil.getUserToken());
    }

    /**
     * Shows the loading view, then asks the order manager whether the item can go into the cart;
     * every callback path other than onResult hides the loading view again.
     */
    private void checkGoodsNumToCollect(String goodsIds) {
        showLoadingYD(loadingView, 2);
        OrderRequsetManager.getInstance().checkGoodsNumToCollect(goodsIds,
                new ICurrencyResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        hideLoadingYD(loadingView);
                        if (o != null && o instanceof CheckAddShoppingListResponse) {
                            CheckAddShoppingListResponse response = (CheckAddShoppingListResponse) o;
                            // A non-empty list in the check result leads to the confirm dialog; an
                            // empty or null list adds one unit of this goods id straight away.
                            if (response.getData().getList() != null && response.getData().getList().size() > 0) {
                                showMultiGoodsAddShoppingDialog(response);
                            } else {
                                List<AddCartDTOSResponse> cartDTOS = new ArrayList<>();
                                AddCartDTOSResponse cartDTOSResponse = new AddCartDTOSResponse();
                                cartDTOSResponse.setId(goodsId);
                                cartDTOSResponse.setNum(1);
                                cartDTOS.add(cartDTOSResponse);
                                addToShopCartList(cartDTOS, HelpUtil.getUserToken());
                            }
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        hideLoadingYD(loadingView);
                    }

                    @Override
                    public void onResult(String msg) {

                    }
                });
    }

    /**
     * Builds the dialog from the first entry of the check result, so the caller must pass a
     * non-empty list.
     */
    private void showMultiGoodsAddShoppingDialog(CheckAddShoppingListResponse response) {
        List<CheckAddShoppingListResponse.DataBean.ListBean> list = response.getData().getList();
        CheckAddShoppingListResponse.DataBean.ListBean bean = list.get(0);
        customCommonX3Dialog = new CustomCommonX3Dialog(this);
        customCommonX3Dialog.setCustomCommonDialog("清理即可成功加购",
                "购物袋已满", bean.getMainImage(),
                bean.getShowInfo(), "", "确认加购", true);
        customCommonX3Dialog.setOnDoClickListener(new CustomCommonX3Dialog.OnDoClickListener() {

            @Override
            public void onLeftClick(View v) {
                // The dialog is dismissed before the request starts; addToShopCartList's own
                // dismiss then finds it no longer showing.
                customCommonX3Dialog.dismiss();
                List<AddCartDTOSResponse> cartDTOS = new ArrayList<>();
                AddCartDTOSResponse cartDTOSResponse = new AddCartDTOSResponse();
                cartDTOSResponse.setId(goodsId);
                cartDTOSResponse.setNum(1);
                cartDTOS.add(cartDTOSResponse);
                addToShopCartList(cartDTOS, HelpUtil.getUserToken());
            }

            @Override
            public void onCollectClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
        // Back press and outside touches cannot close the popup, so it closes only through its own
        // buttons or a successful add.
        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customCommonX3Dialog)
                .show();
    }

    /**
     * Sends the given ids as a list in a PUT body and closes the dialog it was given only on
     * success; a failure leaves the dialog open.
     */
    private void doCollectionAndDeleteGoods(List<Long> list, String token,
                                            CustomCommonX3Dialog customCommonX3Dialog) {
        Map<String, Object> map = LibApplication.getBaseMapListObject();
        map.put("ids", list);
        new HLHttpUtils<BaseResponse>().put(map, Cons.COLLENTION_AND_DELETE_GOODS(), token)
                .setCallBackPut(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        customCommonX3Dialog.dismiss();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                    }

                    @Override
                    public void result(String msg) {

                    }
                });
    }

    /**
     * Adds the given items to the cart under the token, with the loading view shown until a
     * callback ends it.
     */
    private void addToShopCartList(List<AddCartDTOSResponse> list, String token) {
        showLoadingYD(loadingView, 2);
        OrderRequsetManager.getInstance().addToShopCartList(list, token,
                new IHomeResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        hideLoadingYD(loadingView);
                        HelpUtil.showToast(context, "加入成功");
                        // Closes the confirm dialog if it was opened and is still showing; it
                        // stays null when the item was added directly.
                        if (customCommonX3Dialog != null && customCommonX3Dialog.isShow()) {
                            customCommonX3Dialog.dismiss();
                        }
                        // Posts an event tagged REFRESH_BECAUSE_ADD_TO_CART_SUCCESS so that any
                        // subscriber keyed on that tag can refresh its cart data.
                        EventBus.getDefault().post(new MessageEventObject(NewFifthTabFragment
                                .REFRESH_BECAUSE_ADD_TO_CART_SUCCESS, ""));
                    }

                    @Override
                    public void onError(String code, String message) {
                        // The error path shows the server's message and leaves the dialog, if any,
                        // open.
                        ToastUtils.showShort(message);
                        hideLoadingYD(loadingView);

                    }

                    @Override
                    public void onResult(String msg) {

                    }
                });
    }


}
