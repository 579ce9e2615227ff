/*
 * Shows one goods item's details screen. The item id comes from the launching intent, and that one
 * detail request fills the banner, prices, stock, countdown and sponsor header, then builds a tab
 * pager of GoodsDetailsCommentFragment pages once. Page index 1 is the evaluation list: the
 * activity forwards pull-to-refresh and load-more from its single SmartRefreshLayout to that page,
 * receives the page's completion callbacks back, and owns the bottom input, whose MSG_MODE decides
 * whether Send posts a new evaluation or a reply to evaluationId. The buy buttons check the token,
 * isOver and stockNum, then route to the settlement screen using fields cached by insertData.
 * Collection state lives in isCollected and is toggled through the collect endpoint, while a
 * sticky EventBus event with the payment tag re-fetches the details.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.imageutil.ImageDialogUtil;
import com.galnevex.baselibrary.dialog.rxdialogutil.txdialogtool.RxDialogToolCustom;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.LogUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.baselibrary.widget.RoundImageView;
import com.galnevex.baselibrary.widget.TimeLineView;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.me.CollectionActivity;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.GoodsManagerFragmentPageAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.evaluate.GoodsEvaluationListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.ClassisListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsCollectionStatusResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsDetailResponse;
import com.galnevex.jfcrowdfunding.fragment.goods.GoodsDetailsCommentFragment;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.DensityUtil;

/**
 * 商品详情界面
 */
public class GoodsDetailsActivityOld extends BaseActivity implements View.OnClickListener, OnBannerListener {
    /**
     * Compared with MessageEventObject.getTag() in Event, so a sender must post exactly this
     * string to make this screen reload its details; it is public so a sender can reuse the same
     * value instead of retyping it.
     */
    public static String ORDER_PAYMENT_PAY_SUCCESS = "订单支付宝微信余额支付成功";

    /**
     * Type codes the comment fragment passes back in its callbacks: REFRESH (1) marks a
     * pull-to-refresh result and LOADMORE (2) a next-page result; the callbacks act only when the
     * code matches.
     */
    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;

    public static final int MSG_EVALUATE = 1000;//评价商品
    public static final int MSG_REPLY = 1001;//回复评价

    /**
     * Mode of the bottom input. It starts as MSG_EVALUATE in initView and is reset to it after
     * each send, list refresh or switch to page 1; only the fragment's edit-reply callback can set
     * another value, such as MSG_REPLY.
     */
    private int MSG_MODE;

    private Banner mBanner;
    private ImageView mIvBannerBg;
    private TextView mTvGoodsName;
    private TextView mTvPresentPrice;//秒选价
    private TextView mTvOriginalPrice;//原价
    private TimeLineView mTimeLineView;
    private TextView mTvGoodsSelled;
    private TextView mTvLeftDate;
    private TextView mTvStock;//库存数量
    private Button mBtnInvitation;

    private LinearLayout mLlPrice;
    private TabLayout mTabLayout;
    private AppBarLayout mAppBarLayout;
    private ViewPager mViewPager;
    private CoordinatorLayout mCoordinatorLayout;

    private TextView mTvGoodsInfo;
    private LinearLayout mLlGoodsInfo;

    private RoundImageView mIvShopPic;
    private TextView mTvShopName;
    private Button mBtnShopping;
    private TextView mTvShopping;
    private LinearLayout mLlShopInfo;

    private ImageView mIvCollection;
    private LinearLayout mLlCollection;
    private ImageView mIvShare;
    private LinearLayout mLlShare;
    private Button mBtnOrginal;
    private Button mBtnPresent;

    private LinearLayout mLlBottom;
    private AppCompatEditText mEdtReply;
    private Button mBtnSend;
    private LinearLayout mLlBottomReply;

    private View mViewMask;
    private FrameLayout mFrameLayout;
    private LinearLayout mLlTitleHeight;
    private LinearLayout mLlContent;

    private SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Copied from the detail response; the value 1 makes both buy buttons stop with a toast
     * instead of navigating.
     */
    private int isOver;

    /**
     * Tab titles wrapped as ListBean so GoodsManagerFragmentPageAdapter and the custom tab views
     * can read them by index; entry i labels listGoodsFragment entry i.
     */
    private List<ClassisListResponse.DataBean.ListBean> listClassis = new ArrayList<>();
    /**
     * One comment fragment per title. insertData treats an empty list as "tabs not built yet", so
     * the pager is built only on the first detail response that carries data.
     */
    private List<Fragment> listGoodsFragment = new ArrayList<>();
    private GoodsManagerFragmentPageAdapter goodsManagerFragmentPageAdapter;

    private InputMethodManager inputMethodManager;

    private String[] detailsComment;

    private int evaluationId;//回复评论时的ID

