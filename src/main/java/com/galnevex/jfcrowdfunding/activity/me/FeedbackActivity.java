/*
 * Builds a feedback screen with two tabs, experience and complaint, each backed by its own
 * fragment inside a ViewPager linked to a TabLayout. onCreate runs initView before initTabLayout
 * because the tab setup uses the pager and TabLayout found there. initTabLayout turns the titles
 * from a string array into ListBean items. It passes those items and the two fragments to the
 * adapter. After linking the TabLayout to the pager, it disables long-press tooltips on each tab,
 * gives every tab a custom title view, and reports tab selections to Sensors analytics.
 */
package com.galnevex.jfcrowdfunding.activity.me;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.widget.NoScrollViewPager;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.MerchantCommentTabLayoutAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.ClassisListResponse;
import com.galnevex.jfcrowdfunding.fragment.me.feedback.FeedbackComplaintFragment;
import com.galnevex.jfcrowdfunding.fragment.me.feedback.FeedbackExperienceFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeedbackActivity extends BaseActivity {
    Context context;
    /**
     * Tab titles loaded from the new_feedback_title string array resource.
     */
    private String[] titleName;

    private RelativeLayout mLlTitle;
    private TabLayout mTlFeedbackTitle;
    private NoScrollViewPager mViewPager;
    private MerchantCommentTabLayoutAdapter merchantCommentTabLayoutAdapter;
    /**
     * One entry per title with only the name set; it supplies the adapter's titles and the text of
     * each custom tab view.
     */
    private List<ClassisListResponse.DataBean.ListBean> listClassis = new ArrayList<>();
    /**
     * Fragments in tab order: position 0 is experience and position 1 is complaint.
     */
    private List<Fragment> listCommentFragment = new ArrayList<>();

    FeedbackExperienceFragment feedbackExperienceFragment;
    FeedbackComplaintFragment feedbackComplaintFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        context = this;
        showTitleNameAndBackArrow(getString(R.string.feedback_feedback), true);
        initView();//初始化控件
        initTabLayout();
        initData();//初始化数据
    }

    /**
     * 沉浸式+白天模式
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .fitsSystemWindows(true)
                .autoDarkModeEnable(true)
                .init();
    }


    private void initView() {
        mTlFeedbackTitle = (TabLayout) findViewById(R.id.tl_feedback_title);
        mLlTitle = (RelativeLayout) findViewById(R.id.ll_title);
        mViewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        mViewPager.setNoScroll(false);
    }

    private void initTabLayout() {
        titleName = this.getResources().getStringArray(R.array.new_feedback_title);
        List<String> titleList = Arrays.asList(titleName);
        for (int i = 0; i < titleList.size(); i++) {
            ClassisListResponse.DataBean.ListBean classisResponse = new ClassisListResponse.DataBean.ListBean();
            classisResponse.setName(titleList.get(i));
            listClassis.add(classisResponse);
        }
        // The index passed to newInstance matches each fragment's position in listCommentFragment.
        feedbackExperienceFragment = FeedbackExperienceFragment.newInstance(0);
        feedbackComplaintFragment = FeedbackComplaintFragment.newInstance(1);
        listCommentFragment.add(feedbackExperienceFragment);
        listCommentFragment.add(feedbackComplaintFragment);
        // The adapter pairs fragments and titles by position. The custom-view loop below needs at
        // least as many tabs as titles, because getTabAt returns null past the tab count.
        merchantCommentTabLayoutAdapter = new MerchantCommentTabLayoutAdapter(getSupportFragmentManager(), listCommentFragment, listClassis);
        mViewPager.setAdapter(merchantCommentTabLayoutAdapter);
        //设置OnpageChangeListener事件监听器，监听界面滚动事件：左右
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                //在手机切屏的时候调用
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        //关联TabLayout与ViewPager
        mTlFeedbackTitle.setupWithViewPager(mViewPager);
        //监听TahLayout的选项卡事件
        mTlFeedbackTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Passes the listener itself along with the selected tab to Sensors analytics.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Turns off long-click on each tab view and, on API 26 and later where setTooltipText
        // exists, clears the tooltip, so a long press shows no title popup.
        for (int i = 0; i < mTlFeedbackTitle.getTabCount(); i++) {
            TabLayout.Tab tabAt = mTlFeedbackTitle.getTabAt(i);
            if (tabAt != null) {
                tabAt.view.setLongClickable(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    tabAt.view.setTooltipText(null);
                }
            }
        }
        for (int i = 0; i < titleList.size(); i++) {
            // Replaces each tab's default label with an inflated view that shows the same title.
            mTlFeedbackTitle.getTabAt(i).setCustomView(tabIcon(listClassis.get(i).getName(), i));
        }
    }

    /**
     * Inflates the tab item layout with no parent and writes the name into tv_label; the index
     * argument is not read.
     */
    private View tabIcon(String name, int i) {

        View view = null;
        //加载布局
        view = LayoutInflater.from(context).inflate(R.layout.item_tab_merchant_comment_name, null);

        //给定义的子布局里的空间设置东西：
        TextView tv_name = view.findViewById(R.id.tv_label);
        tv_name.setText(name);

        return view;
    }

    private void initData() {

    }

}
