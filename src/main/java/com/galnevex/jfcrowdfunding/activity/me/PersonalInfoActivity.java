/*
 * Shows a user's home page: a header with avatar, name, numeric id, introduction, follow and fan
 * counts and a follow toggle, above a tabbed ViewPager with one PersonalInfoFragment per title in
 * R.array.personal_info_title_name. The header is filled by getUserHomePage, which posts to
 * USER_HOME_PAGE and hands a non-null payload to insertData. A single SmartRefreshLayout serves
 * every tab: its pull and load gestures go to the fragment on the current page, and fragment
 * callbacks close the gesture again. Follow and unfollow go through doFocusUser, which updates the
 * header locally and then broadcasts EventBus tags. This activity also listens for those tags to
 * reload its header and, after a login, both fragments.
 */
package com.galnevex.jfcrowdfunding.activity.me;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.imageutil.ImageDialogUtil;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.baselibrary.widget.RoundImageView;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.MainActivity;
import com.galnevex.jfcrowdfunding.activity.dynamic.DynamicDetailActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.GoodsManagerFragmentPageAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.ClassisListResponse;
import com.galnevex.jfcrowdfunding.bean.me.UserHomePageResponse;
import com.galnevex.jfcrowdfunding.bean.me.UserPublishDynamicListResponse;
import com.galnevex.jfcrowdfunding.bean.me.UserPublishGoodsListResponse;
import com.galnevex.jfcrowdfunding.fragment.me.PersonalInfoFragment;
import com.galnevex.jfcrowdfunding.fragment.secondfragment.SecondTabFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.DensityUtil;

/**
 * 用户主页
 */