    private ArrayList<String> onLongClickListData = new ArrayList<>();

    /**
     * Read from the "GoodsId" extra; it stays 0 when the intent has no extras. Every request and
     * the share link use it.
     */
    private int goodsId;
    /**
     * Shown in mTvStock; the value 0 blocks both buy buttons with a stock toast.
     */
    private int stockNum;//库存数

    /**
     * Passed to the personal info screen and compared with Cons.userId there to flag the viewer's
     * own profile.
     */
    private int sponsorId;
    private String sponsorName;

    /**
     * Banner URLs; imagesObj holds the same URLs typed as Object for the big-image viewer. Both
     * lists are rebuilt on every initBanner call.
     */
    ArrayList<String> images;
    ArrayList<Object> imagesObj;
    /**
     * The share fields stay "" until the first detail response arrives, so a share opened earlier
     * carries an empty title, thumbnail and description.
     */
    private String shareMainImage = "";
    private String shareGoodsName = "";
    private String shareGoodsIntroduce = "";
    /**
     * Integer amounts copied from the response and forwarded unchanged to the settlement screen;
     * only the labels pass through HelpUtil.changeF2Y.
     */
    private int goodsPrice;
    private int goodsOriginalPrice;
    private int goodsStockNum;
    /**
     * Decides the request type on the collection button: true sends 2 (cancel), false sends 1
     * (collect). It is set by the status fetch and by a successful collect call.
     */
    private boolean isCollected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before initView, because its findViewById calls need the
        // inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_details);
        // context must be assigned before register: a matching sticky event is delivered during
        // register() on the main thread, and getGoodsDetail then uses context for its loading
        // dialog.
        context = this;
        EventBus.getDefault().register(context);
        // With no extras, goodsId stays 0 and the detail request is still sent with that id.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            goodsId = bundle.getInt("GoodsId");
        }
        // The title text comes from a resource string and the back arrow is shown.
        showTitleNameAndBackArrow(getString(R.string.test_text_empty), true);
        initView();
        initData();
    }

    @Override
    public void onStart() {
        // Autoplay starts here and stops in onStop, so the banner does not cycle while the screen
        // is hidden.
        super.onStart();
        //开始轮播
        mBanner.startAutoPlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies the measured title height on each resume; on the first resume the title may not
        // be laid out yet and report 0, which is why initView also posts the same adjustment after
        // layout.
        mFrameLayout.getLayoutParams().height = mLlTitleHeight.getHeight();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        mBanner.stopAutoPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered guard keeps unregister from running for a subscriber that is no longer
        // registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar icons, for a light background under the status bar.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    private void initView() {
        mBanner = findViewById(R.id.banner);
        mIvBannerBg = findViewById(R.id.iv_banner_bg);

        mTvGoodsName = findViewById(R.id.tv_goods_name);
        mTvPresentPrice = findViewById(R.id.tv_present_price);
        mTvOriginalPrice = findViewById(R.id.tv_original_price);
        // setFlags replaces the paint's existing flags with strike-through plus anti-aliasing, so
        // the original price is drawn crossed out.
        mTvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线 设置画笔、抗锯齿
        mTimeLineView = findViewById(R.id.timeLineView);
        mTvGoodsSelled = findViewById(R.id.tv_goods_selled);
        mTvLeftDate = findViewById(R.id.tv_left_date);
        mTvStock = findViewById(R.id.tv_stock);
        mBtnInvitation = findViewById(R.id.btn_invitation);
        mBtnInvitation.setOnClickListener(this);

        mLlPrice = findViewById(R.id.ll_price);
        mTabLayout = findViewById(R.id.tabLayout);
        mAppBarLayout = findViewById(R.id.appBarLayout);
        mViewPager = findViewById(R.id.viewPager);
        mCoordinatorLayout = findViewById(R.id.coordinatorLayout);

        mTvGoodsInfo = findViewById(R.id.tv_goods_info);
        mLlGoodsInfo = findViewById(R.id.ll_goods_info);

        mIvShopPic = findViewById(R.id.iv_shop_pic);
        mTvShopName = findViewById(R.id.tv_shop_name);
        mBtnShopping = findViewById(R.id.btn_shopping);
        mBtnShopping.setOnClickListener(this);
        mTvShopping = findViewById(R.id.tv_shopping);
        mLlShopInfo = findViewById(R.id.ll_shop_info);
        mLlShopInfo.setOnClickListener(this);

        mIvCollection = findViewById(R.id.iv_collection);
        mLlCollection = findViewById(R.id.ll_collection);
        mLlCollection.setOnClickListener(this);

        mIvShare = findViewById(R.id.iv_share);
        mLlShare = findViewById(R.id.ll_share);
        mLlShare.setOnClickListener(this);

        mBtnOrginal = findViewById(R.id.btn_orginal);
        mBtnOrginal.setOnClickListener(this);
        mBtnPresent = findViewById(R.id.btn_present);
        mBtnPresent.setOnClickListener(this);

        mLlBottom = findViewById(R.id.ll_bottom);

        mEdtReply = findViewById(R.id.edt_reply);
        mEdtReply.setOnClickListener(this);

        mBtnSend = findViewById(R.id.btn_send);
        mBtnSend.setOnClickListener(this);
        mLlBottomReply = findViewById(R.id.ll_bottom_reply);

        mViewMask = findViewById(R.id.view_mask);
        mViewMask.setOnClickListener(this);

        mFrameLayout = findViewById(R.id.frameLayout);
        mLlTitleHeight = findViewById(R.id.ll_title_height);
        mLlContent = findViewById(R.id.ll_content);

        mSmartRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnGoodsDetailsCommentRefreshLoadMoreListener());
        // Posted so it runs after mLlTitleHeight has been measured. The frame gets the title
        // height plus 10, and the content gets a negative bottom margin of the same title height;
        // for example a 120px title gives a 130px frame and a -120px bottom margin.
        mLlTitleHeight.post(new Runnable() {
            @Override
            public void run() {
                mFrameLayout.getLayoutParams().height = mLlTitleHeight.getHeight() + 10;
                //l t r b
                AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) mLlContent.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, -mLlTitleHeight.getHeight());
            }
        });

        //设置tablayout分割线
        LinearLayout linearLayout = (LinearLayout) mTabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_home));
        // The 10dp divider padding is converted to pixels because setDividerPadding takes pixels.
        linearLayout.setDividerPadding(DensityUtil.dip2px(10));
        // Send starts disabled and unselected; EditTextWatcher turns it on once the input holds at
        // least one character.
        mBtnSend.setClickable(false);
        mBtnSend.setSelected(false);

        // The input starts in evaluate mode, so Send posts a new evaluation until a reply target
        // is chosen.
        MSG_MODE = MSG_EVALUATE;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The watcher keeps the Send button's clickable and selected state in step with whether
        // the text is empty.
        mEdtReply.addTextChangedListener(new EditTextWatcher());
    }

    private void initData() {
        // Details are always requested. Collection status needs a token, so a logged-out user
        // keeps isCollected false and the icon from the layout.
        getGoodsDetail(goodsId);
        if (!TextUtils.isEmpty(Cons.token))
            getGoodsCollectionStatus(goodsId, Cons.token);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void Event(MessageEventObject messageEvent) {
        // Sticky delivery means an event posted before this screen registered still arrives at
        // registration. Only the exact payment tag triggers a reload, and the reload runs through
        // getGoodsDetail with its loading dialog.
        if (ORDER_PAYMENT_PAY_SUCCESS.equals(messageEvent.getTag()))
            getGoodsDetail(goodsId);
    }

    public void openSofInput(EditText editText) {
        // Clears any previous text before focusing. toggleSoftInput shows the keyboard if it is
        // hidden and hides it if it is already showing.
        editText.setText(null);
        editText.requestFocus();
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void hideSoftInput(EditText editText) {
        // Hides the keyboard attached to this field's window; the field's text is left as it is.
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 初始化轮播图
     */
    private void initBanner(String arr[]) {
        // Arrays.asList returns a fixed-size view of the array, so both lists are copied into new
        // ArrayLists; the raw List type lets one list seed both a String and an Object list.
        List list = Arrays.asList(arr);
        images = new ArrayList<>(list);
        imagesObj = new ArrayList<>(list);
        //设置图片、点击事件
        mBanner.setImages(images)
                .setOnBannerListener(onBannerListener)
                .setImageLoader(imageLoader)
                .start();
    }

    /**
     * Opens the multi-image viewer at the clicked position over imagesObj, with mIvBannerBg as the
     * source view; imagesObj must already be filled, which initBanner does before start().
     */
    OnBannerListener onBannerListener = new OnBannerListener() {
        @Override
        public void OnBannerClick(int position) {
            ImageDialogUtil.showBigImageMultiple(context, mIvBannerBg, position, imagesObj, true, -1,
                    -1, -1, true, new OnSrcViewUpdateListener() {
                        @Override
                        public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {

                        }
                    });
        }
    };

    /**
     * 初始化TabLayout ViewPager
     */
    private void initTabLayout(GoodsDetailResponse.DataBean data, int evaluateNum) {
        // The titles come from a string array resource, and its length decides how many fragments
        // and tabs are created.
        List<String> titles = Arrays.asList(getResources().getStringArray(R.array.goods_details_comment));
        listGoodsFragment.clear();
        for (int i = 0; i < titles.size(); i++) {
            // Each page gets the whole detail object, the goods id and its own index i, which the
            // fragment receives as its tab position.
            GoodsDetailsCommentFragment homeFragment = GoodsDetailsCommentFragment.newInstance(data, data.getId(), i);
            listGoodsFragment.add(homeFragment);
            // Only index 1, the evaluation page, gets refresh, load-more and reply listeners; the
            // outer refresh listener also acts only on index 1, so the other pages have no list
            // loading wired through the activity.
            if (1 == i) {
                ((GoodsDetailsCommentFragment) listGoodsFragment.get(1)).setOnRefreshAndLoadMoreListener(new GoodsDetailsCommentFragment.OnRefreshAndLoadMoreListener() {
                    @Override
                    public void doFinishRefresh(GoodsEvaluationListResponse goodsEvaluationListResponse, int type) {
                        // Ends the header spinner only for refresh results, so a load-more result
                        // does not close a refresh.
                        if (type == REFRESH)
                            finishRefresh(true);
                        LogUtil.e("GoodsDetailsCommentFragment", "当前页面=eva+finishRefresh");
                    }

                    @Override
                    public void doFinishLoadMoreWithNoMoreData(GoodsEvaluationListResponse goodsEvaluationListResponse, int type) {
                        // The no-more-data footer shows only when a load-more result returns an
                        // empty list; the list returned by getData().getList() must not be null
                        // here.
                        if (type == LOADMORE && goodsEvaluationListResponse.getData().getList().size() == 0)
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        LogUtil.e("GoodsDetailsCommentFragment", "当前页面=eva+finishLoadMoreWithNoMoreData");
                    }

                    @Override
                    public void doFinishLoadMore(GoodsEvaluationListResponse goodsEvaluationListResponse, int type) {
                        // A load-more result with at least one item ends the footer normally, so
                        // more pages can still be requested.
                        if (type == LOADMORE && goodsEvaluationListResponse.getData().getList().size() > 0) {
                            mSmartRefreshLayout.finishLoadMore();
                        }
                        LogUtil.e("GoodsDetailsCommentFragment", "当前页面=eva+finishLoadMore");
                    }

                    @Override
                    public void doFinishLoadMore(int type) {
                        // The variant without a response ends a load-more as failed through
                        // finishLoad(false).
                        if (type == LOADMORE)
                            finishLoad(false);
                    }
                });
                ((GoodsDetailsCommentFragment) listGoodsFragment.get(1)).setOnEditReplyListener(new GoodsDetailsCommentFragment.OnEditReplyListener() {
                    @Override
                    public void doAction(int msgMode, int evaluationId, String sendName, boolean aBoolean) {
                        // Saves the mode and the evaluation id that the next Send click uses,
                        // names the reply target in the hint, and opens the keyboard; aBoolean
                        // decides whether the mask is shown.
                        MSG_MODE = msgMode;
                        GoodsDetailsActivityOld.this.evaluationId = evaluationId;
                        mEdtReply.setHint("回复：" + sendName);
                        openSofInput(mEdtReply);
                        if (aBoolean)
                            mViewMask.setVisibility(View.VISIBLE);
                        else
                            mViewMask.setVisibility(View.GONE);
                    }
                });
                ((GoodsDetailsCommentFragment) listGoodsFragment.get(1)).setOnEvaReplyListener(new GoodsDetailsCommentFragment.OnEvaReplyListener() {
                    @Override
                    public void doRefreshData() {
                        // Runs after a post succeeds: it hides the mask, reloads the evaluation
                        // list and returns the input to its default evaluate state.
                        mViewMask.setVisibility(View.GONE);
                        ((GoodsDetailsCommentFragment) listGoodsFragment.get(1)).refresh();
                        mEdtReply.setText(null);
                        mEdtReply.setHint(getString(R.string.goods_reply_hint));
                        MSG_MODE = MSG_EVALUATE;
                    }
                });
            }
            // A new ListBean is made per title and appended, so listClassis stays index-aligned
            // with listGoodsFragment for the adapter.
            ClassisListResponse.DataBean.ListBean listBean = new ClassisListResponse.DataBean.ListBean();
            listBean.setName(titles.get(i));
            listClassis.add(listBean);
        }
        // The adapter receives the fragment list and title list built above, in the same order.
        goodsManagerFragmentPageAdapter = new GoodsManagerFragmentPageAdapter(getSupportFragmentManager(), listGoodsFragment, listClassis);
        mViewPager.setAdapter(goodsManagerFragmentPageAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Every page is created as a GoodsDetailsCommentFragment, so the cast holds; the
                // footer's no-more-data state is taken from the selected page so it does not carry
                // over from another page.
                mSmartRefreshLayout.setNoMoreData(((GoodsDetailsCommentFragment) listGoodsFragment.get(i)).isNoMoreData());
                // The reply bar shows only on the evaluation page, and entering that page clears
                // the input and returns to evaluate mode.
                if (1 == i) {
                    mLlBottomReply.setVisibility(View.VISIBLE);
                    mEdtReply.setText(null);
                    mEdtReply.setHint(getString(R.string.goods_reply_hint));
                    MSG_MODE = MSG_EVALUATE;
                } else
                    mLlBottomReply.setVisibility(View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // setupWithViewPager creates one tab per adapter page; the loop then swaps each tab's view
        // for a custom view holding the same-index title.
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < titles.size(); i++) {
            mTabLayout.getTabAt(i).setCustomView(tabIcon(listClassis.get(i).getName()));
        }
    }

    private View tabIcon(String title) {
        // Inflated with a null parent, so the root's XML layout params are not applied until the
        // tab attaches the view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tab_goods_name, null);
        TextView textView = view.findViewById(R.id.tv_label);
        textView.setText(title);
        return view;
    }

    /**
     * 获取商品详情
     */
    private void getGoodsDetail(int goodsId) {
        // The loading dialog opened here is closed by message 10 on both success and failure. A
        // response with null data leaves the screen unchanged but still closes the dialog.
        RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));
        Map<String, String> map = LibApplication.getBaseMapList();
        map.put("goodsId", String.valueOf(goodsId));
        HLHttpUtils<GoodsDetailResponse> httpUtils1 = new HLHttpUtils<>();
        httpUtils1.post(map, Cons.GOODS_DETAIL()).setCallBack(new AbstarctGenericityHttpUtils.CallBack<GoodsDetailResponse>() {
            @Override
            public void onSuccess(GoodsDetailResponse response) {
                if (response.getData() != null)
                    insertData(response);
                // The dialog is closed through the handler, whose callback runs when the message
                // is processed on the handler's thread.
                handler.sendEmptyMessage(10);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                handler.sendEmptyMessage(10);
                HelpUtil.showToast(context, errorMessage);
            }

            @Override
            public void result(String result) {
            }
        });
    }

    /**
     * 重新请求商品详情，结果未使用
     */
    private void getGoodsDetailEva(int goodsId) {
        Map<String, String> map = LibApplication.getBaseMapList();
        map.put("goodsId", String.valueOf(goodsId));
        HLHttpUtils<GoodsDetailResponse> httpUtils1 = new HLHttpUtils<>();
        httpUtils1.post(map, Cons.GOODS_DETAIL()).setCallBack(new AbstarctGenericityHttpUtils.CallBack<GoodsDetailResponse>() {
            @Override
            public void onSuccess(GoodsDetailResponse response) {
                GoodsDetailResponse.DataBean d = response.getData();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
            }

            @Override
            public void result(String result) {
            }
        });
    }

    private void insertData(GoodsDetailResponse response) {
        // The share and purchase fields are cached first, because the share board and the
        // settlement bundle read them later instead of the response.
        shareGoodsName = response.getData().getName();
        shareGoodsIntroduce = response.getData().getIntroduce();
        shareMainImage = response.getData().getMainImage();
        goodsPrice = response.getData().getMoney();
        goodsOriginalPrice = response.getData().getOriginMoney();
        goodsStockNum = response.getData().getStockNum();
        sponsorId = response.getData().getSponsorId();
        sponsorName = response.getData().getSponsorName();
        //填充轮播图
        initBanner(response.getData().getImageList().toArray(new String[0]));
        //详细信息
        mTvGoodsName.setText(response.getData().getName());
        //秒选价
        mTvPresentPrice.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(response.getData().getMoney()));
        //原价
        mTvOriginalPrice.setText(getString(R.string.goods_original_price) + "：" + getString(R.string.rmb) + " " + HelpUtil.changeF2Y(response.getData().getOriginMoney()));
        List<TimeLineView.TileLineDataBean> list = new ArrayList<>();
        List<Integer> listNum = new ArrayList<>();
        // TileLineDataBean is an inner class of TimeLineView, so a TimeLineView instance is needed
        // to create one; a new one is built here for that only.
        TimeLineView.TileLineDataBean tileLineDataBean = (new TimeLineView(context)).new TileLineDataBean();
        tileLineDataBean.setNum(0);
        tileLineDataBean.setNumString(String.valueOf(0));
        tileLineDataBean.setMoney(HelpUtil.changeF2Y(response.getData().getOriginMoney()));
        // Entry 0 carries count 0 and the formatted original price, so the timeline starts from
        // the original price.
        list.add(0, tileLineDataBean);//把原价放在首位
        // mTimeLineView.setData runs only when listNum holds at least one entry, and its largest
        // value is passed with the sale count from the response.
        if (listNum.size() > 0)
            mTimeLineView.setData(list, Collections.max(listNum), response.getData().getGroupBuySaleNum());

        // The value 1 shows the original-price button; any other value makes it INVISIBLE, which
        // keeps its space in the layout.
        if (1 == response.getData().getSupportPurchaseAtOriginPrice())//是否支持原价购买，1是支持
            mBtnOrginal.setVisibility(View.VISIBLE);
        else
            mBtnOrginal.setVisibility(View.INVISIBLE);
        //倒计时
        mTvLeftDate.setText(HelpUtil.leftDays(response.getData().getServerTime(), response.getData().getEndTime()));

        isOver = response.getData().getIsOver();

        // The stock count drives both the label and the purchase checks in onClick.
        stockNum = response.getData().getStockNum();
        //库存
        mTvStock.setText(String.valueOf(stockNum));
        //商品概述
        mTvGoodsInfo.setText(response.getData().getIntroduce());
        //商店信息
        String headImage = response.getData().getSponsorHeadImage();
        // The sponsor image loads only when a URL is present; otherwise the view keeps whatever it
        // already shows.
        if (!TextUtils.isEmpty(headImage))
            Picasso.with(context)
                    .load(headImage)
                    .placeholder(R.drawable.picasso_placeholder)
                    .error(R.drawable.picasso_error)
                    .into(mIvShopPic);
        mTvShopName.setText(response.getData().getSponsorName());
        // The tabs are built once. Later reloads, such as after a payment event, refresh only the
        // header views and leave the pages in place.
        if (listGoodsFragment.isEmpty())
            initTabLayout(response.getData(), 0);
    }

    public void finishRefresh(boolean success) {
        // A thin wrapper so the fragment callbacks can close the refresh header with a success
        // flag.
        mSmartRefreshLayout.finishRefresh(success);
    }

    public void finishLoad(boolean success) {
        mSmartRefreshLayout.finishLoadMore(success);
    }

    /**
     * 自定义OnRefreshLoadMoreListener监听器
     */
    class OnGoodsDetailsCommentRefreshLoadMoreListener implements OnRefreshLoadMoreListener {

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Only the evaluation page reloads, and it also resets the input to evaluate mode. The
            // other pages close the header at once so it does not keep spinning.
            if (1 == mViewPager.getCurrentItem()) {
                ((GoodsDetailsCommentFragment) listGoodsFragment.get(mViewPager.getCurrentItem())).refresh();
                mEdtReply.setText(null);
                mEdtReply.setHint(getString(R.string.goods_reply_hint));
                MSG_MODE = MSG_EVALUATE;
            } else
                mSmartRefreshLayout.finishRefresh();
        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // Load-more on page 1 is delegated to the fragment, which reports back through the
            // doFinishLoad callbacks; other pages close the footer as successful right away.
            if (1 == mViewPager.getCurrentItem()) {
                ((GoodsDetailsCommentFragment) listGoodsFragment.get(mViewPager.getCurrentItem())).loadMore();
            } else
                finishLoad(true);
        }
    }

    @Override
    public void onClick(View v) {
        // The bundle is declared once and created inside each case that needs it.
        Bundle bundle;
        switch (v.getId()) {
            //邀请按钮
            case R.id.btn_invitation:
            // The invitation button falls through to the share case, so both open the same share
            // board listing three platforms; the selection is handled by shareBoardlistener.
            case R.id.ll_share:
                new ShareAction(this)
                        .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
                        .setShareboardclickCallback(shareBoardlistener)
                        .open();
                break;
            //原价购买
            case R.id.btn_orginal:
                //是否登录
                if (TextUtils.isEmpty(Cons.token)) {
                    toLogin(context);
                    return;
                }
                //是否结束了
                if (isOver == 1) {
                    HelpUtil.showToast(context, "活动已结束");
                    return;
                }
                //是否有库存
                if (stockNum == 0) {
                    HelpUtil.showToast(context, "库存不足");
                    return;
                }
                // This bundle matches the one for btn_present except that isOriginPriceBuy is 1
                // here and 0 there.
                bundle = new Bundle();
                bundle.putInt("goodsId", goodsId);
                bundle.putInt("isOriginPriceBuy", 1);
                bundle.putString("goodsMainImageUrl", shareMainImage);
                bundle.putString("goodsName", shareGoodsName);
                bundle.putInt("goodsPrice", goodsPrice);
                bundle.putInt("goodsOriginalPrice", goodsOriginalPrice);
                bundle.putInt("goodsStockNum", goodsStockNum);
                ARouterUtils.navigation("/Goods/SettlementActivity", bundle);
                break;
            //秒选购买
            case R.id.btn_present:
                if (TextUtils.isEmpty(Cons.token)) {
                    toLogin(context);
                    return;
                }
                //是否结束了
                if (isOver == 1) {
                    HelpUtil.showToast(context, "活动已结束");
                    return;
                }
                //是否有库存
                if (stockNum == 0) {
                    HelpUtil.showToast(context, "库存不足");
                    return;
                }
                // Same bundle as the original-price case but with isOriginPriceBuy 0, so the
                // settlement screen can tell which price was chosen.
                bundle = new Bundle();
                bundle.putInt("goodsId", goodsId);
                bundle.putInt("isOriginPriceBuy", 0);
                bundle.putString("goodsMainImageUrl", shareMainImage);
                bundle.putString("goodsName", shareGoodsName);
                bundle.putInt("goodsPrice", goodsPrice);
                bundle.putInt("goodsOriginalPrice", goodsOriginalPrice);
                bundle.putInt("goodsStockNum", goodsStockNum);
                ARouterUtils.navigation("/Goods/SettlementActivity", bundle);
                break;
            case R.id.ll_collection:
                // A logged-out user is sent to login and no request is made; otherwise the type
                // comes from the current isCollected value.
                if (TextUtils.isEmpty(Cons.token))
                    toLogin(context);
                else {
                    /** 根据当前收藏状态切换：1收藏，2取消收藏 */
                    doCollectGoods(goodsId, isCollected ? 2 : 1, Cons.token);
                }
                break;
            //发起人信息
            case R.id.ll_shop_info:
            case R.id.btn_shopping:
                bundle = new Bundle();
                bundle.putInt("sponsorId", sponsorId);
                // IsOneself is true only for a logged-in user (userId above 0) whose id equals the
                // sponsor id; for example userId 0 and sponsorId 0 gives false.
                bundle.putBoolean("IsOneself", Cons.userId > 0 && Cons.userId == sponsorId);
                bundle.putString("UserName", sponsorName);
                ARouterUtils.navigation("/Me/PersonalInfoActivity", bundle);
                break;
            case R.id.edt_reply:
                // Tapping the input shows the mask; tapping the mask hides it and the keyboard
                // again.
                mViewMask.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_send:

                // The text is read before the mode switch, and the evaluate branch's delayed
                // runnable captures this value, so changes to the field during the delay are not
                // sent.
                String replyInfo = editTextContent(mEdtReply);
                switch (MSG_MODE) {
                    case MSG_EVALUATE:
                        // Evaluate mode hides the keyboard first and waits 200 ms before the login
                        // check and the post; the reply branch below posts at once and hides the
                        // keyboard afterwards.
                        hideSoftInput(mEdtReply);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //判断是否登录
                                if (TextUtils.isEmpty(Cons.token)) {
                                    toLogin(context);
                                    return;
                                }
                                ((GoodsDetailsCommentFragment) listGoodsFragment.get(1)).doEvaluateGoods(goodsId, replyInfo, Cons.token);
                                mEdtReply.setText(null);
                                mEdtReply.setHint(getString(R.string.goods_reply_hint));
                                MSG_MODE = MSG_EVALUATE;
                            }
                        }, 200);
                        break;
                    case MSG_REPLY:
                        //判断是否登录
                        if (TextUtils.isEmpty(Cons.token)) {
                            toLogin(context);
                            return;
                        }
                        ((GoodsDetailsCommentFragment) listGoodsFragment.get(1)).doEvaluateGoodsEvaluation(evaluationId, replyInfo, Cons.token);
                        mEdtReply.setText(null);
                        hideSoftInput(mEdtReply);
                        mEdtReply.setHint(getString(R.string.goods_reply_hint));
                        MSG_MODE = MSG_EVALUATE;
                        break;
                }
                break;
            case R.id.view_mask:
                // Closing the mask also hides the keyboard, so neither stays over the page.
                mViewMask.setVisibility(View.GONE);
                hideSoftInput(mEdtReply);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from platform apps opened for sharing are passed on to the share API, which
        // needs them to report the share outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取商品收藏状态
     */
    private void getGoodsCollectionStatus(int goodsId, String token) {
        // Sent with the token. Status 1 marks the item collected; any other value marks it not
        // collected. A failure sets isCollected false without changing the icon.
        Map<String, String> map = LibApplication.getBaseMapList();
        map.put("goodsId", String.valueOf(goodsId));
        HLHttpUtils<GoodsCollectionStatusResponse> httpUtils1 = new HLHttpUtils<>();
        httpUtils1.postWithToken(map, Cons.GOODS_COLLECTION_STATUS(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<GoodsCollectionStatusResponse>() {
                    @Override
                    public void onSuccess(GoodsCollectionStatusResponse response) {
                        if (response.getData() != null) {
                            if (1 == response.getData().getCollectionStatus()) {
                                isCollected = true;
                                mIvCollection.setBackgroundResource(R.drawable.icon_goods_collection_selected);
                            } else {
                                isCollected = false;
                                mIvCollection.setBackgroundResource(R.drawable.icon_goods_collection_normal);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        isCollected = false;
                        HelpUtil.showToast(context, errorMessage);
                    }

                    @Override
                    public void result(String result) {
                    }
                });
    }

    /**
     * 收藏商品，取消收藏商品
     */
    private void doCollectGoods(int goodsId, int type, String token) {
        // Type 1 collects and 2 cancels. On success the icon and isCollected follow the type that
        // was requested, not a value read from the response, and the collection event is posted
        // for both types.
        RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));
        Map<String, String> map = LibApplication.getBaseMapList();
        map.put("goodsId", String.valueOf(goodsId));
        map.put("type", String.valueOf(type));
        HLHttpUtils<BaseResponse> httpUtils1 = new HLHttpUtils<>();
        httpUtils1.postWithToken(map, Cons.COLLECT_GOODS(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (1 == type) {
                            isCollected = true;
                            mIvCollection.setBackgroundResource(R.drawable.icon_goods_collection_selected);
                            HelpUtil.showToast(context, getString(R.string.goods_collected));
                        } else {
                            isCollected = false;
                            mIvCollection.setBackgroundResource(R.drawable.icon_goods_collection_normal);
                            HelpUtil.showToast(context, getString(R.string.goods_uncollected));
                        }
                        handler.sendEmptyMessage(10);
                        EventBus.getDefault().post(new MessageEvent(CollectionActivity.CANCEL_COLLECTION_SUCCESS, ""));
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        // The failure path still closes the loading dialog and shows the server's
                        // message, leaving isCollected and the icon unchanged.
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, errorMessage);
                    }

                    @Override
                    public void result(String result) {
                    }
                });
    }

    /**
     * Banner paths are the URL strings set by initBanner, so the cast to String holds; Picasso
     * shows placeholder and error images around the load.
     */
    ImageLoader imageLoader = new ImageLoader() {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Picasso.with(context)
                    .load((String) path)
                    .placeholder(R.drawable.picasso_placeholder)
                    .error(R.drawable.picasso_error)
                    .into(imageView);
        }
    };

    @Override
    public void OnBannerClick(int position) {

    }

    /**
     * The Handler is created during field initialisation on the thread building the activity, so
     * its messages are handled there. Message 10 closes the loading dialog; returning false lets
     * Handler.handleMessage also run.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 10) {//关闭加载框
                RxDialogToolCustom.loadingHttpCancel();
            }
            return false;
        }
    });

    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // The link is the share base URL with goodsId appended; for example goodsId 42 gives
            // that base followed by 42. Title, thumbnail and description come from the fields
            // cached by insertData.
            UMImage image = new UMImage(GoodsDetailsActivityOld.this, shareMainImage);
            UMWeb web = new UMWeb(Cons.SHARE_PRODUCT_LINK_H5() + goodsId);
            web.setTitle(shareGoodsName);//标题
            web.setThumb(image);  //缩略图
            web.setDescription(shareGoodsIntroduce);//描述
            // The QQ, WEIXIN and QZONE branches build the same share with the same web media and
            // listener.
            if (share_media == SHARE_MEDIA.QQ) {
                new ShareAction(GoodsDetailsActivityOld.this.activity).setPlatform(share_media).withMedia(web)
                        .setCallback(shareListener).share();
            } else if (share_media == SHARE_MEDIA.WEIXIN) {
                new ShareAction(GoodsDetailsActivityOld.this.activity).setPlatform(share_media).withMedia(web)
                        .setCallback(shareListener).share();
            } else if (share_media == SHARE_MEDIA.QZONE) {
                new ShareAction(GoodsDetailsActivityOld.this.activity).setPlatform(share_media).withMedia(web)
                        .setCallback(shareListener).share();
            }
        }
    };

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // The listener only shows a toast for each outcome; the error toast adds the
            // throwable's message.
            HelpUtil.showToast(context, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            HelpUtil.showToast(context, "分享失败" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            HelpUtil.showToast(context, "分享取消");
        }
    };

    /**
     * Send is clickable and selected only while the text is non-empty. The length toast fires only
     * when the length is exactly 200, so longer text does not show it again.
     */
    private class EditTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                mBtnSend.setClickable(true);
                mBtnSend.setSelected(true);
            } else {
                mBtnSend.setClickable(false);
                mBtnSend.setSelected(false);
            }
            if (s.length() == 200)
                HelpUtil.showToast(context, "请输入200字以内");
        }

        //CharSequence s是edit改变前的当前内容
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        //编辑后的内容
        @Override
        public void afterTextChanged(Editable s) {
        }
    }

}
