/*
 * Shows the user's loan bills as a tabbed pager, with one MyLoanBillFragment for each title in the
 * my_loan_bill_title_name string array. onCreate sets the layout and registers with EventBus. It
 * then runs initView, initData and initTabLayout in that order, because the divider setup and the
 * pager wiring need the views found first. The toolbar's right button dials the customer number
 * held in Cons. A repayment-success event from either home screen closes this screen, and
 * onDestroy leaves EventBus.
 */
package com.galnevex.smallloan.activity.loanapplication;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.smallloan.R;
import com.galnevex.smallloan.activity.LoanHomeActivity;
import com.galnevex.smallloan.activity.LoanHomeNewActivity;
import com.galnevex.smallloan.adapter.ManagerFragmentPageAdapter;
import com.galnevex.smallloan.base.BaseActivity;
import com.galnevex.smallloan.bean.ClassisListResponse;
import com.galnevex.smallloan.fragment.myloanbill.MyLoanBillFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.DensityUtil;

public class MyLoanBillActivity extends BaseActivity {

    /**
     * Set to this activity in onCreate before initView, because the divider drawable, the EventBus
     * registration and the tab inflater all read it.
     */
    Context context;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<ClassisListResponse.DataBean.ListBean> listClassis = new ArrayList<>();
    private List<Fragment> listMyLoanBillFragment = new ArrayList<>();
    private ManagerFragmentPageAdapter managerFragmentPageAdapter; //viewpager的适配器
    private String[] titleNames; //tablayout的标题列表
    private ImageView mIvBackArrow;
    private RelativeLayout mRlBack;
    private TextView mTvTitleBar;
    private ImageView mIvSettings;
    private RelativeLayout mRlSettings;
    private ImageView mIvCustomerTel;
    private RelativeLayout mRlLoanTel;
    private TextView mTvRightName;
    private RelativeLayout mRlRightTxt;
    private View mViewStatus;
    private RelativeLayout mToolBar;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_loan_bill);
        context = this;
        // Registered before the views are built so that a repayment-success event can close this
        // screen; onDestroy unregisters it.
        EventBus.getDefault().register(context);
        showTitleNameAndBackArrow(getString(R.string.my_loan_bill_title), true);
        initView();
        initData();
        initTabLayout();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true)
                .init();
    }

    private void initView() {
        mViewStatus = findViewById(R.id.view_status);
        mIvBackArrow = (ImageView) findViewById(R.id.iv_back_arrow);
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mTvTitleBar = (TextView) findViewById(R.id.tv_title_bar);
        mIvSettings = (ImageView) findViewById(R.id.iv_settings);
        mRlSettings = (RelativeLayout) findViewById(R.id.rl_settings);
        mIvCustomerTel = (ImageView) findViewById(R.id.iv_customer_tel);
        mRlLoanTel = (RelativeLayout) findViewById(R.id.rl_loan_tel);
        mTvRightName = (TextView) findViewById(R.id.tv_right_name);
        mRlRightTxt = (RelativeLayout) findViewById(R.id.rl_right_txt);
        mToolBar = (RelativeLayout) findViewById(R.id.tool_bar);
        mTabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.viewPager);

        //设置title中间那条竖线
        LinearLayout linearLayout= (LinearLayout) mTabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);//先添加属性
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(context,R.drawable.shape_divider_home));//再添加属性
        // Converts 10 dp to pixels so the divider is inset by the same physical distance at both
        // ends on any screen density.
        linearLayout.setDividerPadding(DensityUtil.dip2px(10f));
    }

    private void initData() {
        showRightBtn(getString(R.string.loan_home_title), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cons.customerTel is read at click time, so a number set after the screen opened
                // is still used; a null or empty number makes the click do nothing.
                if (!TextUtils.isEmpty(Cons.customerTel)) HelpUtil.callPhone(Cons.customerTel, context);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered guard makes sure unregister is only called for a subscriber that
        // EventBus currently holds.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject event) {
        // Runs on the main thread. The REFRESH_AFTER_REPAYMENT_SUCCESS tag from either home
        // activity finishes this screen, and any other tag is ignored.
        if (LoanHomeActivity.REFRESH_AFTER_REPAYMENT_SUCCESS.equals(event.getTag()) || LoanHomeNewActivity.REFRESH_AFTER_REPAYMENT_SUCCESS.equals(event.getTag())) finish();
    }

    /**
     * 初始化TabLayout
     */
    private void initTabLayout() {
        titleNames = getResources().getStringArray(R.array.my_loan_bill_title_name); //从strings中读取tablayout的标题名
        List<String> titles = Arrays.asList(titleNames);
        // Builds one fragment per title and passes the loop index as its position, with false as
        // the second argument; an empty title array leaves the pager with no pages.
        for (int i = 0; i < titles.size(); i++) {
            MyLoanBillFragment myLoanBillFragment = MyLoanBillFragment.newInstance(i, false);
            listMyLoanBillFragment.add(myLoanBillFragment);
        }
        //通过适配器关联标题和页面
        managerFragmentPageAdapter = new ManagerFragmentPageAdapter(getSupportFragmentManager(), listMyLoanBillFragment, titles);
        // The fragment list and the title list are handed over in the same order, so fragment i
        // appears under title i.
        mViewPager.setAdapter(managerFragmentPageAdapter);
        // Every callback is empty, so paging does nothing here beyond what ViewPager and TabLayout
        // do themselves.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            //ViewPager的滚动状态
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            /** 当页面被滚动时调用
             * position：当前页面索引
             * positionOffset：当前页面偏移的百分比
             * positionOffsetPixels：当前页面偏移的像素位置
             */
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            //当页面被选中时调用
            @Override
            public void onPageSelected(int arg0) {
            }

        });
        // setupWithViewPager rebuilds the tabs from the adapter's titles, so the custom views must
        // be set after this call or they would be replaced.
        mTabLayout.setupWithViewPager(mViewPager); //设置与ViewPager关联
        // getTabAt(i) relies on the adapter producing one tab per title; if there are fewer tabs
        // it returns null.
        for (int i = 0; i < titles.size(); i++) mTabLayout.getTabAt(i).setCustomView(tabIcon(titles.get(i))); //设置自定义样式
    }

    /**
     * tablayout自定义样式
     *
     * @param title tab的标题
     * @return 自定义的tab视图
     */
    private View tabIcon(String title) {
        // Inflated with a null parent, so the XML layout parameters of the root are dropped and
        // the hosting tab lays the view out itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tab_myloanbill_name_new, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_label);
        tv.setText(title);
        return view;
    }

}