public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout mRlBack;
    private TextView mTvUserName;
    private LinearLayout mLlAppId;
    private TextView mTvAppId;
    private TextView mTvPersonalInfo;
    private RoundImageView mIvUserHeader;

    private AppBarLayout mAppBarLayout;
    private CoordinatorLayout mCoordinatorLayout;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    Context context;
    private String[] titleNames;

    private List<ClassisListResponse.DataBean.ListBean> listClassis = new ArrayList<>();
    private List<Fragment> listPersonalInfoFragment = new ArrayList<>();
    private GoodsManagerFragmentPageAdapter goodsManagerFragmentPageAdapter;

    /**
     * Comes from the IsOneself extra; when true, initData replaces sponsorId with the logged-in
     * user's id, and the flag is also passed to each fragment.
     */
    private boolean isOneself = false;

    private LinearLayout mLlFollow;
    private LinearLayout mLlFollowDo;
    private LinearLayout mLlUnFollowDo;
    private TextView mTvFocusNum;
    private TextView mTvFansNum;
    private LinearLayout mLlFans;

    /**
     * True when the shown user is followed by the current user; the follow click sends type 2
     * (unfollow) when true and type 1 (follow) otherwise.
     */
    private boolean isFocused = false;
    /**粉丝数*/
    private int fansNum = 0;

    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Compared with the type argument of the fragment callbacks in initTabLayout to tell a refresh
     * result (1) from a load-more result (2).
     */
    private static final int REFRESH = 0x01;
    private static final int LOADMORE = 0x02;

    private String userName = "";

    private NestedScrollView mSvMainContent;

    /**
     * Stays null until insertData runs; the avatar click opens the large image only once this
     * holds a non-empty URL.
     */
    private String userHeaderPic;

    /**
     * Id of the user whose page is shown; it is sent as userId to both the home-page and the
     * follow requests, and passed to every fragment.
     */
    private long sponsorId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);

        context = this;
        // Event is sticky, so an event stored earlier for its tags can be delivered during this
        // call.
        EventBus.getDefault().register(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            sponsorId = extras.getLong("sponsorId");
            this.isOneself = extras.getBoolean("IsOneself",false);
            // An empty UserName falls back to the personal_centre string; a missing key is not
            // caught here and leaves getString's result as is.
            userName =  "".equals(extras.getString("UserName"))?getString(R.string.personal_centre):extras.getString("UserName");
        }

        initView();
        // initData must run before initTabLayout, because that is where sponsorId is swapped for
        // the current user's id, and the fragments receive sponsorId when they are built.
        initData();

        initTabLayout();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)//状态栏深色字体
                .statusBarDarkFont(true)
                .init();
    }

    private void initView() {
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);

        mLlFollow  = (LinearLayout)findViewById(R.id.ll_follow);
        mLlFollow.setOnClickListener(this);
        mLlFollowDo = (LinearLayout)findViewById(R.id.ll_follow_do);
        mLlUnFollowDo = (LinearLayout)findViewById(R.id.ll_unfollow_do);

        mIvUserHeader = (RoundImageView)findViewById(R.id.iv_user_header);
        mIvUserHeader.setOnClickListener(this);
        mTvUserName = (TextView)findViewById(R.id.tv_user_name);
        mTvAppId = (TextView)findViewById(R.id.tv_app_id);
        mLlAppId = (LinearLayout)findViewById(R.id.ll_app_id);
        mTvPersonalInfo = (TextView)findViewById(R.id.tv_personal_info);
        mTvFocusNum = (TextView)findViewById(R.id.tv_focus_num);
        mTvFansNum = (TextView)findViewById(R.id.tv_fans_num);
        mLlFans = (LinearLayout)findViewById(R.id.ll_fans);

        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnPersonalRefreshLoadMoreListener());
        mSmartRefreshLayout.setEnableOverScrollBounce(false);
        mSmartRefreshLayout.setEnableAutoLoadMore(false);
        // TabLayout's first child is the strip holding the tab views; dividers go between tabs
        // only, inset 10dp at each end.
        LinearLayout linearLayout = (LinearLayout) mTabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.shape_divider_home));
        linearLayout.setDividerPadding(DensityUtil.dip2px(10));

    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int id = msg.what;
            switch (id){
                case REFRESH:
                    break;
                case LOADMORE:
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    private void initData() {
        // Example: with IsOneself true and sponsorId 55 in the extras, the logged-in user's id
        // replaces 55 and the header shows the viewer's own page.
        sponsorId = isOneself ? HelpUtil.getUserId() : sponsorId;
        getUserHomePage(sponsorId, HelpUtil.getUserToken(),true);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (DynamicDetailActivity.REFRESH_DYNAMIC_DETAIL.equals(event.getTag())) {
            getUserHomePage(sponsorId, HelpUtil.getUserToken(),false);
        } else if(MainActivity.REFRESH_BECAUSE_LOGIN.equals(event.getTag())){
            getUserHomePage(sponsorId, HelpUtil.getUserToken(),false);
            ((PersonalInfoFragment)listPersonalInfoFragment.get(0)).refresh();
            ((PersonalInfoFragment)listPersonalInfoFragment.get(1)).refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded so unregistering cannot fail if registration did not happen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initTabLayout() {
        titleNames = getResources().getStringArray(R.array.personal_info_title_name);
        List<String> tabs = Arrays.asList(titleNames);
        //绑定数据源
        for (int i = 0; i < tabs.size(); i++) {
            // Each fragment gets its tab index, so fragment i shows the list for title i; the same
            // index is used later to pick the current page's fragment.
            PersonalInfoFragment personalInfoFragment = PersonalInfoFragment.newInstance(sponsorId,i,isOneself);
            listPersonalInfoFragment.add(personalInfoFragment);
            if(0==i) {
                ((PersonalInfoFragment) listPersonalInfoFragment.get(0)).setOnRefreshAndLoadMoreListenerGoods(new PersonalInfoFragment.OnRefreshAndLoadMoreListenerGoods() {

                    @Override
                    public void doFinishRefresh(UserPublishGoodsListResponse dataCall,int type) {
                        if(REFRESH==type) {
                            finishRefresh(true);
                        }
                    }

                    @Override
                    public void doFinishLoadMoreWithNoMoreData(UserPublishGoodsListResponse dataCall,int type) {
                        if(LOADMORE==type) {
                            // An empty page on load-more means the list is exhausted, so the
                            // footer switches to its no-more-data state instead of just stopping.
                            if (0 == dataCall.getData().getList().size()) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    @Override
                    public void doFinishLoadMore(UserPublishGoodsListResponse dataCall,int type) {
                        if(LOADMORE==type){
                            // A non-empty page only ends the load-more gesture, keeping further
                            // loading possible.
                            if(dataCall.getData().getList().size()>0){
                                mSmartRefreshLayout.finishLoadMore();
                            }
                        }
                    }
                });
            }else{
                ((PersonalInfoFragment) listPersonalInfoFragment.get(1)).setOnRefreshAndLoadMoreListenerDynamic(new PersonalInfoFragment.OnRefreshAndLoadMoreListenerDynamic() {

                    @Override
                    public void doFinishRefresh(UserPublishDynamicListResponse dataCall,int type) {
                        if(REFRESH==type) {
                            finishRefresh(true);
                        }
                    }

                    @Override
                    public void doFinishLoadMoreWithNoMoreData(UserPublishDynamicListResponse dataCall,int type) {
                        if(LOADMORE==type) {
                            if (0 == dataCall.getData().getList().size()) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    @Override
                    public void doFinishLoadMore(UserPublishDynamicListResponse dataCall,int type) {
                        if(LOADMORE==type){
                            if(dataCall.getData().getList().size()>0){
                                mSmartRefreshLayout.finishLoadMore();
                            }
                        }
                    }
                });

            }


            // ListBean is used here only to hold the tab's title for the page adapter.
            ClassisListResponse.DataBean.ListBean dataBean = new ClassisListResponse.DataBean.ListBean();
            dataBean.setName(tabs.get(i));
            listClassis.add(dataBean);
        }
        //tablayout+指示器+适配器
        goodsManagerFragmentPageAdapter = new GoodsManagerFragmentPageAdapter(getSupportFragmentManager(), listPersonalInfoFragment, listClassis);
        mViewPager.setAdapter(goodsManagerFragmentPageAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The refresh layout is shared by every page, so its no-more-data state is reset
                // to the selected fragment's own state on each page change; otherwise one tab's
                // exhausted list would block loading on another.
                mSmartRefreshLayout.setNoMoreData(((PersonalInfoFragment) listPersonalInfoFragment.get(position)).isNoMoreData());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // setupWithViewPager creates the tabs from the adapter, so the custom views can only be
        // set after it; each tab i receives the title stored in listClassis at i.
        mTabLayout.setupWithViewPager(mViewPager);
        for(int i=0;i<tabs.size();i++){
            mTabLayout.getTabAt(i).setCustomView(tabIcon(listClassis.get(i).getName()));
        }
    }

    private View tabIcon(String categoryName) {
        // Inflated without a parent, so the layout's root attributes are not applied against a
        // parent; the tab hosts the view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tab_goods_name, null);
        TextView tvLabelName = (TextView)view.findViewById(R.id.tv_label);
        tvLabelName.setText(categoryName);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_follow:
                // With no token the user is sent to login; otherwise isFocused picks the action,
                // for example isFocused true sends type 2 to unfollow.
                if(TextUtils.isEmpty(HelpUtil.getUserToken())){
                    IntentUtils.toLogin(context);
                }else{
                    doFocusUser(sponsorId,isFocused?2:1,HelpUtil.getUserToken());
                }
                break;
            case R.id.iv_user_header:
                if(!TextUtils.isEmpty(userHeaderPic)) {
                    ImageDialogUtil.showBigImageSingle(context, mIvUserHeader, userHeaderPic);
                }
                break;
        }
        // Runs for every click, including the back button that has already called finish.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 获取用户主页数据
     *
     */
    private void getUserHomePage(final long userId,String token,boolean isFirstLoad){
        // Starts from the shared base parameter map and adds the user id as a string.
        Map<String,String> params = LibApplication.getBaseMapList();
        params.put("userId",String.valueOf(userId));

        new HLHttpUtils<UserHomePageResponse>()
                .postWithToken(params, Cons.USER_HOME_PAGE(),token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<UserHomePageResponse>() {

                    @Override
                    public void onSuccess(UserHomePageResponse dataCall) {
                        // A response without data leaves the header unchanged, whatever it showed
                        // before.
                        if(null!=dataCall.getData()){
                            insertData(dataCall);
                        }
                    }

                    @Override
                    public void onFailure(String code,String message) {
                        // On failure only the server message is shown; the header keeps its
                        // previous contents.
                        HelpUtil.showToast(context,message);
                    }

                    @Override
                    public void result(String result) {
                    }
                });
    }

    private void insertData(UserHomePageResponse dataCall) {

        userHeaderPic = dataCall.getData().getHeadImageUrl();
        if(!TextUtils.isEmpty(userHeaderPic)) {
            Picasso.with(context).load(userHeaderPic).placeholder(R.drawable.picasso_placeholder).error(R.drawable.picasso_error)
                    .into(mIvUserHeader);
        }
        // When the loaded user is the logged-in user the follow control is hidden; otherwise
        // isAttention equal to 1 marks the user as followed and shows the unfollow button instead
        // of the follow button.
        if(dataCall.getData().getId() == HelpUtil.getUserId()){
            mLlFollow.setVisibility(View.GONE);
        }else {
            mLlFollow.setVisibility(View.VISIBLE);
            isFocused = 1 == dataCall.getData().getIsAttention();
            if (isFocused) {
                mLlFollowDo.setVisibility(View.GONE);
                mLlUnFollowDo.setVisibility(View.VISIBLE);
            } else {
                mLlFollowDo.setVisibility(View.VISIBLE);
                mLlUnFollowDo.setVisibility(View.GONE);
            }
        }
        mTvUserName.setText(dataCall.getData().getName());
        mTvAppId.setText(String.valueOf(dataCall.getData().getId()));
        // The introduction is shown after the personal_infomation label string.
        mTvPersonalInfo.setText(getString(R.string.personal_infomation)+dataCall.getData().getIntroduce());
        mTvFocusNum.setText(String.valueOf(dataCall.getData().getFocusUserNum()));
        // Kept in the field so doFocusUser can add or subtract one from it.
        fansNum = dataCall.getData().getFansNum();
        mTvFansNum.setText(String.valueOf(fansNum));
    }

    /**
     * 关注用户
     *
     */
    private void doFocusUser(final long userId, final int type, String token){
        Map<String,String> params = LibApplication.getBaseMapList();
        params.put("userId",String.valueOf(userId));
        // type 1 follows and any other value, as sent here 2, unfollows; onSuccess branches on the
        // same value.
        params.put("type",String.valueOf(type));

        new HLHttpUtils<BaseResponse>()
                .postWithToken(params, Cons.FOCUS_USER(),token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse dataCall) {
                        if(1==type) {
                            isFocused = true;
                            mLlFollowDo.setVisibility(View.GONE);
                            mLlUnFollowDo.setVisibility(View.VISIBLE);
                            // Example: 10 fans and a successful follow show 11; an unfollow from
                            // 11 shows 10, all computed locally.
                            ++fansNum;
                            mTvFansNum.setText(String.valueOf(fansNum));
                            HelpUtil.showToast(context, getString(R.string.personal_focused));
                        }else{
                            isFocused = false;
                            mLlFollowDo.setVisibility(View.VISIBLE);
                            mLlUnFollowDo.setVisibility(View.GONE);
                            --fansNum;
                            mTvFansNum.setText(String.valueOf(fansNum));
                            HelpUtil.showToast(context, getString(R.string.personal_unfocused));
                        }
                        // Tells other screens that follow state changed; this activity also
                        // subscribes to REFRESH_DYNAMIC_DETAIL, so its Event method reloads the
                        // header from the server as well.
                        EventBus.getDefault().post(new MessageEvent(SecondTabFragment.REFRESH_SECOND, ""));
                        EventBus.getDefault().post(new MessageEvent(DynamicDetailActivity.REFRESH_DYNAMIC_DETAIL, ""));
                    }

                    @Override
                    public void onFailure(String code,String message) {
                        // On failure nothing changes locally, so isFocused and the shown fan count
                        // stay as they were.
                        HelpUtil.showToast(context,message);
                    }

                    @Override
                    public void result(String result) {
                    }
                });
    }

    /**
     * Sends the shared layout's gestures to the fragment on the current ViewPager page; that
     * fragment reports back through the listeners set in initTabLayout.
     */
    class OnPersonalRefreshLoadMoreListener implements OnRefreshLoadMoreListener {

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            ((PersonalInfoFragment) listPersonalInfoFragment.get(mViewPager.getCurrentItem())).loadMore();
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // A pull to refresh reloads the header as well as the current page's list.
            getUserHomePage(sponsorId, HelpUtil.getUserToken(),false);
            ((PersonalInfoFragment) listPersonalInfoFragment.get(mViewPager.getCurrentItem())).refresh();
        }
    }

    /**
     * 结束刷新
     */
    public void finishRefresh(boolean success) {
        // Passes the refresh outcome to SmartRefreshLayout, which ends the header animation.
        mSmartRefreshLayout.finishRefresh(success);
    }

    /**
     * 结束加载
     */
    public void finishLoad(boolean success) {
        // Ends the load-more footer with the given outcome, without setting the no-more-data
        // state.
        mSmartRefreshLayout.finishLoadMore(success);
    }
}
