/*
 * Shows a bottom sheet for choosing coupons at checkout. It has two tabbed pages, one listing
 * usable coupons and one listing unusable coupons, and a confirm button that totals the selection.
 * setCustomDialog hands in the freight, the coupon-id lists and both coupon lists before the sheet
 * is shown; onCreate then wires the buttons and builds one CouponSelectFragment per page. Each
 * page writes its edited list back into the shared list fields through OnTheListListener, and the
 * confirm tap reads the select flags from the usable list. onDismiss resets those flags from
 * OrderManageActivity.mUseCouponList and removes the page fragments from the activity.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.order;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.OrderManageActivity;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.GoodsManagerFragmentPageAdapter;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.ClassisListResponse;
import com.galnevex.jfcrowdfunding.bean.goods.SettlementResponse2;
import com.galnevex.jfcrowdfunding.fragment.coupon.CouponSelectFragment;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.invitefriends.CustomInviteFriendsAboutYunBDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class CustomCouponSelectDialog extends BottomPopupView {

    TabLayout mTabLayout;
    ViewPager mViewPager;

    private GoodsManagerFragmentPageAdapter mGoodsManagerFragmentPageAdapter;
    /**
     * Page fragments and their tab-title beans are appended together, so index 0 of both lists is
     * the usable page and index 1 is the unusable page.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<ClassisListResponse.DataBean.ListBean> mListClassis = new ArrayList<>();

    TextView mTvUseRule;
    ImageView mIvDel;
    LinearLayout mLlIsOk;
    /**
     * Passed unchanged to each page fragment.
     */
    private int mIsUseYunB = 0;
    private int mTotalFreight;
    private List<Long> mGoodsCouponIdList = new ArrayList<>();
    private List<Long> mFreightCouponIdList = new ArrayList<>();
    private List<SettlementResponse2.DataBean.NewOptionalCouponVOBean.OptionalCouponItemVOListBean> mCanOptionalCouponItemVOList = new ArrayList<>();
    private List<SettlementResponse2.DataBean.NewOptionalCouponVOBean.OptionalCouponItemVOListBean> mCanNotOptionalCouponItemVOList = new ArrayList<>();
    /**
     * Recomputed on every confirm tap, so these only hold the last values handed to onIsOKClick.
     */
    private int mCanUseCouponTotalNumSelected = 0;
    private int mCanUseCouponTotalPriceSelected = 0;

    AppCompatActivity mActivity;

    public CustomCouponSelectDialog( AppCompatActivity activity) {
        super(activity);
        mActivity = activity;
    }

    /**
     * Keeps the caller's list objects rather than copies. The clear-and-addAll writes from the
     * pages and the select-flag reset in onDismiss therefore change the caller's lists too. Must
     * be called before show, since initFragment reads these fields in onCreate.
     */
    public void setCustomDialog(int isUseYunB,int totalFreight,List<Long> goodsCouponIdList,List<Long> freightCouponIdList,
                                List<SettlementResponse2.DataBean.NewOptionalCouponVOBean.OptionalCouponItemVOListBean> canOptionalCouponItemVOList,
                                List<SettlementResponse2.DataBean.NewOptionalCouponVOBean.OptionalCouponItemVOListBean> canNotOptionalCouponItemVOList
    ){
        mIsUseYunB = isUseYunB;
        mTotalFreight = totalFreight;
        mGoodsCouponIdList = goodsCouponIdList;
        mFreightCouponIdList = freightCouponIdList;
        mCanOptionalCouponItemVOList = canOptionalCouponItemVOList;
        mCanNotOptionalCouponItemVOList = canNotOptionalCouponItemVOList;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mTabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.viewPager);
        mTvUseRule = findViewById(R.id.tv_use_rule);
        mTvUseRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUseRuleDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mIvDel = findViewById(R.id.iv_delete);
        mIvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mLlIsOk = findViewById(R.id.ll_is_ok);
        mLlIsOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the confirm tap only tracks the click. The sheet stays
                // open in either case.
                if(onDoClickListener != null){
                    List<SettlementResponse2.DataBean.NewOptionalCouponVOBean.OptionalCouponItemVOListBean>
                            canUseCouponSelectedList = new ArrayList<>();
                    int freightMoney = 0;
                    int moneyAndRate = 0;
                    // Reset before counting so that repeated confirm taps do not add to the
                    // previous count.
                    mCanUseCouponTotalNumSelected = 0;
                    for (int i = 0; i < mCanOptionalCouponItemVOList.size(); i++) {
                        if(mCanOptionalCouponItemVOList.get(i).isSelect()){
                            mCanUseCouponTotalNumSelected++;
                            // A type 1 coupon adds its reduced price to the goods discount and a
                            // type 2 coupon adds its face value to the freight discount. Selected
                            // coupons of any other type are counted and returned but add nothing
                            // to the total.
                            if(mCanOptionalCouponItemVOList.get(i).getCouponType() == 1){
                                moneyAndRate += mCanOptionalCouponItemVOList.get(i).getReducedPrice();
                            }
                            if(mCanOptionalCouponItemVOList.get(i).getCouponType() == 2){
                                freightMoney += mCanOptionalCouponItemVOList.get(i).getFaceValueMoney();
                            }
                            canUseCouponSelectedList.add(mCanOptionalCouponItemVOList.get(i));
                        }
                    }
                    // Freight discounts cannot exceed the order's freight. With freight 1000, two
                    // selected type 2 coupons worth 500 and 800 give 1300, which is capped to
                    // 1000; a type 1 coupon reducing 300 then makes the total 1300, with a count
                    // of 3.
                    int priceCouponUseAbleMax = freightMoney > mTotalFreight ? mTotalFreight : freightMoney;
                    mCanUseCouponTotalPriceSelected = moneyAndRate + priceCouponUseAbleMax;
                    onDoClickListener.onIsOKClick(canUseCouponSelectedList,mCanUseCouponTotalNumSelected,mCanUseCouponTotalPriceSelected,mCanOptionalCouponItemVOList,mCanNotOptionalCouponItemVOList);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        initFragment();
    }

    @Override
    protected int getMaxHeight() {
        // The maximum height and the requested height are both 80% of the app height, e.g. 1600 px
        // for a 2000 px app area.
        float w = XPopupUtils.getAppHeight(getContext()) * 0.8f;
        return (int) w;
    }

    @Override
    protected int getPopupHeight() {
        float w = XPopupUtils.getAppHeight(getContext()) * 0.8f;
        return (int) w;
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // 关闭时按外部已使用的优惠券重新同步选中状态
        for (int i = 0; i < mCanOptionalCouponItemVOList.size(); i++) {
            boolean isSelect = false;
            for (int j = 0; j < OrderManageActivity.mUseCouponList.size(); j++) {
                if(mCanOptionalCouponItemVOList.get(i).getId() == OrderManageActivity.mUseCouponList.get(j).getCouponId()){
                    isSelect = true;
                }
            }
            mCanOptionalCouponItemVOList.get(i).setSelect(isSelect);
        }
        // The adapter was given the activity's fragment manager, so the pages are removed from it
        // here. commitNowAllowingStateLoss applies the removal immediately, even after the
        // activity has saved its state.
        FragmentTransaction beginTransaction = mActivity.getSupportFragmentManager().beginTransaction();
        if (beginTransaction != null && !mFragments.isEmpty()) {
            for (int i = 0; i < mFragments.size(); i++) {
                if (mFragments.get(i) != null) {
                    beginTransaction.remove(mFragments.get(i)).commitNowAllowingStateLoss();
                }
            }
        }

    }

    /**
     * Builds the two pages in a fixed order, usable then unusable. Each tab title carries its
     * list's size at creation time, and the titles are not updated when a page later changes its
     * list.
     */
    private void initFragment(){
        List<String> strList = new ArrayList<>();
        strList.add("可用现金券  ("+mCanOptionalCouponItemVOList.size()+")");
        strList.add("不可用现金券  ("+mCanNotOptionalCouponItemVOList.size()+")");

        for (int i = 0; i < strList.size(); i++) {
            CouponSelectFragment couponSelectFragment = CouponSelectFragment.newInstance(
                    mIsUseYunB,mTotalFreight,
                    mGoodsCouponIdList,mFreightCouponIdList,
                    mCanOptionalCouponItemVOList,
                    mCanNotOptionalCouponItemVOList,i);
            // A captured copy of the page index lets the callback know which list field to refill:
            // 0 replaces the usable list and 1 replaces the unusable one.
            int finalI = i;
            couponSelectFragment.setOnTheListListener(new CouponSelectFragment.OnTheListListener() {
                @Override
                public void onTheCouponList(List<SettlementResponse2.DataBean.NewOptionalCouponVOBean.OptionalCouponItemVOListBean> couponList) {
                    if(finalI == 0){
                        mCanOptionalCouponItemVOList.clear();
                        mCanOptionalCouponItemVOList.addAll(couponList);
                    }else if(finalI == 1){
                        mCanNotOptionalCouponItemVOList.clear();
                        mCanNotOptionalCouponItemVOList.addAll(couponList);
                    }
                }
            });

            mFragments.add(couponSelectFragment);
            ClassisListResponse.DataBean.ListBean listBean = new ClassisListResponse.DataBean.ListBean();
            listBean.setName(strList.get(i));
            mListClassis.add(listBean);

        }
        mGoodsManagerFragmentPageAdapter = new GoodsManagerFragmentPageAdapter(mActivity.getSupportFragmentManager(),
                mFragments,mListClassis);
        mViewPager.setAdapter(mGoodsManagerFragmentPageAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // A limit of 2 keeps both pages alive while the user switches tabs.
        mViewPager.setOffscreenPageLimit(strList.size());
        mViewPager.setCurrentItem(0,false);
        // Runs after setupWithViewPager because the tabs only exist once they are created from the
        // adapter's pages. Each tab gets an inflated title view in place of the default label.
        for (int i = 0; i <strList.size() ; i++) {
            mTabLayout.getTabAt(i).setCustomView(tabIcon(mListClassis.get(i).getName()));
        }
    }

    private View tabIcon(String content) {
        // Inflated without a parent, so layout params from the root of the item layout are not
        // applied.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_tab_category_select, null);//tab 自定义样式
        TextView textView = view.findViewById(R.id.tv_label);
        textView.setText(content);
        return view;

    }

    /**
     * 使用规则
     */
    private void showUseRuleDialog(){
        CustomInviteFriendsAboutYunBDialog customInviteFriendsAboutYunBDialog
                = new CustomInviteFriendsAboutYunBDialog(mActivity);
        customInviteFriendsAboutYunBDialog.setCustomIndexAgreementDialog(mActivity.getResources().getString(R.string.dialog_coupon_use_rule_title),
                mActivity.getResources().getString(R.string.dialog_coupon_use_rule_content)
        );
        customInviteFriendsAboutYunBDialog.setOnDoYesClickListener(new CustomInviteFriendsAboutYunBDialog.OnDoYesClickListener() {
            @Override
            public void onItemClick(View view, boolean isYes) {
                if (isYes) {
                    customInviteFriendsAboutYunBDialog.dismiss();
                }
            }
        });
        XPopup.Builder builder = new XPopup.Builder(mActivity);
        // Passing false to both makes the rules dialog closable only through its yes callback,
        // which dismisses it.
        Boolean isTouchClose = false;
        builder.dismissOnBackPressed(isTouchClose)
                .dismissOnTouchOutside(isTouchClose)
                .asCustom(customInviteFriendsAboutYunBDialog)
                .show();
    }

    private OnDoClickListener onDoClickListener;
    public void setOnDoClickListener(OnDoClickListener onDoClickListener){
        this.onDoClickListener = onDoClickListener;
    }

    /**
     * onIsOKClick receives the selected usable coupons, their count, the capped discount total and
     * both full lists as they currently stand.
     */
    public interface OnDoClickListener{
        void onIsOKClick(List<SettlementResponse2.DataBean.NewOptionalCouponVOBean.OptionalCouponItemVOListBean>
                                 canUseCouponSelectedList,
                         int canUseCouponTotalNumSelected,int canUseCouponTotalPriceSelected,
                         List<SettlementResponse2.DataBean.NewOptionalCouponVOBean.OptionalCouponItemVOListBean> canOptionalCouponItemVOList,
                         List<SettlementResponse2.DataBean.NewOptionalCouponVOBean.OptionalCouponItemVOListBean> canNotOptionalCouponItemVOList
                         );
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_coupon_select;
    }
}
