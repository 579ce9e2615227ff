/*
 * Shows one community dynamic (a post) with its evaluations and lets the user support it, follow
 * its author, comment, reply and share it. On start, and again after a refresh event, a login
 * event or a successful comment, it requests the dynamic, the current user's support status and
 * page 1 of evaluations; insertData renders the dynamic, and restructureEvaData fetches each
 * evaluation's sub-evaluations before processingDataEva hands the page to the adapter.
 * Pull-to-refresh and load-more page the evaluations through currentPage. Clicks read shared
 * state: listDynamic, sponsorId, supportStatus, supportNum, and MSG_MODE with evaluationId for the
 * reply box. Request callbacks hide the loading view by sending message 10 to handler.
 */
package com.galnevex.jfcrowdfunding.activity.dynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.baselibrary.widget.RoundImageView;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.MainActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.evaluateadapter.DynamicEvaluationListAdapter;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.GoodsManagerFragmentPageAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.ClassisListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentsecondtab.DynamicEvaluationListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentsecondtab.DynamicListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentsecondtab.DynamicSubEvaluationListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentsecondtab.DynamicSupportStatusResponse;
import com.galnevex.jfcrowdfunding.fragment.dynamic.DynamicDetailPictureFragment;
import com.galnevex.jfcrowdfunding.fragment.secondfragment.SecondTabFragment;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the click listener in initView, so onClick handles the back, avatar, follow,
 * goods, share, thumb and send views.
 */
public class DynamicDetailActivity extends BaseActivity implements View.OnClickListener {

