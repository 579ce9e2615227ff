/*
 * Shows a wallet screen with two tabs, each page a WalletNewBalanceFragment built from its tab
 * index, with one page and one title bean for each entry of the new_wallet_title array. onCreate
 * reads the starting tab from the "labelPosition" extra, then runs initView, initTabLayout and
 * initData in that order, because the tab setup needs the views that initView finds. A toolbar
 * right button opens the wallet details route and passes it the current page index. EventBus
 * messages carrying either refresh tag make the held page fragments reload. The subscription made
 * in onCreate is released in onDestroy.
 */
package com.galnevex.jfcrowdfunding.activity.me;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.MerchantCommentTabLayoutAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.ClassisListResponse;
import com.galnevex.jfcrowdfunding.fragment.newfourthfragment.wallet.WalletNewBalanceFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//钱包

public class WalletNewActivity extends BaseActivity {
    /**
     * The activity itself, used as the EventBus subscriber and to inflate the custom tab views.
     */
    Context context;
    private Toolbar mToolBarFeedback;
    private TabLayout mTlFeedbackTitle;
    private RelativeLayout mLlTitle;
    private ViewPager mViewPager;


    /**
     * Tab title beans, kept index-aligned with listCommentFragment, and both lists are handed to
     * the adapter.
     */
    private List<ClassisListResponse.DataBean.ListBean> listClassis = new ArrayList<>();
    private String[] titleName;
    private MerchantCommentTabLayoutAdapter merchantCommentTabLayoutAdapter;
    private List<Fragment> listCommentFragment = new ArrayList<>();
    /**
     * After initTabLayout this holds only the last fragment the loop created; Event reads the
     * pages from listCommentFragment instead.
     */
    WalletNewBalanceFragment walletNewBalanceFragment;

    /**
     * These tags are compared by string equality with MessageEventObject.getTag(). They are public
     * static so that code posting the events and WalletYunBActivity can use the same values.
     */
    public static String REFRESH_WALLET_AMOUNT = "Withdrawal application submitted";//提现申请提交成功，刷新账户余额
    public static String REFRESH_WALLET_WITHDRAWAL = "Real name authentication successfully refresh application withdrawal button";//实名认证成功 刷新申请提现按钮

    /**
     * Stays 0 when there are no extras, so the first tab opens by default.
     */
    private int labelPosition;//0代表第一个tab 提现 1代表第二个tab 云币

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        context = WalletNewActivity.this;
        EventBus.getDefault().register(context);


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent, which also selects the first tab.
            labelPosition = bundle.getInt("labelPosition");
        }

        String title = getString(R.string.wallet_wallet);
        showTitleNameAndBackArrow(title, true);
        initView();
        initTabLayout();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)//通过修改颜色值来设置状态栏颜色
                .autoDarkModeEnable(true)
                .init();
    }

    private void initView() {
        mTlFeedbackTitle = findViewById(R.id.tl_feedback_title);
        mLlTitle = findViewById(R.id.ll_title);
        mToolBarFeedback = findViewById(R.id.tool_bar_feedback);
        mViewPager = findViewById(R.id.viewPager);

    }

    private void initData() {
        String name = getString(R.string.wallet_wallet);

        showRightBtn(name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Page 0 sends labelPosition 0 and every other page sends 1, so the details screen
                // opens on the matching tab.
                if (mViewPager.getCurrentItem() == 0) {
                    //提现
                    Bundle bundle = new Bundle();
                    bundle.putInt("labelPosition", 0);
                    ARouterUtils.navigation("/Me/WalletDetailsActivity", bundle);
                } else {
                    //云币
                    Bundle bundle = new Bundle();
                    bundle.putInt("labelPosition", 1);
                    ARouterUtils.navigation("/Me/WalletDetailsActivity", bundle);
                }
                // Reports the click to the analytics auto-tracker after navigating.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    //是否需要刷新账户余额
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject messageEventObject) {
        // The amount tag refreshes pages 0 and 1. get(1) needs at least two titles in the array,
        // or it throws IndexOutOfBoundsException.
        if (REFRESH_WALLET_AMOUNT.equals(messageEventObject.getTag())) {
            WalletNewBalanceFragment walletNewBalanceFragment = (WalletNewBalanceFragment) listCommentFragment.get(0);
            walletNewBalanceFragment.refresh();

            WalletNewBalanceFragment walletNewBalanceFragment1 = (WalletNewBalanceFragment) listCommentFragment.get(1);
            walletNewBalanceFragment1.refresh();

        } else if (REFRESH_WALLET_WITHDRAWAL.equals(messageEventObject.getTag())) {
            WalletNewBalanceFragment walletNewBalanceFragment = (WalletNewBalanceFragment) listCommentFragment.get(0);
            walletNewBalanceFragment.refresh();


        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check means unregister runs only for a subscriber that is still
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);

        }
    }

    private void initTabLayout() {

        // One bean and one fragment are made for each title. For example, two titles give
        // newInstance(0) and newInstance(1), at matching indices in both lists.
        titleName = getResources().getStringArray(R.array.new_wallet_title);
        List<String> listName = Arrays.asList(titleName);
        for (int i = 0; i < listName.size(); i++) {
            ClassisListResponse.DataBean.ListBean listBean = new ClassisListResponse.DataBean.ListBean();
            listBean.setName(listName.get(i));
            listClassis.add(listBean);
            walletNewBalanceFragment = WalletNewBalanceFragment.newInstance(i);
            listCommentFragment.add(walletNewBalanceFragment);
        }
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


        //tab绑定viewPager
        mTlFeedbackTitle.setupWithViewPager(mViewPager);

        // Passing false jumps to the page without animation. ViewPager clamps an index that is too
        // large to the last page.
        mViewPager.setCurrentItem(labelPosition, false);


        // getTabAt(i) is non-null here because the adapter's page count and listName come from the
        // same loop.
        for (int i = 0; i < listName.size(); i++) {
            //重新设置tabItem
            mTlFeedbackTitle.getTabAt(i).setCustomView(tabIcon(listClassis.get(i).getName()));

        }

    }


    /**
     * Inflates the tab label layout with no parent and sets the given title on its tv_label view.
     */
    private View tabIcon(String te) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tab_wallet_new_name, null);
        TextView tv_label = view.findViewById(R.id.tv_label);
        tv_label.setText(te);


        return view;
    }


}
