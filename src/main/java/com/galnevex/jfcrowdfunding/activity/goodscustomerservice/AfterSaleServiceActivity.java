/*
 * Hosts the after-sale screen as a tab strip over a pager: one apply-list fragment, then
 * service-order fragments, all sharing one refresh layout and one goods-name search box. Refresh
 * and load-more gestures on the shared layout go to whichever page is shown. Each fragment reports
 * back through a listener that closes the shared spinners. Page changes, searches and refresh tags
 * posted on EventBus reload only the shown page, after clearing the no-more-data state, and pages
 * without a view yet are skipped. Other screens switch tabs by posting the TO_* tags, which
 * selectTab handles.
 */
package com.galnevex.jfcrowdfunding.activity.goodscustomerservice;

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

import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.widget.NoScrollViewPager;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.MerchantCommentTabLayoutAdapter;
import com.galnevex.jfcrowdfunding.adapter.me.AfterSaleServiceApplyListAdapter;
import com.galnevex.jfcrowdfunding.adapter.me.AfterSaleServiceListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.ClassisListResponse;
import com.galnevex.jfcrowdfunding.bean.me.AfterSaleOrderListResponse;
import com.galnevex.jfcrowdfunding.fragment.goods.AfterSaleServiceApplyFragment;
import com.galnevex.jfcrowdfunding.fragment.goods.AfterSaleServiceFragment;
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
 * 售后服务：售后申请（可申请售后的订单）、处理中、已完成、已关闭 四个标签，可按商品名称搜索
 */
public class AfterSaleServiceActivity extends BaseActivity {

    /**
     * Tags compared with the event tag in Event: the two refresh tags reload the shown tab, and
     * the TO_* tags select a tab.
     */
    public static String REFRESH_AFTER_SALE_SERVICE = "refresh_after_sale_service";                 //刷新售后列表
    public static String REFRESH_BECAUSE_OF_COMMENT_AFTER_SALE_SUCCESS = "refresh_because_of_comment_after_sale_success"; //售后评价成功后刷新
    public static String REFRESH_SELECT_EXPRESS_COMPANY = "refresh_select_express_company";         //选中物流公司
    public static String TO_PROCESSING_TAB = "after_sale_to_processing_tab";                        //切换到处理中
    public static String TO_PROCESSING_TAB_CHECK = "after_sale_to_processing_tab_check";            //申请/修改成功后切换到处理中
    public static String TO_EVALUATION_TAB = "after_sale_to_evaluation_tab";                        //切换到已完成（待评价）
    /**
     * Refers to the most recently created instance; onDestroy clears it only while it still refers
     * to this one, so a newer instance keeps its reference.
     */
    public static AfterSaleServiceActivity mInstance;

    /**
     * Action types that the fragments pass back to RefreshAndLoadMoreListener; a spinner closes
     * only when the type matches its kind of request.
     */
    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;

    /**
     * Tab 0 lists the orders that can apply; tabs 1 to 3 list service orders with afterStatus
     * equal to the tab index: 1 处理中, 2 已完成, 3 已关闭 (refused or cancelled). OrderDetail opens
     * the tab of the same index.
     */
    private static final int TAB_APPLY = 0;
    private static final int TAB_PROCESSING = 1;
    private static final int TAB_FINISHED = 2;

    private TabLayout mTlAfterSale;
    private NoScrollViewPager mViewPager;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private EditText mEtSearch;
    private TextView mTvSearch;

    /**
     * Both lists are filled in the same loop, so index i in the fragment list and in the tab
     * titles always matches pager position i.
     */
    private List<Fragment> listAfterSaleFragment = new ArrayList<>();
    private List<ClassisListResponse.DataBean.ListBean> listClassis = new ArrayList<>();
    private int labelPosition; // 打开时选中的标签
    /**
     * Search filter shared by all tabs, where empty means no filter. It is passed to each fragment
     * when created and again on every refresh or load-more, so a tab shown later uses the latest
     * value.
     */
    private String goodsName = "";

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
        setContentView(R.layout.activity_after_sale_service);
        mInstance = this;
        context = this;
        // Registered here and unregistered in onDestroy; Event runs on the main thread, so it can
        // touch the views directly.
        EventBus.getDefault().register(this);

