/*
 * Shows a row of sort tabs over a pager of GoodsClassisAllFragment lists, one page per title in
 * the new_category_list string array, and every page gets the same category id and id. lazyLoad
 * builds the tabs through initTabLayout. When firstStatus is 5, onCreate also opens a server-sent
 * event stream, and each message replaces mId and rebuilds the tabs on the main thread. Tab 3 is
 * the price tab: selecting it or reselecting it sets priceSortType, redraws the tab's custom view
 * and reloads that page's list. onResume, onPause and onStop reconnect and close the stream as the
 * fragment comes and goes.
 */
package com.galnevex.jfcrowdfunding.fragment.goods;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.LogUtil;
import com.galnevex.baselibrary.widget.NoScrollViewPager;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.SearchGoodsTwoTabLayoutAdapter;
import com.galnevex.jfcrowdfunding.base.BaseLazyFragment;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.ClassisListResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.star_zero.sse.EventHandler;
import com.star_zero.sse.EventSource;
import com.star_zero.sse.MessageEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类列表界面
 */

public class GoodsClassisFragment extends BaseLazyFragment {

    /**
     * One GoodsClassisAllFragment per tab title, kept in tab order, because refreshTabLayout
     * fetches a page by its tab position and casts it.
     */
    private List<Fragment> listGoodsClassisAllFragment = new ArrayList<>();
    /**
     * Tab title beans handed to the adapter; initTabLayout appends one bean per title each time it
     * runs.
     */
    private List<ClassisListResponse.DataBean.ListBean> listClassis = new ArrayList<>();
    private SearchGoodsTwoTabLayoutAdapter goodsManagerFragmentPageAdapter;

    private TabLayout mTabLayout;
    private NoScrollViewPager mViewPager;
    /**
     * Passed to every list page; read from the arguments first, then overwritten by each event
     * stream message.
     */
    private long mId;
    private long mCategoryId;
    /**
     * Only the value 5 opens the event stream; the value is also forwarded to each list page.
     */
    private int firstStatus;
    private String mTitle;
    /**
     * Used only by tab 3: selecting tab 3 sets 1, selecting any other tab sets 0, and each
     * reselect of tab 3 flips between 1 and 2, e.g. select, reselect, reselect gives 1, 2, 1.
     */
    private int priceSortType = 0; //0:默认升序状态 1:第一次点击升序 2:点击降序状态

    private EventSource eventSource;
    /**
     * Built when the field initializer runs, so the user id is read once when the instance is
     * constructed, not when it connects.
     */
    private String connectUrl = Cons.BASE_URL_H5 + "sse/awaitz-sms/sse/v1/sseConnect?userId=" + HelpUtil.getUserId();

