/*
 * Shows a merchant's comments as tabbed pages in a ViewPager, with one MerchantCommentFragment per
 * entry of the new_merchant_comment_title string array, each built from sponsorId and its tab
 * index. The activity owns one SmartRefreshLayout. Pull-to-refresh and load-more are forwarded to
 * the fragment on the current page, and that fragment reports back through a listener so the
 * activity can end the matching animation. Tab labels get counts from a sticky EventBus message
 * tagged REFRESH_MERCHANT_COMMENT_TITLE, which carries a StoreEvaluationListResponse summary.
 * onCreate calls initView before initTabLayout because the tab setup uses the views that initView
 * looks up.
 */
package com.galnevex.jfcrowdfunding.activity.merchant;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.MerchantCommentTabLayoutAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.ClassisListResponse;
import com.galnevex.jfcrowdfunding.bean.newsecondfragment.StoreEvaluationListResponse;
import com.galnevex.jfcrowdfunding.fragment.merchant.MerchantCommentFragment;
import com.galnevex.jfcrowdfunding.widget.MRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MerchantCommentActivity extends BaseActivity {

    /**
     * Used only as a key compared with equals against event tags, so both sender and receiver must
     * use this exact string.
     */
    public static String REFRESH_MERCHANT_COMMENT_TITLE = "Refresh and update the digital reminder of merchant comment title";
    Context context;
    /**
     * Stays 0 when no extras are present; it is passed unchanged to every fragment.
     */
    private long sponsorId = 0L;
    private Toolbar mToolBarCommunity;
    private RelativeLayout mLlCommunityTitle;
    private ViewPager mViewPager;
    private TabLayout mTlCommunityTitle;
    private String[] titleName;
    private List<ClassisListResponse.DataBean.ListBean> listClassis = new ArrayList<>();
    private List<Fragment> listCommentFragment = new ArrayList<>();
    private MRefreshHeader mClassicsHeader;
    private ClassicsFooter mClassicsFooter;
    private SmartRefreshLayout mSwipeRefreshLayout;
    /**
     * The fragment callbacks' index argument is compared with REFRESH and LOADMORE to tell which
     * operation has finished.
     */
    private final static int REFRESH = 1;
    private final static int LOADMORE = 2;
    /**
     * Filled from the latest summary event. totalNum is computed as the sum of the other three
     * rather than read separately.
     */
    private int totalNum = 0;
    private int goodNum = 0;
    private int badNum = 0;
    private int normalNum = 0;
    private MerchantCommentTabLayoutAdapter merchantCommentTabLayoutAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_comment);
        context = MerchantCommentActivity.this;
        EventBus.getDefault().register(context);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            sponsorId = bundle.getLong("sponsorId");

        }

        showTitleNameAndBackArrow(getString(R.string.merchant_comment_title), true);
        initView();
        initTabLayout();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void Event(MessageEventObject event) {
        if (REFRESH_MERCHANT_COMMENT_TITLE.equals(event.getTag())) {
            // The cast relies on every message with this tag carrying a
            // StoreEvaluationListResponse.
            StoreEvaluationListResponse bean = (StoreEvaluationListResponse) event.getMessage();
            //商家点评标题定位数字提醒
            goodNum = bean.getData().getSummary().getGoodNum();
            normalNum = bean.getData().getSummary().getNormalNum();
            badNum = bean.getData().getSummary().getBadNum();
            // Titles 0 to 3 are paired with total, good, normal and bad in that order. For
            // example, good 5, normal 2 and bad 1 give labels ending in "(8)", "(5)", "(2)" and
            // "(1)".
            totalNum = goodNum + normalNum + badNum;
            titleName = getResources().getStringArray(R.array.new_merchant_comment_title);
            List<String> newRemindCountList = Arrays.asList(titleName);
            List<String> mRemindCountStringList = new ArrayList<>();
            mRemindCountStringList.add(newRemindCountList.get(0) + "(" + totalNum + ")");
            mRemindCountStringList.add(newRemindCountList.get(1) + "(" + goodNum + ")");
            mRemindCountStringList.add(newRemindCountList.get(2) + "(" + normalNum + ")");
            mRemindCountStringList.add(newRemindCountList.get(3) + "(" + badNum + ")");
            for (int i = 0; i < mRemindCountStringList.size(); i++) {
                TabLayout.Tab tab = mTlCommunityTitle.getTabAt(i);
                View customView = tab.getCustomView();
                if (customView != null) {

                    // The tab's current custom view is detached from its parent before the adapter
                    // builds a replacement carrying the counted label.
                    ViewParent parent = customView.getParent();
                    if (parent != null) {
                        ((ViewGroup) parent).removeView(customView);
                    }
                }
                tab.setCustomView(merchantCommentTabLayoutAdapter.getTabItemView(i, context, mRemindCountStringList.get(i)));
            }
        }
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColorInt(Color.WHITE).autoDarkModeEnable(true).init();
    }

    private void initView() {
        mTlCommunityTitle = (TabLayout) findViewById(R.id.tl_community_title);
        mLlCommunityTitle = (RelativeLayout) findViewById(R.id.ll_community_title);
        mToolBarCommunity = (Toolbar) findViewById(R.id.tool_bar_community);
        mClassicsHeader = (MRefreshHeader) findViewById(R.id.classics_header);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mClassicsFooter = (ClassicsFooter) findViewById(R.id.classics_footer);
        mSwipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // A single listener serves every page, because each pull is routed to whichever fragment
        // is showing.
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(new OnCommentRefreshLoadMoreListener());
    }

    private void initTabLayout() {

        // The length of this array decides how many fragments, ListBeans and tabs are created.
        titleName = getResources().getStringArray(R.array.new_merchant_comment_title);
        List<String> newRemindCountList = Arrays.asList(titleName);


        for (int i = 0; i < newRemindCountList.size(); i++) {
            // Tab position i is also the fragment's index. It is passed alongside sponsorId so
            // that each page loads its own comment category.
            MerchantCommentFragment fragment = MerchantCommentFragment.newInstance(sponsorId, i);
            listCommentFragment.add(fragment);
            ((MerchantCommentFragment) listCommentFragment.get(i)).setOnRefreshAndLoadMoreListener(new MerchantCommentFragment.OnRefreshAndLoadMoreListener() {
                @Override
                public void doFinishRefresh(StoreEvaluationListResponse storeEvaluationListResponse, int index) {
                    // Only a REFRESH report ends the shared refresh, and it is always reported as
                    // successful.
                    if (index == REFRESH) {
                        finishRefresh(true);//刷新结束
                    }
                }

                @Override
                public void doFinishLoadMoreWithNoMoreData(StoreEvaluationListResponse storeEvaluationListResponse, int index) {
                    //当上啦加载返回list无数据时
                    if (index == LOADMORE && storeEvaluationListResponse.getData().getList().size() == 0) {
                        mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();//没有更多的数据了
                    }
                }

                @Override
                public void doFinishLoadMore(StoreEvaluationListResponse storeEvaluationListResponse, int index) {
                    //当上啦加载返回list有数据时
                    if (index == LOADMORE && storeEvaluationListResponse.getData().getList().size() > 0) {
                        mSwipeRefreshLayout.finishLoadMore();//上拉加载结束
                    }
                }
            });

            // The ListBean only carries the tab name for the adapter, keeping names in the same
            // order as listCommentFragment.
            ClassisListResponse.DataBean.ListBean bean = new ClassisListResponse.DataBean.ListBean();
            bean.setName(newRemindCountList.get(i));
            listClassis.add(bean);
        }
        // The adapter receives the same fragment and name lists, so page position, fragment index
        // and tab index all agree.
        merchantCommentTabLayoutAdapter = new MerchantCommentTabLayoutAdapter(getSupportFragmentManager(), listCommentFragment, listClassis);
        mViewPager.setAdapter(merchantCommentTabLayoutAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // setupWithViewPager builds the tabs from the adapter, so custom views must be set
        // afterwards. These first labels show no counts until the summary event arrives.
        mTlCommunityTitle.setupWithViewPager(mViewPager);
        //设置选项卡
        for (int i = 0; i < newRemindCountList.size(); i++) {
            mTlCommunityTitle.getTabAt(i).setCustomView(tabIcon(listClassis.get(i).getName()));
        }
    }

    private View tabIcon(String name) {
        // Inflated without a parent so the returned view can be handed to a tab as its custom
        // view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tab_merchant_comment_name, null);
        TextView textName = view.findViewById(R.id.tv_label);
        textName.setText(name);
        return view;
    }

    class OnCommentRefreshLoadMoreListener implements OnRefreshLoadMoreListener {

        /**
         * getCurrentItem indexes listCommentFragment directly, which works because the adapter
         * shares that list and its order.
         */
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            ((MerchantCommentFragment) listCommentFragment.get(mViewPager.getCurrentItem())).loadMore();
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            ((MerchantCommentFragment) listCommentFragment.get(mViewPager.getCurrentItem())).refresh();
        }
    }

    /**
     * 结束刷新
     *
     * @param success 是否成功刷新
     */
    public void finishRefresh(boolean success) {
        // Called from the fragment refresh callback with true. It stops the shared layout's
        // refresh state whichever tab is shown.
        mSwipeRefreshLayout.finishRefresh(success);
    }

    /**
     * 结束加载
     *
     * @param success 是否成功加载
     */
    public void finishLoad(boolean success) {
        // Ends the shared layout's load-more state with the given result, without marking that
        // there is no more data.
        mSwipeRefreshLayout.finishLoadMore(success);
    }

}
