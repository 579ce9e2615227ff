/*
 * Shows the goods under one id and title, split into category tabs over a pager whose swiping is
 * turned off. onCreate reads id, title and firstStatus from the intent extras. initView then sets
 * up the search bar, and initData either fetches the category list or goes straight to
 * initTabLayout; it fetches only when Cons.GOODS_TYPE is 1 and Cons.isTransformerGoodsList is
 * true. initTabLayout builds one GoodsClassisFragment per category, or a single fallback page when
 * no categories arrived. listClassis and listGoodsClassisAllFragment are kept the same length,
 * index by index, and the adapter and the custom tab views depend on that.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.widget.NoScrollViewPager;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.ConfirmOrderManager;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.GoodsManagerFragmentPageAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.ClassisListResponse;
import com.galnevex.jfcrowdfunding.fragment.goods.GoodsClassisFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 *      分类商品列表
 */

public class GoodsClassisAllActivity extends BaseActivity {

    Context context;
    private NoScrollViewPager mViewPager;
    private TabLayout mTabLayout;
    private LinearLayout mLlTab;
    private RelativeLayout rl_search;  //搜索部分
    private List<Fragment> listGoodsClassisAllFragment = new ArrayList<>();
    private GoodsManagerFragmentPageAdapter goodsManagerFragmentPageAdapter;

    /**
     * Static handle to the running screen. It is set in onCreate and cleared in onDestroy only
     * while it still points at this instance, so an older instance finishing late cannot wipe a
     * newer one's handle.
     */
    public static GoodsClassisAllActivity mInstance = null;

    private List<ClassisListResponse.DataBean.ListBean> listClassis = new ArrayList<>(); //分类

    private long mId;
    private String mTitle;
    /**
     * When this is 1 the search bar is hidden. The value is also passed on to every page fragment.
     * If the extras carry no value it stays 0, and search is shown.
     */
    private int firstStatus; //为1时隐藏搜索

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_classis_all);
        context = this;
        mInstance = this;
        // With no extras, mId stays 0, mTitle stays null and firstStatus stays 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mId = bundle.getLong("id");
            mTitle = bundle.getString("title");
            firstStatus = bundle.getInt("firstStatus");
        }
        showTitleNameAndBackArrow(mTitle, true);
        initView();
        initData();
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer instance's registration when this one is destroyed
        // after that instance was created.
        if (mInstance == this) {
            mInstance = null;
        }
    }

    private void initView() {
        mLlTab = findViewById(R.id.ll_tab);
        mTabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.viewPager);

        rl_search = findViewById(R.id.rl_search);
        if (firstStatus == 1) {
            rl_search.setVisibility(View.GONE);
        } else {
            rl_search.setVisibility(View.VISIBLE);
        }
        // A tap opens the search screen and then reports the click to the analytics tracker.
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.gotoSearchActivity(true, "分类列表");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initData() {
        // Swiping is disabled, so the tabs are the only way to change pages.
        mViewPager.setNoScroll(true);
        if (Cons.GOODS_TYPE == 1 && Cons.isTransformerGoodsList) {
            //获取分类
            ConfirmOrderManager.getInstance().getOptionalCategoryList("" + mId, new IHomeResultCallBack() {
                @Override
                public void onSuccess(Object object) {
                    if (object instanceof ClassisListResponse) {
                        ClassisListResponse classisListResponse = (ClassisListResponse) object;
                        listClassis.addAll(classisListResponse.getData().getList());
                        initTabLayout();
                    }
                }

                @Override
                public void onResult(String result) {

                }

                @Override
                public void onError(String code, String message) {
                    initTabLayout();
                }
            });

        } else {
            initTabLayout();
        }

    }

    private void initTabLayout() {
        // Example: the server returns 3 categories, so the list grows to 4 with "全部" first, 4
        // fragments are created and the tab strip is shown.
        if (listClassis != null && listClassis.size() > 0) {
            mLlTab.setVisibility(View.VISIBLE);
            //手动添加一个全部
            ClassisListResponse.DataBean.ListBean listBean = new ClassisListResponse.DataBean.ListBean();
            listBean.setId(0L);
            listBean.setName("全部");
            // The entry is inserted at index 0 so the first tab and the first fragment both stand
            // for all categories, with category id 0.
            listClassis.add(0, listBean);
            for (int i = 0; i < listClassis.size(); i++) {
                GoodsClassisFragment goodsClassisFragment = GoodsClassisFragment.newInstance(mId, listClassis.get(i).getId(), firstStatus, mTitle);
                listGoodsClassisAllFragment.add(goodsClassisFragment);
            }

        } else {
            mLlTab.setVisibility(View.GONE);
            // The fallback page gets category id -1. The placeholder bean with an empty name keeps
            // listClassis at one entry, matching the one fragment, so the labelling loop below has
            // a tab to fill.
            GoodsClassisFragment goodsClassisFragment = GoodsClassisFragment.newInstance(mId, -1L, firstStatus, mTitle);
            listGoodsClassisAllFragment.add(goodsClassisFragment);
            ClassisListResponse.DataBean.ListBean listBean = new ClassisListResponse.DataBean.ListBean();
            listBean.setId(-1L);
            listBean.setName("");
            listClassis.add(listBean);
        }
        // Both lists go to the adapter, so their sizes and order must match.
        goodsManagerFragmentPageAdapter = new GoodsManagerFragmentPageAdapter(getSupportFragmentManager(), listGoodsClassisAllFragment, listClassis);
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

        // Tabs are created from the adapter's pages. Each tab view then has long-press turned off,
        // and on API 26 and later its tooltip cleared.
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                View tabView = tab.view;
                tabView.setLongClickable(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    tabView.setTooltipText(null);
                }
            }
        }
        // The offscreen limit equals the page count, so every page stays alive once created and
        // switching tabs does not rebuild fragments.
        mViewPager.setOffscreenPageLimit(listGoodsClassisAllFragment.size());

        // getTabAt(i) relies on the tab count matching listClassis.size(), which holds because
        // both lists are built to the same length above.
        for (int i = 0; i < listClassis.size(); i++) {
            mTabLayout.getTabAt(i).setCustomView(tabIcon(listClassis.get(i).getName()));
        }
    }

    /**
     * Inflates the tab layout with no parent and puts the category name in its label.
     */
    private View tabIcon(String name) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tab_category, null);
        TextView textView = view.findViewById(R.id.tv_label);
        textView.setText(name);
        return view;
    }


}
