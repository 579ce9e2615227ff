/*
 * Shows a wallet screen with two fixed pages: WalletNewAssetsFragment at index 0 and
 * WalletNewYunBFragment at index 1, titled from the first two entries of new_wallet_title.
 * onCreate records the live instance in mInstance, registers with EventBus and reads the starting
 * page from the "labelPosition" extra. It then runs initView, initTabLayout and initData, in that
 * order, because the later steps use the views initView finds. The settings icon in the title bar
 * opens the coin rules web page. EventBus tags either reload one or both pages or show a success
 * dialog. onDestroy clears mInstance and the subscription.
 */
package com.galnevex.jfcrowdfunding.activity.me;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.me.withdrawal.WithdrawalZfbCardActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.MerchantCommentTabLayoutAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.ClassisListResponse;
import com.galnevex.jfcrowdfunding.fragment.newfourthfragment.wallet.WalletNewAssetsFragment;
import com.galnevex.jfcrowdfunding.fragment.newfourthfragment.wallet.WalletNewYunBFragment;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomSureDialog;
import com.lxj.xpopup.XPopup;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//钱包 余额 云币
public class WalletNewAssetsYunBActivity extends BaseActivity {
    /**
     * The activity itself, used as the EventBus subscriber and to inflate the custom tab views.
     */
    Context context;
    private Toolbar mToolBarFeedback;
    private TabLayout mTlFeedbackTitle;
    private ImageView mIvSetting;
    private RelativeLayout mRlSetting;
    private RelativeLayout mLlTitle;
    private ViewPager mViewPager;


    private List<ClassisListResponse.DataBean.ListBean> listClassis = new ArrayList<>();
    private String[] titleName;
    private MerchantCommentTabLayoutAdapter merchantCommentTabLayoutAdapter;
    private List<Fragment> listCommentFragment = new ArrayList<>();
    private WalletNewAssetsFragment walletNewAssetsFragment;
    private WalletNewYunBFragment walletNewYunBFragment;

    /**
     * Static handle to the current activity. It is set in onCreate and cleared in onDestroy only
     * while it still points to this instance.
     */
    public static WalletNewAssetsYunBActivity mInstance;

    /**
     * These carry the same string values as the WalletNewActivity tags, so an event posted with
     * either set of constants matches here, since the comparison uses equals.
     */
    public static String REFRESH_WALLET_AMOUNT = "Withdrawal application submitted";//提现申请提交成功，刷新账户余额
    public static String REFRESH_WALLET_WITHDRAWAL = "Real name authentication successfully refresh application withdrawal button";//实名认证成功 刷新申请提现按钮


