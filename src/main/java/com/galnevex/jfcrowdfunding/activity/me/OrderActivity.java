/*
 * Hosts the order list as a tab strip over one OrderFragment per status title, sharing one refresh
 * layout and one keyword search box. Each tab's status filter comes from ORDER_STATUS by position,
 * and the current keyword goes with every refresh or load-more. Page changes, searches and refresh
 * tags arriving on EventBus as MessageEventObject or MessageEvent reload only the shown tab, after
 * clearing no-more-data. Tabs without a view yet are skipped. Each fragment has its own listener,
 * which closes the shared spinners and, after a refresh, tells that fragment whether to show its
 * tips.
 */
package com.galnevex.jfcrowdfunding.activity.me;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.widget.NoScrollViewPager;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.MerchantCommentTabLayoutAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.ClassisListResponse;
import com.galnevex.jfcrowdfunding.bean.me.OrderListResponse;
import com.galnevex.jfcrowdfunding.fragment.fourthfragment.OrderFragment;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的订单：按订单状态分页（全部、待付款、待收货、已完成），可按商品名称搜索
 */
public class OrderActivity extends BaseActivity {

    /**
     * Tags checked in onRefreshEvent; any of the four reloads the shown tab, whichever event type
     * carried it.
     */
    public static String ORDER_DETAIL_SOME_CLICK = "order_detail_some_click"; // 订单操作后刷新订单列表
    public static String REFRESH_BECAUSE_OF_APPLY_CUSTOMER = "order_list_refresh_because_of_apply_customer"; // 申请售后成功后刷新
    public static String REFRESH_BECAUSE_OF_PAYMENT_SUCCESS = "order_list_refresh_because_of_payment_success"; // 支付成功后刷新
    public static String REFRESH_BECAUSE_OF_COMMENT_SUCCESS = "order_list_refresh_because_of_comment_success"; // 评价成功后刷新
    /**
     * Most recently created instance; onDestroy clears it only while it still refers to this one.
     */
    public static OrderActivity mIntance;

    /**
     * Action types passed back by OrderFragment; a spinner closes only when the type matches its
     * kind of request.
     */
    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;
    /**
     * Status filter sent with each tab, the same mapping OrderFragment makes from its position:
     * 全部 "", 待付款 "1", 待收货 "4", 已完成 "5".
     */
    private static final String[] ORDER_STATUS = {"", "1", "4", "5"};

    private TabLayout mTlOrder;
    private NoScrollViewPager mViewPager;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private EditText mEtSearch;
    private TextView mTvSearch;

    private List<Fragment> listOrderFragment = new ArrayList<>();
    private List<ClassisListResponse.DataBean.ListBean> listClassis = new ArrayList<>();
    private int labelPosition; // 打开时选中的标签：0全部，1待付款，2待收货，3已完成
    /**
     * Shared keyword filter, where empty means none; it goes to each fragment at creation and on
     * every refresh or load-more.
     */
    private String keyWord = "";

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        mIntance = this;
        context = this;
        EventBus.getDefault().register(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("labelPosition")) {
            labelPosition = extras.getInt("labelPosition");
        }
        // Clamped against ORDER_STATUS because each tab reads ORDER_STATUS by its index; for
        // example, a requested 4 or -1 becomes 0.
        if (labelPosition < 0 || labelPosition >= ORDER_STATUS.length) {
            labelPosition = 0;
        }