    private SmartRefreshLayout mSwipeRefreshLayout;
    private ImageView mIvBackArrow;
    private LoadingFlashView loadingView;
    Context context;
    private RecyclerView mRvEvaluation;
    /**
     * REFRESH and LOADMORE tell processingDataEva and the failure handlers whether to replace or
     * append a page. Because REFRESH is 1, the comment callbacks also pass it where a page number
     * goes, which requests page 1.
     */
    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;
    /**
     * Each dynamic or evaluation request asks for this many items per page.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * One-based evaluation page. It is reset to 1 before any refresh and raised before a load-more
     * request; a failed load-more lowers it again.
     */
    private int currentPage = 1;
    private DynamicEvaluationListAdapter dynamicEvaluationListAdapter;
    /**
     * The load-more response most recently appended. Each sub-evaluation reply for a page calls
     * processingDataEva again with the same response object, and this identity check stops the
     * page from being appended more than once.
     */
    private DynamicEvaluationListResponse lastLoadMoreEva;
    private boolean isNoMoreData = false;
    /**
     * Read from the launching intent; it stays 0 when the intent has no extras.
     */
    private long dynamicId;
    private Button mBtnSend;
    private AppCompatEditText mEdtReply;
    private InputMethodManager inputMethodManager;
    /**
     * Id that a reply is posted to. The item click listener sets it, and the send button reads it
     * while MSG_MODE is MSG_REPLY.
     */
    private long evaluationId;
    private LinearLayout mLlBottomEvaluation;
    private LinearLayout mLlBottomReply;
    public static final int MSG_REPLY = 1001;
    public static final int MSG_EVALUATE = 1000;
    /**
     * Holds MSG_EVALUATE (new evaluation on the dynamic) or MSG_REPLY (reply to evaluationId). The
     * send button resets it to MSG_EVALUATE after each send.
     */
    private int MSG_MODE;
    private LinearLayout mLlBottom;
    private int subEvaluationId;
    private RelativeLayout mRlHeaderImgs;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private GoodsManagerFragmentPageAdapter goodsManagerFragmentPageAdapter;
    /**
     * Runs parallel to listPic: one entry per picture, whose image URL supplies the matching tab
     * thumbnail and is handed to the page adapter.
     */
    private List<ClassisListResponse.DataBean.ListBean> listClassis = new ArrayList<>();
    private List<Fragment> listDynamicPicFragmetn = new ArrayList<>();
    private List<String> listPic = new ArrayList<>();
    private TextView mTvViewpagerStatistics;
    /**
     * Last list returned for this dynamic. Index 0 is the dynamic on screen, and the list stays
     * empty until the first successful load, which onClick checks.
     */
    private List<DynamicListResponse.DataBean.ListBean> listDynamic = new ArrayList<>();
    /**
     * Author of the dynamic, set by insertData. It is the user that a follow targets and the id
     * compared with the current user to decide IsOneself.
     */
    private long sponsorId;
    private TextView mTvLineGoodsInfo;
    private RelativeLayout mRlBack;
    private List<DynamicEvaluationListResponse.DataBean.ListBean> listDynamicEva = new ArrayList<>();
    private boolean isFocused = false;
    private RoundImageView mIvHeaderPic;
    private TextView mTvUserName;
    private TextView mTvTime;
    private LinearLayout mLlFollow;
    private ImageView mIvComment;
    private TextView mTvComment;
    private LinearLayout mLlComment;
    private ImageView mIvThumb;
    private TextView mTvThumb;
    private LinearLayout mLlThumb;
    /**
     * 1 means the current user has supported the dynamic. The thumb click sends type 2 when it is
     * 1 and type 1 otherwise.
     */
    private int supportStatus;
    private TextView mTvContent;
    /**
     * Count shown beside the thumb icon. insertData sets it from the server, and doSupportDynamic
     * adjusts it locally by one.
     */
    private int supportNum;
    private RoundImageView mIvGoods;
    private TextView mTvGoodsName;
    private TextView mTvGoodsPresent;
    private TextView mTvGoodsOrginal;
    private LinearLayout mLlGoodsInfo;
    private ImageView mIvShare;
    private LinearLayout mLlShare;
    private LinearLayout mLlTitleDynamic;
    private LinearLayout mLlFooter;
    private LinearLayout mLlGoods;
    /**
     * isOneself and isAttention come from the intent and hide the follow button before any data
     * arrives. insertData can later set isOneself to true but never clears it.
     */
    private boolean isOneself;
    private boolean isAttention;
    /**
     * Tag matched in Event. An event with this tag and an empty message reloads the page; any
     * other message is ignored.
     */
    public static String REFRESH_DYNAMIC_DETAIL = "Community dynamic details page refresh";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_detail);
        context = this;
        // Intent keys are case sensitive: "IsOneself" starts with a capital, "isAttention" does
        // not.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            dynamicId = extras.getLong("dynamicId");
            isOneself = extras.getBoolean("IsOneself", false);
            isAttention = extras.getBoolean("isAttention", false);
        }
        // initView must run first, because initRecycleView configures mRvEvaluation and initData
        // toggles mLlFollow, both of which initView looks up.
        initView();
        initRecycleView();
        // Registered once the id is read and the views exist; a sticky event is delivered during this call.
        EventBus.getDefault().register(this);
        initData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // White status bar. autoDarkModeEnable lets ImmersionBar switch to dark status bar content
        // so it stays visible on the light colour.
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true)
                .init();

    }

    /**
     * Binds every view and wires click listeners to this activity. It also sets the reply box's
     * starting state: send button disabled, evaluate mode, text watcher attached.
     */
    private void initView() {
        loadingView = (LoadingFlashView) findViewById(R.id.loadingView);
        mRvEvaluation = (RecyclerView) findViewById(R.id.rv_evaluation);
        mLlBottomEvaluation = (LinearLayout) findViewById(R.id.ll_bottom_evaluation);
        mSwipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // Pull and load-more reload only the evaluation list; the dynamic's own header is not
        // requested again.
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(new OnDynamicRefreshLoadMoreListener());
        mRlHeaderImgs = (RelativeLayout) findViewById(R.id.rl_header_imgs);
        mIvBackArrow = (ImageView) findViewById(R.id.iv_back_arrow);
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        mIvHeaderPic = (RoundImageView) findViewById(R.id.iv_header_pic);
        mIvHeaderPic.setOnClickListener(this);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mLlFollow = (LinearLayout) findViewById(R.id.ll_follow);
        mLlFollow.setOnClickListener(this);
        mLlTitleDynamic = (LinearLayout) findViewById(R.id.tool_bar_dynamic);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mTvViewpagerStatistics = (TextView) findViewById(R.id.tv_viewpager_statistics);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mIvGoods = (RoundImageView) findViewById(R.id.iv_goods);
        mTvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        mTvGoodsPresent = (TextView) findViewById(R.id.tv_goods_present);
        mTvGoodsOrginal = (TextView) findViewById(R.id.tv_goods_orginal);
        mLlGoodsInfo = (LinearLayout) findViewById(R.id.ll_goods_info);
        mLlGoodsInfo.setOnClickListener(this);
        mTvLineGoodsInfo = (TextView) findViewById(R.id.tv_line_goods_info);
        mLlShare = (LinearLayout) findViewById(R.id.ll_share);
        mLlShare.setOnClickListener(this);
        mIvShare = (ImageView) findViewById(R.id.iv_share);
        mIvComment = (ImageView) findViewById(R.id.iv_comment);
        mTvComment = (TextView) findViewById(R.id.tv_comment);
        mLlComment = (LinearLayout) findViewById(R.id.ll_comment);
        mLlComment.setOnClickListener(this);
        mIvThumb = (ImageView) findViewById(R.id.iv_thumb);
        mTvThumb = (TextView) findViewById(R.id.tv_thumb);
        mLlThumb = (LinearLayout) findViewById(R.id.ll_thumb);
        mLlThumb.setOnClickListener(this);
        mLlFooter = (LinearLayout) findViewById(R.id.ll_footer);
        mLlGoods = (LinearLayout) findViewById(R.id.ll_goods);

        mEdtReply = (AppCompatEditText) findViewById(R.id.edt_reply);
        mBtnSend = (Button) findViewById(R.id.btn_send);
        mBtnSend.setOnClickListener(this);
        mLlBottomReply = (LinearLayout) findViewById(R.id.ll_bottom_reply);
        mLlBottom = (LinearLayout) findViewById(R.id.ll_bottom);

        mRvEvaluation.setFocusable(false);
        mRvEvaluation.setFocusableInTouchMode(false);
        // The send button starts unclickable and unselected; EditTextWatcher enables it as soon as
        // the reply box holds text.
        mBtnSend.setClickable(false);
        mBtnSend.setSelected(false);
        MSG_MODE = MSG_EVALUATE;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mEdtReply.addTextChangedListener(new EditTextWatcher());
    }

    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mRvEvaluation.setLayoutManager(linearLayoutManager);
        // The adapter starts on the empty listDynamicEva; pages arrive later through its setData
        // and addData.
        dynamicEvaluationListAdapter = new DynamicEvaluationListAdapter(context, listDynamicEva);
        mRvEvaluation.setHasFixedSize(true);
        // Dividers between evaluation rows, 1dp thick, in the app default colour.
        DividerLinearItemDecoration dividerLinearItemDecoration = new DividerLinearItemDecoration(getResources().getColor(R.color.app_default_color), getResources().getDimensionPixelOffset(R.dimen.dp_1), getResources().getColor(R.color.app_default_color), 0);
        mRvEvaluation.addItemDecoration(dividerLinearItemDecoration);
        mRvEvaluation.setAdapter(dynamicEvaluationListAdapter);
        dynamicEvaluationListAdapter.setOnItemListener(new DynamicEvaOnItemClickListener());
    }

    /**
     * Chooses request variants by login state. With a token it also asks for the support status,
     * which is per user. Only the evaluation request passes true, so the loading view is shown
     * once.
     */
    private void initData() {
        // Follow starts hidden when the extras say the dynamic is the user's own or is already
        // followed; insertData re-evaluates this once the dynamic loads.
        if (isOneself || isAttention) {
            mLlFollow.setVisibility(View.GONE);
        } else {
            mLlFollow.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(HelpUtil.getUserToken())) {
            getDynamicSupportStatus(dynamicId, HelpUtil.getUserToken());
            getDynamicList(dynamicId, currentPage, PAGE_SIZE, REFRESH, HelpUtil.getUserToken(), false);
            getDynamicEvaluationList(dynamicId, currentPage, PAGE_SIZE, REFRESH, HelpUtil.getUserToken(), true);
        } else {
            getDynamicListWithOutToken(dynamicId, currentPage, PAGE_SIZE, REFRESH, false);
            getDynamicEvaluationListWithOutToken(dynamicId, currentPage, PAGE_SIZE, REFRESH, true);
        }
    }

    /**
     * Sticky subscriber on the main thread. Sticky events already posted for MessageEvent are
     * delivered as soon as register runs in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void Event(MessageEvent event) {
        if (REFRESH_DYNAMIC_DETAIL.equals(event.getTag())) {
            // doFocusUser posts this tag with a non-empty message, so the post it sends after a
            // follow does not make this screen reload itself.
            if (TextUtils.isEmpty(event.getMessage())) {
                currentPage = 1;
                getDynamicSupportStatus(dynamicId, HelpUtil.getUserToken());
                getDynamicList(dynamicId, currentPage, PAGE_SIZE, REFRESH, HelpUtil.getUserToken(), false);
                getDynamicEvaluationList(dynamicId, currentPage, PAGE_SIZE, REFRESH, HelpUtil.getUserToken(), false);
            }
        } else if (MainActivity.REFRESH_BECAUSE_LOGIN.equals(event.getTag())) {
            currentPage = 1;
            getDynamicSupportStatus(dynamicId, HelpUtil.getUserToken());
            getDynamicList(dynamicId, currentPage, PAGE_SIZE, REFRESH, HelpUtil.getUserToken(), false);
            getDynamicEvaluationList(dynamicId, currentPage, PAGE_SIZE, REFRESH, HelpUtil.getUserToken(), true);
        } else if (MainActivity.GO_TO_SHOP_AND_JUMP_TO_TAB_1.equals(event.getTag())) {
            finish();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check avoids the exception EventBus raises when unregistering a
        // subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Clears the reply box, focuses it and toggles the soft keyboard. Toggling hides the keyboard
     * if it is already showing.
     */
    public void openSofInput(EditText editText) {
        editText.setText(null);
        editText.requestFocus();
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void hideSoftInput(EditText editText) {
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Builds one picture fragment and one thumbnail tab for each image of listDynamic.get(0). It
     * runs only from insertData while listPic is empty, so after the first dynamic with images the
     * pager is not rebuilt.
     */
    private void initTabLayout() {
        listPic.clear();
        listClassis.clear();
        // From here listPic is the dynamic's own image list, and the page callback below counts
        // pages against it.
        listPic = listDynamic.get(0).getImageList();
        for (int i = 0; i < listPic.size(); i++) {
            // Each fragment receives its index and the whole list, so it knows which image it
            // shows.
            DynamicDetailPictureFragment dynamicDetailPictureFragment = DynamicDetailPictureFragment.newInstance(i, listPic);
            listDynamicPicFragmetn.add(dynamicDetailPictureFragment);
            ClassisListResponse.DataBean.ListBean entify = new ClassisListResponse.DataBean.ListBean();
            entify.setImage(listPic.get(i));
            listClassis.add(entify);
        }
        // Counter starts on the first picture, for example "1/4" for four images.
        mTvViewpagerStatistics.setText(1 + "/" + listPic.size());
        goodsManagerFragmentPageAdapter = new GoodsManagerFragmentPageAdapter(getSupportFragmentManager(), listDynamicPicFragmetn, listClassis);
        mViewPager.setAdapter(goodsManagerFragmentPageAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position is zero-based, so selecting the third of four pages shows "3/4".
                mTvViewpagerStatistics.setText((position + 1) + "/" + listPic.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // setupWithViewPager creates one tab per adapter page, so getTabAt(j) exists for every
        // picture index below; each default tab is then replaced with an image view.
        mTabLayout.setupWithViewPager(mViewPager);
        for (int j = 0; j < listPic.size(); j++) {
            mTabLayout.getTabAt(j).setCustomView(tabIcon(listClassis.get(j).getImage()));
        }
    }

    /**
     * Inflates a thumbnail tab with no parent. An empty URL leaves the layout's default image in
     * place; otherwise Picasso loads it with placeholder and error drawables.
     */
    private View tabIcon(String pic) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tab_dynamic_detail_pic, null);
        ImageView icon = (ImageView) view.findViewById(R.id.iv_image);
        if (!TextUtils.isEmpty(pic)) {
            Picasso.with(context).load(pic).placeholder(R.drawable.picasso_placeholder).error(R.drawable.picasso_error).into(icon);
        }
        return view;
    }


    /**
     * Ends the pull-to-refresh animation; false shows it as failed.
     */
    public void finishRefresh(boolean result) {
        mSwipeRefreshLayout.finishRefresh(result);

    }

    public void finishLoad(boolean result) {
        mSwipeRefreshLayout.finishLoadMore(result);
    }

    /**
     * Reads whether the current user supports this dynamic and sets supportStatus and the thumb
     * icon to match. It does not show or hide the loading view.
     */
    private void getDynamicSupportStatus(long dynamicId, String token) {
        Map<String, String> mapList = LibApplication.getBaseMapList();
        mapList.put("dynamicId", String.valueOf(dynamicId));
        HLHttpUtils<DynamicSupportStatusResponse> utils = new HLHttpUtils<>();
        utils.postWithToken(mapList, Cons.DYNAMIC_SUPPOTR_STATUS(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<DynamicSupportStatusResponse>() {
            @Override
            public void onSuccess(DynamicSupportStatusResponse dynamicSupportStatusResponse) {
                if (dynamicSupportStatusResponse.getData() != null) {
                    supportStatus = dynamicSupportStatusResponse.getData().getSupportStatus();
                    // Any value other than 1 shows the unselected icon.
                    if (1 == supportStatus) {
                        mIvThumb.setBackgroundResource(R.drawable.icon_goods_thumb_selected);
                    } else {
                        mIvThumb.setBackgroundResource(R.drawable.icon_goods_thumb_normal);
                    }
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                HelpUtil.showToast(context, msg);
            }

            @Override
            public void result(String result) {

            }
        });
    }

    /**
     * Loads the dynamic through the list endpoint with the user's token. The loading view is
     * hidden before insertData runs, and only a non-null data block is rendered.
     */
    private void getDynamicList(long dynamicId, int currentPage, int pageSize, final int actionType, String token, boolean isShowLoadingView) {
        if (isShowLoadingView) {
            showLoadingYD(loadingView, 2);
        }

        // Starts from the app's base parameter map and adds the dynamic id and paging fields.
        Map<String, String> mapList = LibApplication.getBaseMapList();
        mapList.put("dynamicId", String.valueOf(dynamicId));
        mapList.put("currentPage", String.valueOf(currentPage));
        mapList.put("pageSize", String.valueOf(pageSize));

        HLHttpUtils<DynamicListResponse> utils = new HLHttpUtils<>();
        utils.postWithToken(mapList, Cons.DYNAMIC_LIST(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<DynamicListResponse>() {
            @Override
            public void onSuccess(DynamicListResponse dynamicListResponse) {
                handler.sendEmptyMessage(10);
                if (dynamicListResponse.getData() != null) {
                    insertData(dynamicListResponse);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                handler.sendEmptyMessage(10);
                HelpUtil.showToast(context, msg);
            }

            @Override
            public void result(String result) {

            }
        });
    }

    /**
     * Same request without a token. Here the loading view is hidden after insertData, and only
     * when data is present; failure hides it as well.
     */
    private void getDynamicListWithOutToken(long dynamicId, int currentPage, int pageSize, final int actionType, boolean isShowLoadingView) {
        if (isShowLoadingView) {
            showLoadingYD(loadingView, 2);
        }

        Map<String, String> mapList = LibApplication.getBaseMapList();
        mapList.put("dynamicId", String.valueOf(dynamicId));
        mapList.put("currentPage", String.valueOf(currentPage));
        mapList.put("pageSize", String.valueOf(pageSize));

        HLHttpUtils<DynamicListResponse> utils = new HLHttpUtils<>();
        utils.post(mapList, Cons.DYNAMIC_LIST()).setCallBack(new AbstarctGenericityHttpUtils.CallBack<DynamicListResponse>() {
            @Override
            public void onSuccess(DynamicListResponse dynamicListResponse) {
                if (dynamicListResponse.getData() != null) {
                    insertData(dynamicListResponse);
                    hideLoadingYD(loadingView);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                handler.sendEmptyMessage(10);
                HelpUtil.showToast(context, msg);
                hideLoadingYD(loadingView);
            }

            @Override
            public void result(String result) {

            }
        });
    }

    /**
     * Replaces the adapter contents with this page's evaluations. It returns early if the adapter
     * has not been created yet.
     */
    public void setData(DynamicEvaluationListResponse response) {
        if (dynamicEvaluationListAdapter == null) {
            return;
        }
        isNoMoreData = true;
        dynamicEvaluationListAdapter.setData(response.getData().getList());
    }

    /**
     * Appends a page; an empty page marks that no more data exists.
     */
    public void addData(DynamicEvaluationListResponse response) {
        if (dynamicEvaluationListAdapter == null) {
            return;
        }
        if (response.getData().getList().size() == 0) {
            isNoMoreData = true;
        }
        dynamicEvaluationListAdapter.addData(response.getData().getList());
    }

    /**
     * Stores the returned list, renders its first item into the header, follow button, goods
     * block, counters and pictures, and records sponsorId. The list must hold at least one item,
     * since get(0) is read unconditionally.
     */
    private void insertData(DynamicListResponse dynamicListResponse) {
        listDynamic.clear();
        listDynamic.addAll(dynamicListResponse.getData().getList());
        DynamicListResponse.DataBean.ListBean dataBean = dynamicListResponse.getData().getList().get(0);
        sponsorId = dataBean.getSponsorId();
        mTvContent.setText(dataBean.getContent());
        //头像
        String headImageUrl = dataBean.getHeadImageUrl();
        if (!TextUtils.isEmpty(headImageUrl)) {
            Picasso.with(context).load(headImageUrl).placeholder(R.drawable.picasso_placeholder).error(R.drawable.picasso_error).into(mIvHeaderPic);
        }
        //姓名
        mTvUserName.setText(dataBean.getName());

        mTvTime.setText(dataBean.getTime());

        // The dynamic counts as the user's own when its sponsor id equals the logged-in user's id,
        // even if the intent said otherwise.
        if (dataBean.getSponsorId() == HelpUtil.getUserId()) {
            isOneself = true;
        }
        if (isOneself) {
            mLlFollow.setVisibility(View.GONE);
        } else {
            // For someone else's dynamic, isAttention equal to 1 means the user already follows
            // the author, so the follow button is hidden.
            if (1 == dataBean.getIsAttention()) {
                mLlFollow.setVisibility(View.GONE);
            } else {
                mLlFollow.setVisibility(View.VISIBLE);
            }
        }

        //商品id为-1就是没关联商品
        if (-1 == dataBean.getGoodsId()) {
            mLlGoodsInfo.setVisibility(View.GONE);
            mTvLineGoodsInfo.setVisibility(View.GONE);
        } else {
            mLlGoodsInfo.setVisibility(View.VISIBLE);
            mTvLineGoodsInfo.setVisibility(View.VISIBLE);
            //商品主图
            if (!TextUtils.isEmpty(dataBean.getMainImage())) {
                Picasso.with(context).load(dataBean.getMainImage()).placeholder(R.drawable.picasso_placeholder).error(R.drawable.picasso_error).into(mIvGoods);
            }
            mTvGoodsName.setText(dataBean.getGoodsName());
            // Present price and original price both go through changeF2Y and get the currency
            // string prepended; the two calls differ only in their second argument.
            mTvGoodsPresent.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(dataBean.getPrice(), false));
            mTvGoodsOrginal.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(dataBean.getOriginPrice(), true));
        }
        // Server counts overwrite any local adjustment made by earlier support clicks.
        supportNum = dataBean.getSupportNum();
        //评论数
        mTvComment.setText(String.valueOf(dataBean.getEvaluationNum()));
        //点赞（确切的说是支持）
        mTvThumb.setText(String.valueOf(supportNum));

        //图片列表
        if (dataBean.getImageList().size() > 0) {
            mRlHeaderImgs.setVisibility(View.VISIBLE);
            if (listPic.size() == 0) {
                initTabLayout();
            }
        } else {
            mRlHeaderImgs.setVisibility(View.GONE);
        }
    }

    /**
     * Loads an evaluation page with the token. Success hides the loading view and hands non-null
     * data to restructureEvaData. Failure ends the pull or load-more animation as failed.
     */
    private void getDynamicEvaluationList(long dynamicId, int currentPage, int pageSize, final int actionType, String token, boolean isShowLoadingView) {
        if (isShowLoadingView) {
            showLoadingYD(loadingView, 2);
        }

        Map<String, String> mapList = LibApplication.getBaseMapList();
        mapList.put("dynamicId", String.valueOf(dynamicId));
        mapList.put("currentPage", String.valueOf(currentPage));
        mapList.put("pageSize", String.valueOf(pageSize));

        HLHttpUtils<DynamicEvaluationListResponse> utils = new HLHttpUtils<>();
        utils.postWithToken(mapList, Cons.DYNAMIC_EVALUATION_LIST(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<DynamicEvaluationListResponse>() {
            @Override
            public void onSuccess(DynamicEvaluationListResponse dynamicEvaluationListResponse) {
                handler.sendEmptyMessage(10);
                if (dynamicEvaluationListResponse.getData() != null) {
                    restructureEvaData(dynamicEvaluationListResponse, actionType);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                HelpUtil.showToast(context, msg);
                handler.sendEmptyMessage(10);
                if (actionType == REFRESH) {
                    finishRefresh(false);
                } else if (actionType == LOADMORE) {
                    finishLoad(false);
                    // Undoes the increment from onLoadMore: a failed page 3 puts currentPage back
                    // to 2, so the next load-more asks for page 3 again.
                    DynamicDetailActivity.this.currentPage--;
                }
            }

            @Override
            public void result(String result) {

            }
        });
    }

    /**
     * Anonymous variant. Success hides the loading view only when data is present. Failure only
     * toasts and hides it, and does not touch the pull state or currentPage.
     */
    private void getDynamicEvaluationListWithOutToken(long dynamicId, int currentPage, int pageSize, final int actionType, boolean isShowLoadingView) {
        if (isShowLoadingView) {
            showLoadingYD(loadingView, 2);
        }

        Map<String, String> mapList = LibApplication.getBaseMapList();
        mapList.put("dynamicId", String.valueOf(dynamicId));
        mapList.put("currentPage", String.valueOf(currentPage));
        mapList.put("pageSize", String.valueOf(pageSize));

        HLHttpUtils<DynamicEvaluationListResponse> utils = new HLHttpUtils<>();
        utils.post(mapList, Cons.DYNAMIC_EVALUATION_LIST()).setCallBack(new AbstarctGenericityHttpUtils.CallBack<DynamicEvaluationListResponse>() {
            @Override
            public void onSuccess(DynamicEvaluationListResponse dynamicEvaluationListResponse) {
                if (dynamicEvaluationListResponse.getData() != null) {
                    restructureEvaData(dynamicEvaluationListResponse, actionType);
                    handler.sendEmptyMessage(10);

                }
            }

            @Override
            public void onFailure(String code, String msg) {
                HelpUtil.showToast(context, msg);
                handler.sendEmptyMessage(10);
            }

            @Override
            public void result(String result) {

            }
        });
    }

    /**
     * When no evaluation on the page has sub-evaluations, the page goes straight to
     * processingDataEva. Otherwise one sub-evaluation request is sent for each evaluation that has
     * any, keyed by the id of its first sub-evaluation. Every reply hands the same response object
     * to processingDataEva. On refresh, three such evaluations fill the adapter three times, each
     * time with the replacements that have arrived so far; on load more the page is appended once
     * and later replies only redraw it.
     */
    private void restructureEvaData(DynamicEvaluationListResponse dynamicEvaluationListResponse, final int actionType) {
        List<DynamicEvaluationListResponse.DataBean.ListBean> list = dynamicEvaluationListResponse.getData().getList();
        // Counts evaluations that carry sub-evaluations; a count of zero sends the page on
        // directly.
        int hasSubSize = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSubEvaluationList().size() > 0) {
                hasSubSize++;
            }
        }
        if (hasSubSize > 0) {
            for (int i = 0; i < list.size(); i++) {
                List<DynamicEvaluationListResponse.DataBean.ListBean.SubEvaluationListBean> subEvaluationList = list.get(i).getSubEvaluationList();
                if (subEvaluationList.size() > 0) {
                    if (!TextUtils.isEmpty(HelpUtil.getUserToken())) {
                        // Passes -1 as the sub-evaluation id, which the request method leaves out
                        // of the parameters. It also passes index i, so the reply knows which
                        // evaluation to fill.
                        getDynamicSubEvaluationList(subEvaluationList.get(0).getId(), -1, i, HelpUtil.getUserToken(), dynamicEvaluationListResponse, actionType);
                    } else {
                        getDynamicSubEvaluationListWithOutToken(subEvaluationList.get(0).getId(), -1, i, dynamicEvaluationListResponse, actionType);
                    }
                }
            }
        } else {
            processingDataEva(dynamicEvaluationListResponse, actionType);
        }
    }

    /**
     * Requests sub-evaluations with the token. subEvaluationId is sent only when positive. A
     * non-null reply is merged into the shared page response at evaPosition. On failure only a
     * toast is shown, and processingDataEva is not called for this reply.
     */
    private void getDynamicSubEvaluationList(long evaluationId, int subEvaluationId, final int evaPosition, String token, final DynamicEvaluationListResponse dynamicEvaluationListResponse, final int actionType) {
        Map<String, String> mapList = LibApplication.getBaseMapList();
        mapList.put("evaluationId", String.valueOf(evaluationId));
        if (subEvaluationId > 0) {
            mapList.put("subEvaluationId", String.valueOf(subEvaluationId));
        }
        HLHttpUtils<DynamicSubEvaluationListResponse> utils = new HLHttpUtils<>();
        utils.postWithToken(mapList, Cons.DYNAMIC_SUB_EVALUATION_LIST(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<DynamicSubEvaluationListResponse>() {
            @Override
            public void onSuccess(DynamicSubEvaluationListResponse dynamicSubEvaluationListResponse) {
                if (dynamicSubEvaluationListResponse.getData() != null) {
                    processingSubEvaData(dynamicEvaluationListResponse, dynamicSubEvaluationListResponse, evaPosition, actionType);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                HelpUtil.showToast(context, msg);
            }

            @Override
            public void result(String result) {

            }
        });
    }

    /**
     * Anonymous counterpart of getDynamicSubEvaluationList, with the same parameter rule and the
     * same merge.
     */
    private void getDynamicSubEvaluationListWithOutToken(long evaluationId, int subEvaluationId, final int evaPosition, final DynamicEvaluationListResponse dynamicEvaluationListResponse, final int actionType) {
        Map<String, String> mapList = LibApplication.getBaseMapList();
        mapList.put("evaluationId", String.valueOf(evaluationId));
        if (subEvaluationId > 0) {
            mapList.put("subEvaluationId", String.valueOf(subEvaluationId));
        }
        HLHttpUtils<DynamicSubEvaluationListResponse> utils = new HLHttpUtils<>();
        utils.post(mapList, Cons.DYNAMIC_SUB_EVALUATION_LIST()).setCallBack(new AbstarctGenericityHttpUtils.CallBack<DynamicSubEvaluationListResponse>() {
            @Override
            public void onSuccess(DynamicSubEvaluationListResponse dynamicSubEvaluationListResponse) {
                if (dynamicSubEvaluationListResponse.getData() != null) {
                    processingSubEvaData(dynamicEvaluationListResponse, dynamicSubEvaluationListResponse, evaPosition, actionType);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                HelpUtil.showToast(context, msg);
            }

            @Override
            public void result(String result) {

            }
        });
    }

    /**
     * Converts each returned sub-evaluation into the evaluation list's bean, copying only id,
     * content, name and time. The new list becomes the sub-evaluation list of the evaluation at
     * evaPosition, and the whole page is processed again.
     */
    private void processingSubEvaData(DynamicEvaluationListResponse dynamicEvaluationListResponse, DynamicSubEvaluationListResponse dynamicSubEvaluationListResponse, int evaPosition, int actionType) {
        List<DynamicSubEvaluationListResponse.DataBean.ListBean> list = dynamicSubEvaluationListResponse.getData().getList();
        List<DynamicEvaluationListResponse.DataBean.ListBean.SubEvaluationListBean> subEvaluationList = new ArrayList<>();
        for (int j = 0; j < list.size(); j++) {
            DynamicEvaluationListResponse.DataBean.ListBean.SubEvaluationListBean subEvaluationListBean = new DynamicEvaluationListResponse.DataBean.ListBean.SubEvaluationListBean();
            subEvaluationListBean.setId(list.get(j).getId());
            subEvaluationListBean.setContent(list.get(j).getContent());
            subEvaluationListBean.setName(list.get(j).getName());
            subEvaluationListBean.setTime(list.get(j).getTime());
            subEvaluationList.add(subEvaluationListBean);
            // Setting the same list object on each pass leaves the same result as setting it once.
            // An empty reply never enters the loop, so that evaluation keeps its original
            // sub-evaluations.
            dynamicEvaluationListResponse.getData().getList().get(evaPosition).setSubEvaluationList(subEvaluationList);

        }
        processingDataEva(dynamicEvaluationListResponse, actionType);
    }

    /**
     * Hides the loading view for both action types. REFRESH ends the pull animation and replaces
     * the adapter data. LOADMORE with an empty page shows the no-more-data footer; otherwise it
     * ends load-more and appends, or only redraws when that same page was already appended. Any
     * other action type only hides the loading view.
     */
    private void processingDataEva(DynamicEvaluationListResponse dynamicEvaluationListResponse, int actionType) {
        // Loading is hidden before the branch, so every reply of a multi-request page hides it
        // again.
        handler.sendEmptyMessage(10);
        if (actionType == REFRESH) {
            finishRefresh(true);
            setData(dynamicEvaluationListResponse);
        } else if (actionType == LOADMORE) {
            if (dynamicEvaluationListResponse.getData().getList().size() == 0) {
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            } else if (dynamicEvaluationListResponse == lastLoadMoreEva) {
                dynamicEvaluationListAdapter.notifyDataSetChanged();
            } else {
                lastLoadMoreEva = dynamicEvaluationListResponse;
                // The load-more animation is finished before the rows are appended.
                mSwipeRefreshLayout.finishLoadMore();
                addData(dynamicEvaluationListResponse);
            }
        }
    }

    /**
     * Shared callback for every platform share started from MyShareBoardlistener; each outcome
     * shows a toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            HelpUtil.showToast(context, "分享成功");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            HelpUtil.showToast(context, "分享失败" + t.getMessage());
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            HelpUtil.showToast(context, "分享取消");
        }
    };

    /**
     * Login-gated actions (follow, thumb, send) open the login screen and return when there is no
     * token.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_header_pic:
                // This case and the goods and share cases read listDynamic.get(0), so they do
                // nothing until the dynamic has loaded.
                if (listDynamic.isEmpty()) {
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putLong("sponsorId", listDynamic.get(0).getSponsorId());
                // IsOneself is true only for a logged-in user (id above 0) whose id equals the
                // stored sponsorId.
                bundle.putBoolean("IsOneself", HelpUtil.getUserId() > 0 && HelpUtil.getUserId() == sponsorId);
                bundle.putString("UserName", listDynamic.get(0).getName());
                ARouterUtils.navigation("/Me/PersonalInfoActivity", bundle);
                break;
            case R.id.ll_follow:
                if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                    IntentUtils.toLogin(context);
                    return;
                }
                // Always sends type 1. On success doFocusUser hides the button, so unfollowing is
                // not reachable from here.
                doFocusUser(sponsorId, 1, HelpUtil.getUserToken());
                break;
            case R.id.ll_goods_info:
                if (listDynamic.isEmpty()) {
                    break;
                }
                IntentUtils.gotoGoodsDetailsActivity(listDynamic.get(0).getGoodsId());
                break;
            case R.id.ll_share:
                if (listDynamic.isEmpty()) {
                    break;
                }
                // The pic string stays empty when the dynamic has no images, and the share
                // listener then uses the app logo resource.
                String pic = "";
                if (listDynamic.get(0).getImageList().size() > 0) {
                    pic = listDynamic.get(0).getImageList().get(0);
                }


                String name = listDynamic.get(0).getName();
                String content = listDynamic.get(0).getContent();
                long id = listDynamic.get(0).getId();
                // Opens the share board with three platforms; the chosen one reaches
                // MyShareBoardlistener.onclick with the dynamic's first image, name, content and
                // id.
                new ShareAction(this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setShareboardclickCallback(new MyShareBoardlistener()
                                .passParameter(pic, name, content, id, R.drawable.icon_app_logo)).open();
                break;


            case R.id.ll_thumb:
                if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                    IntentUtils.toLogin(context);
                    return;
                }
                // Toggles support: when supportStatus is 1 the request sends type 2, otherwise
                // type 1.
                doSupportDynamic(dynamicId, 1 == supportStatus ? 2 : 1, HelpUtil.getUserToken());
                break;
            case R.id.btn_send:
                if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                    IntentUtils.toLogin(context);
                    return;
                }
                editTextContent(mEdtReply);
                // In both modes the box is cleared, the keyboard hidden, the hint restored and the
                // mode set back to MSG_EVALUATE, so the next send is a new evaluation unless a row
                // is tapped again.
                switch (MSG_MODE) {
                    case MSG_EVALUATE://评论"发布评论"
                        if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                            IntentUtils.toLogin(context);
                        } else {
                            doEvaluateDynamic(dynamicId, editTextContent(mEdtReply), HelpUtil.getUserToken());
                        }
                        mEdtReply.setText(null);
                        hideSoftInput(mEdtReply);
                        mEdtReply.setHint(getString(R.string.goods_reply_hint));
                        MSG_MODE = MSG_EVALUATE;
                        break;
                    case MSG_REPLY://回复
                        if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                            IntentUtils.toLogin(context);
                        } else {
                            // Posts the reply to evaluationId, the id stored by the last row
                            // click.
                            doEvaluateDynamicEvaluation(evaluationId, editTextContent(mEdtReply), HelpUtil.getUserToken());
                        }
                        mEdtReply.setText(null);
                        hideSoftInput(mEdtReply);
                        mEdtReply.setHint(getString(R.string.goods_reply_hint));
                        MSG_MODE = MSG_EVALUATE;
                        break;
                }

                break;
        }
    }


    /**
     * Passes activity results on to UMShareAPI so the share SDK receives results returned by the
     * platform apps.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Board callback that carries the share content. passParameter must be called before the board
     * opens, since onclick reads these fields.
     */
    private class MyShareBoardlistener implements ShareBoardlistener {
        String shareMainImage = "";
        String shareName = "";
        String shareIntroduce = "";
        long shareDynamicId = 0;
        int shareLocalImage = 0;

        /**
         * Returns this so the call can be chained into setShareboardclickCallback.
         */
        private ShareBoardlistener passParameter(String shareMainImage, String shareName, String shareIntroduce, long shareDynamicId, int shareLocalImage) {
            this.shareMainImage = shareMainImage;
            this.shareName = shareName;
            this.shareIntroduce = shareIntroduce;
            this.shareDynamicId = shareDynamicId;
            this.shareLocalImage = shareLocalImage;
            return this;
        }

        /**
         * Builds a web share: the link is the share base URL with the dynamic id appended, the
         * title is the author name and the description is the content. The same content goes to
         * whichever supported platform was picked.
         */
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            UMImage umImage = null;
            // With no image URL the thumbnail falls back to the local drawable resource passed in.
            if (TextUtils.isEmpty(shareMainImage)) {
                umImage = new UMImage(context, shareLocalImage);
            } else {
                umImage = new UMImage(context, shareMainImage);
            }
            UMWeb web = new UMWeb(Cons.SHARE_POST_LINK_H5() + shareDynamicId);
            web.setTitle(shareName);//标题
            web.setThumb(umImage);//缩略图
            web.setDescription(shareIntroduce);//描述
            if (share_media == SHARE_MEDIA.QQ) {
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
            } else if (share_media == SHARE_MEDIA.WEIXIN) {
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
            } else if (share_media == SHARE_MEDIA.QZONE) {
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
            } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
            }

        }
    }

    /**
     * Pull and load-more handlers for the evaluation list; both use the token request variant,
     * even when the token is empty.
     */
    class OnDynamicRefreshLoadMoreListener implements OnRefreshLoadMoreListener {

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // A refresh always restarts at page 1.
            currentPage = 1;
            getDynamicEvaluationList(dynamicId, currentPage, PAGE_SIZE, REFRESH, HelpUtil.getUserToken(), false);

        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // Increments before the request; getDynamicEvaluationList decrements again if it
            // fails.
            currentPage++;
            getDynamicEvaluationList(dynamicId, currentPage, PAGE_SIZE, LOADMORE, HelpUtil.getUserToken(), false);
        }
    }

    /**
     * Handles clicks inside evaluation rows: the thumb toggles support for that evaluation, and a
     * tap on the body or a sub-evaluation switches the input box to reply mode.
     */
    class DynamicEvaOnItemClickListener implements DynamicEvaluationListAdapter.OnItemListener {

        @Override
        public void onItemClick(View view, DynamicEvaluationListResponse.DataBean.ListBean dataBean) {
            switch (view.getId()) {
                case R.id.ll_thumb:
                    if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                        IntentUtils.toLogin(context);
                        return;
                    }
                    // Toggles like the dynamic's own thumb: isSupport equal to 1 sends type 2,
                    // otherwise type 1. The bean is passed so the success callback can change that
                    // row in place.
                    doSupportDynamicEvaluation(dynamicId, dataBean.getId(), 1 == dataBean.getIsSupport() ? 2 : 1, HelpUtil.getUserToken(), dataBean);
                    break;
                case R.id.rl_evaluate_body:
                    MSG_MODE = MSG_REPLY;
                    // The tapped evaluation becomes the reply target, and its author's name goes
                    // into the hint.
                    evaluationId = dataBean.getId();
                    mEdtReply.setHint("回复：" + dataBean.getName());
                    openSofInput(mEdtReply);
                    break;
            }
        }

        @Override
        public void onItemChildClick(View view, long userId, DynamicEvaluationListResponse.DataBean.ListBean.SubEvaluationListBean subEvaluationListBean) {
            MSG_MODE = MSG_REPLY;
            evaluationId = userId;
            mEdtReply.setHint("回复：" + subEvaluationListBean.getName());
            openSofInput(mEdtReply);
        }
    }

    /**
     * Enables the send button only while the reply box holds at least one character.
     */
    private class EditTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clearing the box (for example by setText(null) after a send) fires this with length
            // 0 and disables the button again.
            boolean isContent = s.length() > 0;
            mBtnSend.setClickable(isContent);
            mBtnSend.setSelected(isContent);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Supports or withdraws support from one evaluation. On success it updates the passed row
     * bean, redraws the list and posts REFRESH_SECOND to the second tab.
     */
    private void doSupportDynamicEvaluation(long dynamicId, long evaluationId, int type, String token, final DynamicEvaluationListResponse.DataBean.ListBean dataBean) {
        showLoadingYD(loadingView, 2);
        Map<String, String> mapList = LibApplication.getBaseMapList();
        mapList.put("dynamicId", String.valueOf(dynamicId));
        mapList.put("evaluationId", String.valueOf(evaluationId));
        mapList.put("type", String.valueOf(type));

        HLHttpUtils<BaseResponse> utils = new HLHttpUtils<>();
        utils.postWithToken(mapList, Cons.SUPPORT_DYNAMIC_EVALUATION(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handler.sendEmptyMessage(10);
                // Type 1 sets isSupport to 1 and adds 1 to the bean's evaluationNum; any other
                // type sets isSupport to 0 and subtracts 1.
                if (1 == type) {
                    dataBean.setIsSupport(1);
                    dataBean.setEvaluationNum(dataBean.getEvaluationNum() + 1);
                    dynamicEvaluationListAdapter.notifyDataSetChanged();
                    HelpUtil.showToast(context, getString(R.string.community_supported));
                } else {
                    dataBean.setIsSupport(0);
                    dataBean.setEvaluationNum(dataBean.getEvaluationNum() - 1);
                    dynamicEvaluationListAdapter.notifyDataSetChanged();
                    HelpUtil.showToast(context, getString(R.string.community_unsupport));
                }
                EventBus.getDefault().post(new MessageEvent(SecondTabFragment.REFRESH_SECOND, ""));
            }

            @Override
            public void onFailure(String code, String msg) {
                handler.sendEmptyMessage(10);
                HelpUtil.showToast(context, msg);
            }

            @Override
            public void result(String result) {

            }
        });
    }

    /**
     * Posts a new evaluation on the dynamic. On success it resets to page 1, reloads the dynamic
     * and the evaluation page without the loading view, and notifies the second tab.
     */
    public void doEvaluateDynamic(long dynamicId, String content, String token) {
        Map<String, String> mapList = LibApplication.getBaseMapList();
        mapList.put("dynamicId", String.valueOf(dynamicId));
        mapList.put("content", content);
        HLHttpUtils<BaseResponse> utils = new HLHttpUtils<>();
        utils.postWithToken(mapList, Cons.EVALUATE_DYNAMIC(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, getString(R.string.goods_evaluate_success));
                        currentPage = 1;
                        // REFRESH is passed in the page position; being 1, it requests the first
                        // page.
                        getDynamicList(dynamicId, REFRESH, PAGE_SIZE, REFRESH, HelpUtil.getUserToken(), false);
                        getDynamicEvaluationList(dynamicId, REFRESH, PAGE_SIZE, REFRESH, HelpUtil.getUserToken(), false);
                        EventBus.getDefault().post(new MessageEvent(SecondTabFragment.REFRESH_SECOND, ""));
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, msg);
                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }

    /**
     * Posts a reply to an evaluation id. Success triggers the same reloads and tab notification as
     * doEvaluateDynamic.
     */
    public void doEvaluateDynamicEvaluation(long evaluationId, String content, String token) {
        Map<String, String> mapList = LibApplication.getBaseMapList();
        mapList.put("evaluationId", String.valueOf(evaluationId));
        mapList.put("content", content);
        HLHttpUtils<BaseResponse> utils = new HLHttpUtils<>();
        utils.postWithToken(mapList, Cons.EVALUATE_DYNAMIC_EVALUATION(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handler.sendEmptyMessage(10);
                HelpUtil.showToast(context, getString(R.string.goods_evaluate_success));
                currentPage = 1;
                getDynamicList(dynamicId, REFRESH, PAGE_SIZE, REFRESH, HelpUtil.getUserToken(), false);
                getDynamicEvaluationList(dynamicId, REFRESH, PAGE_SIZE, REFRESH, HelpUtil.getUserToken(), false);
                EventBus.getDefault().post(new MessageEvent(SecondTabFragment.REFRESH_SECOND, ""));
            }

            @Override
            public void onFailure(String code, String msg) {
                handler.sendEmptyMessage(10);
                HelpUtil.showToast(context, msg);
            }

            @Override
            public void result(String result) {

            }
        });
    }

    /**
     * Message 10 hides the loading view. Callbacks send it instead of hiding directly, so the hide
     * runs on the looper of the thread that created this activity.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    hideLoadingYD(loadingView);
                    break;
            }
            return false;
        }
    });

    /**
     * Sends support (type 1) or withdrawal (type 2) for the dynamic. On success it updates
     * supportStatus, the icon and the count without reloading, then notifies the second tab.
     */
    private void doSupportDynamic(long dynamicId, int type, String token) {
        showLoadingYD(loadingView, 2);
        Map<String, String> mapList = LibApplication.getBaseMapList();
        mapList.put("dynamicId", String.valueOf(dynamicId));
        mapList.put("type", String.valueOf(type));

        HLHttpUtils<BaseResponse> utils = new HLHttpUtils<>();
        utils.postWithToken(mapList, Cons.SUPPORT_DYNAMIC(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handler.sendEmptyMessage(10);
                // With supportNum 5, type 1 gives status 1 and count 6, while type 2 gives status
                // 0 and count 4.
                if (1 == type) {
                    supportStatus = 1;
                    mIvThumb.setBackgroundResource(R.drawable.icon_goods_thumb_selected);
                    supportNum = supportNum + 1;
                    mTvThumb.setText(String.valueOf(supportNum));
                    HelpUtil.showToast(context, getString(R.string.community_supported));
                } else {
                    supportStatus = 0;
                    mIvThumb.setBackgroundResource(R.drawable.icon_goods_thumb_normal);
                    supportNum = supportNum - 1;
                    mTvThumb.setText(String.valueOf(supportNum));
                    HelpUtil.showToast(context, getString(R.string.community_unsupport));
                }
                EventBus.getDefault().post(new MessageEvent(SecondTabFragment.REFRESH_SECOND, ""));
            }

            @Override
            public void onFailure(String code, String msg) {
                handler.sendEmptyMessage(10);
                HelpUtil.showToast(context, msg);
            }

            @Override
            public void result(String result) {

            }
        });
    }

    /**
     * Follows (type 1) or unfollows the given user. On success it sets isFocused and the follow
     * button's visibility, hides the loading view, and posts refresh events for the second tab and
     * for dynamic detail screens.
     */
    private void doFocusUser(long userId, int type, String token) {
        showLoadingYD(loadingView, 2);
        Map<String, String> mapList = LibApplication.getBaseMapList();
        mapList.put("userId", String.valueOf(userId));
        mapList.put("type", String.valueOf(type));
        HLHttpUtils<BaseResponse> utils = new HLHttpUtils<>();
        utils.postWithToken(mapList, Cons.FOCUS_USER(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (1 == type) {
                    isFocused = true;
                    mLlFollow.setVisibility(View.GONE);
                    HelpUtil.showToast(context, getString(R.string.personal_focused));
                } else {
                    isFocused = false;
                    mLlFollow.setVisibility(View.VISIBLE);
                    HelpUtil.showToast(context, getString(R.string.personal_unfocused));
                }
                handler.sendEmptyMessage(10);
                EventBus.getDefault().post(new MessageEvent(SecondTabFragment.REFRESH_SECOND, ""));
                // The non-empty message means Event on this screen does not reload on this post.
                EventBus.getDefault().post(new MessageEvent(REFRESH_DYNAMIC_DETAIL, "REFRESH_DYNAMIC_DETAIL"));
            }

            @Override
            public void onFailure(String code, String msg) {
                handler.sendEmptyMessage(10);
                HelpUtil.showToast(context, msg);
            }

            @Override
            public void result(String result) {

            }
        });
    }
}