    /**
     * @return A new instance of fragment GoodsClassisFragment.
     */
    public static GoodsClassisFragment newInstance(long id, long categoryId, int firstStatus, String mTitle) {
        // All four values go into the arguments bundle so that onCreate can read them back, also
        // when the system recreates the fragment.
        GoodsClassisFragment fragment = new GoodsClassisFragment();
        Bundle args = new Bundle();
        args.putLong("id", id);
        args.putLong("categoryId", categoryId);
        args.putInt("firstStatus", firstStatus);
        args.putString("mTitle", mTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: both ids 0, firstStatus 0 (so no
        // stream) and a null title.
        if (getArguments() != null) {
            mId = getArguments().getLong("id");
            mCategoryId = getArguments().getLong("categoryId");
            firstStatus = getArguments().getInt("firstStatus");
            mTitle = getArguments().getString("mTitle");
        }

        // The stream exists only for firstStatus 5; every lifecycle method below checks
        // eventSource for null first.
        if (firstStatus == 5) {
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Token");
            Log.d("HQEvent", "onCreate: 二级列表长链接创建");
            eventSource = new EventSource(connectUrl, headers, new EventHandler() {
                @Override
                public void onOpen() {
                    Log.d("HQEvent", "open");
                }

                @Override
                public void onMessage(MessageEvent event) {
                    Log.d("HQEvent", "event=" + event.getEvent() + ", id=" + event.getId()
                            + ", data=" + event.getData());
                    // The message data is parsed as a long and replaces mId at once, before the
                    // check below; data that is not a decimal number makes parseLong throw inside
                    // this callback.
                    mId = Long.parseLong(event.getData());
                    // A message carrying 1 still updates mId but starts no rebuild.
                    if (mId != 1) {
                        // The connection calls back on its own thread: the tabs are rebuilt on the
                        // main thread, once the views are bound (until then lazyLoad uses mId).
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (getView() != null) {
                                    initTabLayout();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onError(Exception e) {
                    // Errors are only logged; reconnecting is left to onResume.
                    Log.d("HQEvent", e.toString());
                }
            });
            eventSource.connect();
        }
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_goods_classis, container, false);
    }


    @Override
    protected void bindViews(View view) {
        mTabLayout = view.findViewById(R.id.tabLayout);
        mViewPager = view.findViewById(R.id.viewPager);

    }

    @Override
    protected void processLogic() {
        mViewPager.setNoScroll(true);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void lazyLoad() {
        // Builds the tabs the first time; initTabLayout needs the mTabLayout and mViewPager fields
        // that bindViews sets.
        super.lazyLoad();
        initTabLayout();
    }

    /**
     * Rebuilds pages, adapter and tab views from scratch for the current mId; runs from lazyLoad
     * and from each stream message whose value is not 1.
     */
    private void initTabLayout() {
        // The title count sets the page count, and the refresh methods read title 3 and tab 3, so
        // the array must have at least four entries.
        List<String> listTitle = Arrays.asList(getResources().getStringArray(R.array.new_category_list));
        // 重建时先移除旧的列表页：FragmentPagerAdapter 按位置找回已有的页，否则仍显示旧 id 的列表
        if (!listGoodsClassisAllFragment.isEmpty()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            for (Fragment fragment : listGoodsClassisAllFragment) {
                transaction.remove(fragment);
            }
            // commitNow finishes the removal before the new adapter asks the fragment manager for
            // pages at the same positions; AllowingStateLoss lets it run even after the state has
            // been saved.
            transaction.commitNowAllowingStateLoss();
        }
        listGoodsClassisAllFragment.clear();
        for (int i = 0; i < listTitle.size(); i++) {
            // Pages differ only in getSortRule(i) and the index i; ids, firstStatus and title are
            // the same for all.
            GoodsClassisAllFragment fragmnet = GoodsClassisAllFragment.newInstance(mCategoryId, mId, getSortRule(i), i, firstStatus, mTitle, 0, 0);
            listGoodsClassisAllFragment.add(fragmnet);
            ClassisListResponse.DataBean.ListBean bean = new ClassisListResponse.DataBean.ListBean();
            bean.setName(listTitle.get(i));
            listClassis.add(bean);
        }
        goodsManagerFragmentPageAdapter = new SearchGoodsTwoTabLayoutAdapter(getChildFragmentManager(), listGoodsClassisAllFragment, listClassis);
        //为ViewPager指定Adapter
        mViewPager.setAdapter(goodsManagerFragmentPageAdapter);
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
        //指示器和ViewPager关联
        // 重建时先移除上次加的选中监听（setupWithViewPager 随后加回它自己的），否则一次点按会刷新多次
        mTabLayout.clearOnTabSelectedListeners();
        mTabLayout.setupWithViewPager(mViewPager);
        // With n titles the limit is n, so every page stays alive while the user switches tabs.
        mViewPager.setOffscreenPageLimit(listGoodsClassisAllFragment.size());

        //TabLayout的某个tab被选中或重复选中时刷新价格tab样式
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtil.d("tabtab", "onTabSelected");
                // Selecting the price tab always starts at state 1 and reloads its list; selecting
                // any other tab resets the state to 0 and only redraws the price tab's icon,
                // without reloading anything.
                if (tab.getPosition() == 3) {
                    priceSortType = 1;
                    refreshTabLayout(3);
                } else {
                    priceSortType = 0;
                    refreshTabLayout3(tab.getPosition());
                }
                // Reports the selection to the analytics auto-track helper.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                LogUtil.d("tabtab", "onTabReselected");
                // Reselecting any tab other than 3 does nothing. For tab 3, any state other than 1
                // (including 0) becomes 1 and state 1 becomes 2, and then the list reloads in the
                // new order.
                if (tab.getPosition() == 3) {
                    if (priceSortType == 1) {
                        priceSortType = 2;
                    } else {
                        priceSortType = 1;
                    }
                    refreshTabLayout(3);
                }
            }
        });

        //去除长按选择
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            if (tabAt != null) {
                tabAt.view.setLongClickable(false);
                // Tooltip text exists only from API 26 (O) on, so that call is guarded.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    tabAt.view.setTooltipText(null);
                }
            }
        }

        //设置指示器自定义view、title
        for (int i = 0; i < listTitle.size(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            // Takes for granted that there is one tab per title; only index 3 gets the price icon.
            tab.setCustomView(tabIcon(listTitle.get(i), i == 3));
        }

    }


    /**
     * 自定义指示器
     */
    private View tabIcon(String tabTitle, boolean isPrice) {
        /**自定义指示器view*/
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_tab_search_goods_result_name, null);
        /**tab标题*/
        TextView tvLabel = (TextView) view.findViewById(R.id.tv_label);
        /**价格图标*/
        ImageView ivPriceLabel = (ImageView) view.findViewById(R.id.iv_price_label);
        // Only the price tab shows the icon, and it starts from the normal drawable.
        if (isPrice) {
            ivPriceLabel.setVisibility(View.VISIBLE);
            ivPriceLabel.setBackgroundResource(R.drawable.icon_search_goods_two_price_normal);
        } else {
            ivPriceLabel.setVisibility(View.GONE);
        }
        tvLabel.setText(tabTitle);
        return view;
    }