        initView();
        initTabLayout();
    }

    private void initView() {
        showTitleNameAndBackArrow(getString(R.string.order_list_title), true);
        mTlOrder = findViewById(R.id.tl_order);
        mViewPager = findViewById(R.id.viewPager);
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        mEtSearch = findViewById(R.id.et_search);
        mTvSearch = findViewById(R.id.tv_search);

        mViewPager.setNoScroll(false);
        // One listener serves every tab and finds its target from the pager's current item at
        // gesture time.
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(new OnOrderRefreshLoadMoreListener());

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        // Emptying the box shows all orders of the tab again.
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reloads only when the box turns blank while a keyword is active; doSearch then
                // sets keyWord to empty.
                if (TextUtils.isEmpty(s.toString().trim()) && !TextUtils.isEmpty(keyWord)) {
                    doSearch();
                }
            }
        });
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initTabLayout() {
        // The tab count comes from this array and must not exceed ORDER_STATUS's length, since
        // index i reads ORDER_STATUS[i].
        String[] titleName = getResources().getStringArray(R.array.order_list_status);
        listOrderFragment.clear();
        listClassis.clear();
        for (int i = 0; i < titleName.length; i++) {
            ClassisListResponse.DataBean.ListBean bean = new ClassisListResponse.DataBean.ListBean();
            bean.setName(titleName[i]);
            listClassis.add(bean);

            OrderFragment orderFragment = OrderFragment.newInstance(ORDER_STATUS[i], i, keyWord);
            // The listener keeps its own fragment, so a refresh result updates the tips of the
            // fragment that reported it, not the shown one.
            orderFragment.setOnRefreshAndLoadMoreListener(new OrderRefreshAndLoadMoreListener(orderFragment));
            listOrderFragment.add(orderFragment);
        }

        MerchantCommentTabLayoutAdapter adapter = new MerchantCommentTabLayoutAdapter(getSupportFragmentManager(), listOrderFragment, listClassis);
        mViewPager.setAdapter(adapter);
        // A limit equal to the page count keeps every page within range of the current one, so
        // pages survive tab switches.
        mViewPager.setOffscreenPageLimit(listOrderFragment.size());
        mTlOrder.setupWithViewPager(mViewPager);
        // The page listener is added after this call, so this first selection does not go through
        // refreshCurrent.
        mViewPager.setCurrentItem(labelPosition, false);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The previous page may have left the shared layout in no-more-data state.
                mSwipeRefreshLayout.setNoMoreData(false);
                // Reloads the newly shown tab with the current keyword, which may have changed
                // while another tab was shown.
                refreshCurrent();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The keyword applies to every tab from now on; the shown tab reloads at once.
     */
    private void doSearch() {
        // trim means a box of only spaces gives an empty keyword, which clears the filter.
        keyWord = mEtSearch.getText().toString().trim();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
        }
        // Re-enables load-more, which a previous result may have marked as having no more data.
        mSwipeRefreshLayout.setNoMoreData(false);
        refreshCurrent();
    }

    private void refreshCurrent() {
        int currentItem = mViewPager.getCurrentItem();
        if (currentItem >= 0 && currentItem < listOrderFragment.size()) {
            OrderFragment orderFragment = (OrderFragment) listOrderFragment.get(currentItem);
            // A page not yet created loads by itself when it is.
            if (orderFragment.getView() != null) {
                // The status comes from ORDER_STATUS by tab index; for example, the shown tab 2
                // refreshes with status "4" and the current keyword.
                orderFragment.refresh(ORDER_STATUS[currentItem], keyWord);
            }
        }
    }

    /**
     * Both event types run on the main thread and go through the same tag check in onRefreshEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject event) {
        onRefreshEvent(event.getTag());
    }

    // The payment-success screens post their refresh tag as a MessageEvent.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        onRefreshEvent(event.getTag());
    }

    private void onRefreshEvent(String tag) {
        // Any other tag is ignored.
        if (ORDER_DETAIL_SOME_CLICK.equals(tag)
                || REFRESH_BECAUSE_OF_PAYMENT_SUCCESS.equals(tag)
                || REFRESH_BECAUSE_OF_APPLY_CUSTOMER.equals(tag)
                || REFRESH_BECAUSE_OF_COMMENT_SUCCESS.equals(tag)) {
            mSwipeRefreshLayout.setNoMoreData(false);
            refreshCurrent();
        }
    }

    /**
     * Finishes the shared refresh layout for whichever tab reported; results of a tab that is not
     * shown change nothing visible.
     */
    class OrderRefreshAndLoadMoreListener implements OrderFragment.OnRefreshAndLoadMoreListener {

        private OrderFragment orderFragment;

        OrderRefreshAndLoadMoreListener(OrderFragment orderFragment) {
            this.orderFragment = orderFragment;
        }

        @Override
        public void doFinishRefresh(OrderListResponse orderListResponse, int actionType) {
            // Only a refresh result closes the refresh spinner; the tips flag is read only when
            // the response carries data.
            if (actionType == REFRESH) {
                mSwipeRefreshLayout.finishRefresh(true);
                if (orderListResponse != null && orderListResponse.getData() != null) {
                    orderFragment.displayOrHideTips(orderListResponse.getData().getShowTipsToUser());
                }
            }
        }

        @Override
        public void doFinishLoadMore(OrderListResponse orderListResponse, int actionType) {
            if (actionType == LOADMORE) {
                // A normal end of a page load: the layout stays open for further load-more.
                mSwipeRefreshLayout.finishLoadMore();
            }
        }

        @Override
        public void doFinishLoadMore(int actionType) {
            // This and doFinishLoadMoreWithNoMoreData both end with no more data; only the
            // two-argument doFinishLoadMore leaves loading open.
            if (actionType == LOADMORE) {
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }

        @Override
        public void doFinishLoadMoreWithNoMoreData(OrderListResponse orderListResponse, int actionType) {
            if (actionType == LOADMORE) {
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Pull-to-refresh and load-more go to the shown tab.
     */
    class OnOrderRefreshLoadMoreListener implements OnRefreshLoadMoreListener {

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // Calls loadMore on the shown fragment with its status from ORDER_STATUS and the
            // current keyword; onRefresh below routes the same way.
            int currentItem = mViewPager.getCurrentItem();
            ((OrderFragment) listOrderFragment.get(currentItem)).loadMore(ORDER_STATUS[currentItem], keyWord);
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            int currentItem = mViewPager.getCurrentItem();
            ((OrderFragment) listOrderFragment.get(currentItem)).refresh(ORDER_STATUS[currentItem], keyWord);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if no newer instance has replaced it.
        if (mIntance == this) {
            mIntance = null;
        }
        // Unregisters only while registered, so the unregister call cannot fail on a subscriber
        // that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