    /**
     * Stays 0 when there are no extras, so the first page opens by default.
     */
    private int labelPosition;//0代表第一个tab 钱包 1代表第二个tab 云币

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        mInstance = this;
        context = WalletNewAssetsYunBActivity.this;
        EventBus.getDefault().register(context);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key returns 0, which opens the first page.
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
        // Unlike WalletNewActivity, this screen also sets fitsSystemWindows on the immersion bar.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColorInt(Color.WHITE)//通过修改颜色值来设置状态栏颜色
                .autoDarkModeEnable(true)
                .init();
    }

    private void initView() {
        mTlFeedbackTitle = findViewById(R.id.tl_feedback_title);
        mLlTitle = findViewById(R.id.ll_title);
        mToolBarFeedback = findViewById(R.id.tool_bar_feedback);
        mViewPager = findViewById(R.id.viewPager);
        // activity_feedback must contain rl_settings and iv_settings, because initData calls
        // methods on both views.
        mRlSetting = findViewById(R.id.rl_settings);
        mIvSetting = findViewById(R.id.iv_settings);

    }

    private void initData() {
        mIvSetting.setBackgroundResource(R.drawable.icon_yunb_help);
        mRlSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the web view at the URL from Cons.ABOUT_COIN_H5(), using the fixed rules
                // title, and then reports the click to analytics.
                IntentUtils.gotoWebViewActivity(Cons.ABOUT_COIN_H5(), "云币规则");

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    //是否需要刷新账户余额
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject messageEventObject) {
        // The casts rely on the order set in initTabLayout, with assets at 0 and coins at 1.
        // Swapping that order would make them throw ClassCastException.
        if (REFRESH_WALLET_AMOUNT.equals(messageEventObject.getTag())) {
            WalletNewAssetsFragment walletNewAssetsFragment = (WalletNewAssetsFragment) listCommentFragment.get(0);
            walletNewAssetsFragment.refresh();
            WalletNewYunBFragment walletNewYunBFragment = (WalletNewYunBFragment) listCommentFragment.get(1);
            walletNewYunBFragment.refresh();

        } else if (REFRESH_WALLET_WITHDRAWAL.equals(messageEventObject.getTag())) {
            WalletNewAssetsFragment walletNewAssetsFragment = (WalletNewAssetsFragment) listCommentFragment.get(0);
            walletNewAssetsFragment.refresh();

        }else if (WithdrawalZfbCardActivity.WITH_DRAWAL_SUCCESS_DIALOG.equals(messageEventObject.getTag())){
            CustomSureDialog customSureDialog = new CustomSureDialog(this);
            customSureDialog.setCustomCommonDialog(getResources().getString(R.string.dialog_tips), getResources().getString(R.string.feedback_submit_success), "", "9", getResources().getString(R.string.dialog_sure));
            customSureDialog.setOnDoClickListener(new CustomSureDialog.OnDoClickListener() {
                @Override
                public void onSureClick(View v) {
                    customSureDialog.dismiss();
                }
            });
            // Back presses and outside touches are disabled, so only the sure button's dismiss
            // closes the dialog.
            XPopup.Builder builder = new XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false);
            builder.asCustom(customSureDialog).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check stops an older instance being destroyed from clearing a newer
        // instance that has already set itself.
        if (mInstance == this) {
            mInstance = null;
        }
        // Unregisters only when still registered, matching the register call in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);

        }
    }

    private void initTabLayout() {

        // The array must hold exactly two entries. Fewer makes get(1) throw, and more makes
        // getTabAt return null in the final loop.
        titleName = getResources().getStringArray(R.array.new_wallet_title);
        List<String> listName = Arrays.asList(titleName);
        ClassisListResponse.DataBean.ListBean bean1 = new ClassisListResponse.DataBean.ListBean();
        ClassisListResponse.DataBean.ListBean bean2 = new ClassisListResponse.DataBean.ListBean();

        bean1.setName(listName.get(0));
        bean2.setName(listName.get(1));
        listClassis.add(bean1);
        listClassis.add(bean2);

        walletNewAssetsFragment = WalletNewAssetsFragment.newInstance(0);
        walletNewYunBFragment = WalletNewYunBFragment.newInstance(1);

        listCommentFragment.add(walletNewAssetsFragment);
        listCommentFragment.add(walletNewYunBFragment);
        merchantCommentTabLayoutAdapter = new MerchantCommentTabLayoutAdapter(getSupportFragmentManager(), listCommentFragment, listClassis);
        mViewPager.setAdapter(merchantCommentTabLayoutAdapter);

        // The listener is added before setCurrentItem, so that call can itself dispatch
        // onPageSelected.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Both branches hide the settings area, so any page selection removes it from the
                // title bar.
                if (position == 0) {
                    mRlSetting.setVisibility(View.GONE);

                } else if (position == 1) {
                    mRlSetting.setVisibility(View.GONE);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        //tab绑定viewPager
        mTlFeedbackTitle.setupWithViewPager(mViewPager);

        // Turns off long-press on each tab view. The tooltip text is also cleared on API 26 and
        // later, because setTooltipText exists only from Android O.
        for (int i = 0; i < mTlFeedbackTitle.getTabCount(); i++) {
            TabLayout.Tab tabAt = mTlFeedbackTitle.getTabAt(i);
            if (tabAt != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    tabAt.view.setLongClickable(false);
                    tabAt.view.setTooltipText(null);
                } else {
                    tabAt.view.setLongClickable(false);
                }

            }
        }
        // Jumps to the requested page without animation. ViewPager clamps an index past the last
        // page.
        mViewPager.setCurrentItem(labelPosition, false);


        // Custom views are set after setupWithViewPager, because that call recreates the tabs.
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