    /**
     * 刷新tabLayout价格指示器
     */
    private void refreshTabLayout3(int position) {
        List<String> listTitle = Arrays.asList(getResources().getStringArray(R.array.new_category_list));
        // The old custom view is detached from its parent before the new one is set, so the tab
        // never keeps the stale view; the adapter builds the replacement from priceSortType and
        // the selected position.
        TabLayout.Tab tabAt = mTabLayout.getTabAt(3);
        View customView = tabAt.getCustomView();
        if (customView != null) {
            ViewParent mParent = customView.getParent();//找到父控件
            if (mParent != null) {
                ((ViewGroup) mParent).removeView(customView);//把自定义view从父控件中移除
            }
        }
        tabAt.setCustomView(goodsManagerFragmentPageAdapter.getTabItemView(3, getActivity(), listTitle.get(3), priceSortType, position));
    }

    /**
     * 刷新tabLayout价格指示器并刷新列表
     */
    private void refreshTabLayout(int position) {
        List<String> listTitle = Arrays.asList(getResources().getStringArray(R.array.new_category_list));
        TabLayout.Tab tabAt = mTabLayout.getTabAt(3);
        View customView = tabAt.getCustomView();
        if (customView != null) {
            ViewParent mParent = customView.getParent();//找到父控件
            if (mParent != null) {
                ((ViewGroup) mParent).removeView(customView);//把自定义view从父控件中移除
            }
        }
        tabAt.setCustomView(goodsManagerFragmentPageAdapter.getTabItemView(3, getActivity(), listTitle.get(3), priceSortType, position));
        // The page at this position, in the tab order that initTabLayout built.
        GoodsClassisAllFragment classisAllFragment = (GoodsClassisAllFragment) listGoodsClassisAllFragment.get(position);
        if (position == 3) {
            // The price page reloads with priceSortType rather than its starting rule: the first
            // select sends 1, the same as getSortRule(3), and a reselect sends 2.
            classisAllFragment.refreshList(mId, mCategoryId, priceSortType);
        } else {
            classisAllFragment.refreshList(mId, mCategoryId, getSortRule(position));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reconnects only when the stream reports ready state 2; in any other state the current
        // connection is kept.
        if (null != eventSource && eventSource.getReadyState() == 2) {
            Log.d("HQEvent", "onResume: 二级列表获得焦点eventSource重连");
            eventSource.connect();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != eventSource) {
            // Closed on every pause, so no message rebuilds the tabs while the fragment is not in
            // front; onResume opens it again.
            eventSource.close();
            Log.d("HQEvent", "onPause: 二级列表失去焦点" + eventSource.getReadyState());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes it again only if the pause did not already leave the stream at state 2.
        if (null != eventSource && eventSource.getReadyState() != 2) {
            eventSource.close();
            Log.d("HQEvent", "onStop: 二级列表停止状态" + eventSource.getReadyState());
        }
    }


    private int getSortRule(int position) {
        // Maps tab positions 0 to 3 to the rule values 5, 3, 4 and 1; any other position falls
        // back to 5, the same value as tab 0.
        int sortRule = 5;
        switch (position) {
            case 0:
                sortRule = 5;
                break;
            case 1:
                sortRule = 3;
                break;
            case 2:
                sortRule = 4;
                break;
            case 3:
                sortRule = 1;
                break;
            default:
                break;
        }
        return sortRule;
    }

}