        // labelPosition stays 0 without the extra; initTabLayout corrects out-of-range values once
        // it knows the tab count.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("labelPosition")) {
            labelPosition = extras.getInt("labelPosition");
        }
        initView();
        initTabLayout();
    }

    private void initView() {
        showTitleNameAndBackArrow(getString(R.string.after_sale_service_title), true);
        mTlAfterSale = findViewById(R.id.tl_after_sale);
        mViewPager = findViewById(R.id.viewPager);
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        mEtSearch = findViewById(R.id.et_search);
        mTvSearch = findViewById(R.id.tv_search);

        mViewPager.setNoScroll(false);
        // One listener serves every tab: it finds its target from the pager's current item when
        // the gesture happens.
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(new OnAfterSaleRefreshLoadMoreListener());

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action searches; returning false leaves other actions
                // to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        // Emptying the box lists everything again.
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Searches only when the box turns blank while a filter is active. Typing, or
                // clearing a box whose filter is already empty, does not reload; doSearch then
                // sets goodsName to empty.
                if (TextUtils.isEmpty(s.toString().trim()) && !TextUtils.isEmpty(goodsName)) {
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
        // The tab count comes from this string array. Index 0 becomes the apply fragment, and
        // every other index a service fragment given that index for both of its int arguments.
        String[] titleName = getResources().getStringArray(R.array.after_sale_service_tabs);
        listAfterSaleFragment.clear();
        listClassis.clear();
        for (int i = 0; i < titleName.length; i++) {
            ClassisListResponse.DataBean.ListBean bean = new ClassisListResponse.DataBean.ListBean();
            bean.setName(titleName[i]);
            listClassis.add(bean);
            if (i == TAB_APPLY) {
                AfterSaleServiceApplyFragment applyFragment = AfterSaleServiceApplyFragment.newInstance(i, goodsName);
                // Each fragment gets its own listener instance, but every instance drives the same
                // shared refresh layout.
                applyFragment.setOnRefreshAndLoadMoreListener(new RefreshAndLoadMoreListener());
                listAfterSaleFragment.add(applyFragment);
            } else {
                AfterSaleServiceFragment afterSaleServiceFragment = AfterSaleServiceFragment.newInstance(i, i, goodsName);
                afterSaleServiceFragment.setOnRefreshAndLoadMoreListener(new RefreshAndLoadMoreListener());
                listAfterSaleFragment.add(afterSaleServiceFragment);
            }
        }
        // Clamps a requested tab outside the built range to the apply tab; for example, with four
        // titles a labelPosition of 7 or -1 becomes 0.
        if (labelPosition < 0 || labelPosition >= listAfterSaleFragment.size()) {
            labelPosition = TAB_APPLY;
        }

        MerchantCommentTabLayoutAdapter adapter = new MerchantCommentTabLayoutAdapter(getSupportFragmentManager(), listAfterSaleFragment, listClassis);
        mViewPager.setAdapter(adapter);
        // A limit equal to the page count keeps every page within range of the current one, so
        // pages are not torn down when switching tabs.
        mViewPager.setOffscreenPageLimit(listAfterSaleFragment.size());
        mTlAfterSale.setupWithViewPager(mViewPager);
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
                // Reloads the newly shown page with the current goodsName, since the search may
                // have changed while another tab was shown.
                refreshCurrent();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The goods name applies to every tab from now on; the shown tab reloads at once.
     */
    private void doSearch() {
        // trim means a box holding only spaces gives an empty filter, which clears the search.
        goodsName = mEtSearch.getText().toString().trim();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
        }
        // Re-enables load-more for the new result set, which a previous result may have marked as
        // having no more data.
        mSwipeRefreshLayout.setNoMoreData(false);
        refreshCurrent();
    }

    private void refreshCurrent() {
        int currentItem = mViewPager.getCurrentItem();
        // Returns quietly when the pager index has no fragment in the list.
        if (currentItem < 0 || currentItem >= listAfterSaleFragment.size()) {
            return;
        }
        Fragment fragment = listAfterSaleFragment.get(currentItem);
        // A page not yet created loads by itself when it is.
        if (fragment.getView() == null) {
            return;
        }
        // The casts follow the layout built in initTabLayout, apply fragment at 0 and service
        // fragments after it; the service fragment also receives the tab index.
        if (currentItem == TAB_APPLY) {
            ((AfterSaleServiceApplyFragment) fragment).refresh(goodsName);
        } else {
            ((AfterSaleServiceFragment) fragment).refresh(currentItem, goodsName);
        }
    }

    private void selectTab(int position) {
        if (mViewPager.getCurrentItem() == position) {
            // onPageSelected does not run for the page already shown.
            refreshCurrent();
        } else {
            // Switching pages fires onPageSelected, which clears no-more-data and refreshes the
            // new page.
            mViewPager.setCurrentItem(position, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject event) {
        // The refresh tags reload only the shown tab; other tabs pick up changes when next
        // selected, since onPageSelected refreshes them. Any other tag is ignored.
        if (REFRESH_AFTER_SALE_SERVICE.equals(event.getTag())
                || REFRESH_BECAUSE_OF_COMMENT_AFTER_SALE_SUCCESS.equals(event.getTag())) {
            mSwipeRefreshLayout.setNoMoreData(false);
            refreshCurrent();
        } else if (TO_PROCESSING_TAB.equals(event.getTag()) || TO_PROCESSING_TAB_CHECK.equals(event.getTag())) {
            selectTab(TAB_PROCESSING);
        } else if (TO_EVALUATION_TAB.equals(event.getTag())) {
            selectTab(TAB_FINISHED);
        }
    }

    /**
     * Finishes the shared refresh layout for the apply tab and the service-order tabs.
     */
    class RefreshAndLoadMoreListener implements AfterSaleServiceApplyFragment.OnRefreshAndLoadMoreListener,
            AfterSaleServiceFragment.OnRefreshAndLoadMoreListener {

        /**
         * Neither the response nor the adapter is used here; both overloads only close the refresh
         * spinner.
         */
        @Override
        public void doFinishRefresh(AfterSaleOrderListResponse response, int actionType, AfterSaleServiceApplyListAdapter afterSaleServiceApplyListAdapter) {
            doFinishRefresh(actionType);
        }

        @Override
        public void doFinishRefresh(AfterSaleOrderListResponse response, int actionType, AfterSaleServiceListAdapter afterSaleServiceListAdapter) {
            doFinishRefresh(actionType);
        }

        private void doFinishRefresh(int actionType) {
            // Any other action type is ignored, so a load-more result never finishes a refresh.
            if (actionType == REFRESH) {
                mSwipeRefreshLayout.finishRefresh(true);
            }
        }

        @Override
        public void doFinishLoadMore(AfterSaleOrderListResponse response, int actionType) {
            // A normal end of a page load: the layout stays open for further load-more.
            if (actionType == LOADMORE) {
                mSwipeRefreshLayout.finishLoadMore();
            }
        }

        @Override
        public void doFinishLoadMore(int actionType) {
            // Unlike the two-argument doFinishLoadMore, this ends load-more with no more data, so
            // further load-more gestures stop.
            if (actionType == LOADMORE) {
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }

        @Override
        public void doFinishLoadMoreWithNoMoreData(AfterSaleOrderListResponse response, int actionType) {
            // Delegates to doFinishLoadMore(int), so it gets the same no-more-data ending for
            // LOADMORE.
            doFinishLoadMore(actionType);
        }
    }

    /**
     * Pull-to-refresh and load-more go to the shown tab.
     */
    class OnAfterSaleRefreshLoadMoreListener implements OnRefreshLoadMoreListener {

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // Calls loadMore on the shown fragment with the current goodsName; the fragment later
            // reports through RefreshAndLoadMoreListener to close the spinner.
            int currentItem = mViewPager.getCurrentItem();
            if (currentItem == TAB_APPLY) {
                ((AfterSaleServiceApplyFragment) listAfterSaleFragment.get(currentItem)).loadMore(goodsName);
            } else {
                ((AfterSaleServiceFragment) listAfterSaleFragment.get(currentItem)).loadMore(currentItem, goodsName);
            }
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Same routing as onLoadMore, but calling refresh.
            int currentItem = mViewPager.getCurrentItem();
            if (currentItem == TAB_APPLY) {
                ((AfterSaleServiceApplyFragment) listAfterSaleFragment.get(currentItem)).refresh(goodsName);
            } else {
                ((AfterSaleServiceFragment) listAfterSaleFragment.get(currentItem)).refresh(currentItem, goodsName);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if no newer instance has replaced it.
        if (mInstance == this) {
            mInstance = null;
        }
        // Unregisters only while registered, so the unregister call cannot fail on a subscriber
        // that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
