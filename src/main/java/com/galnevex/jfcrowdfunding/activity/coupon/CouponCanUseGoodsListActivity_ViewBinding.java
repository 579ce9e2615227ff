/*
 * Connects CouponCanUseGoodsListActivity's view fields to the views in its layout and routes nine
 * clickable views to its single onViewClicked(View) handler, which tells them apart by the clicked
 * view's id. The constructor looks up each required view under a source root and casts it to the
 * field's declared type. It keeps every click-wired view in a private field of its own so that
 * unbind() can later detach that listener. unbind() reverses the work by nulling the activity's
 * view fields and the listeners, and it may run only once per binding.
 */
package com.galnevex.jfcrowdfunding.activity.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.jfcrowdfunding.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CouponCanUseGoodsListActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind() sets it to null, and that is how a second unbind() call
     * is detected.
     */
    private CouponCanUseGoodsListActivity target;

    /**
     * Each of these nine fields keeps one view that received a click listener, so unbind() can
     * remove that listener; views bound only as activity fields are not kept here.
     */
    private View view2131297288;
    private View view2131297385;
    private View view2131297491;
    private View view2131297492;
    private View view2131297493;
    private View view2131297181;
    private View view2131297669;
    private View view2131299176;
    private View view2131298890;

    /**
     * Uses the window's decor view as the lookup root, so every id is searched in the whole
     * window; the activity's content view must already be set, or the required lookups throw.
     */
    public CouponCanUseGoodsListActivity_ViewBinding(CouponCanUseGoodsListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequiredView call throws when the id is missing under source, and the quoted
     * description goes into the error message. A layout that lacks any of these ids therefore
     * fails here instead of leaving a field null. The anonymous listeners capture the final
     * target, which is why unbind() has to clear them.
     */
    public CouponCanUseGoodsListActivity_ViewBinding(final CouponCanUseGoodsListActivity target, View source) {
        this.target = target;

        View view;
        // ll_back is both stored in mLlBack and wired for clicks, hence the combined
        // field-and-method description.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'mLlBack' and method 'onViewClicked'");
        target.mLlBack = Utils.castView(view, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
        view2131297288 = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks; every wired view forwards the
        // clicked view itself, so the shared handler can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Here mEdtSearch is the tv_search_tips view, and the cast only checks that it is a
        // TextView.
        target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.tv_search_tips, "field 'mEdtSearch'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_delete, "field 'mLlDelete' and method 'onViewClicked'");
        target.mLlDelete = Utils.castView(view, R.id.ll_delete, "field 'mLlDelete'", LinearLayout.class);
        view2131297385 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mLlSearchBg = Utils.findRequiredViewAsType(source, R.id.ll_search_bg, "field 'mLlSearchBg'", LinearLayout.class);
        target.mRlCouponThresholdTips = Utils.findRequiredViewAsType(source, R.id.rl_coupon_threshold_tips, "field 'mRlCouponThresholdTips'", RelativeLayout.class);
        target.mTvCouponThresholdTips = Utils.findRequiredViewAsType(source, R.id.tv_coupon_threshold_tips, "field 'mTvCouponThresholdTips'", TextView.class);
        target.mLlTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'mLlTab'", LinearLayout.class);
        // The three ll_label containers all forward to the same handler. Their tv_label text views
        // and the icons mIvDropLabel1 and mIvPriceLabel3 are bound only as fields, with no
        // listener.
        view = Utils.findRequiredView(source, R.id.ll_label1, "field 'mLlLabel1' and method 'onViewClicked'");
        target.mLlLabel1 = Utils.castView(view, R.id.ll_label1, "field 'mLlLabel1'", LinearLayout.class);
        view2131297491 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'mTvLabel1'", TextView.class);
        target.mIvDropLabel1 = Utils.findRequiredViewAsType(source, R.id.iv_drop_label1, "field 'mIvDropLabel1'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_label2, "field 'mLlLable2' and method 'onViewClicked'");
        target.mLlLable2 = Utils.castView(view, R.id.ll_label2, "field 'mLlLable2'", LinearLayout.class);
        view2131297492 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'mTvLabel2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_label3, "field 'mLlLabel3' and method 'onViewClicked'");
        target.mLlLabel3 = Utils.castView(view, R.id.ll_label3, "field 'mLlLabel3'", LinearLayout.class);
        view2131297493 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTvLabel3 = Utils.findRequiredViewAsType(source, R.id.tv_label3, "field 'mTvLabel3'", TextView.class);
        target.mIvPriceLabel3 = Utils.findRequiredViewAsType(source, R.id.iv_price_label3, "field 'mIvPriceLabel3'", ImageView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvNoMore = Utils.findRequiredViewAsType(source, R.id.tv_no_more, "field 'mTvNoMore'", TextView.class);
        // mEmptyView is looked up without a type check, so any View is accepted, while ll_normal
        // and ll_search must be LinearLayouts or the cast throws.
        target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
        target.mLlEmptyNormal = Utils.findRequiredViewAsType(source, R.id.ll_normal, "field 'mLlEmptyNormal'", LinearLayout.class);
        target.mLlEmptySearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mLlEmptySearch'", LinearLayout.class);
        target.mLoadingFlashView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingFlashView'", LoadingFlashView.class);
        view = Utils.findRequiredView(source, R.id.iv_to_top, "field 'mIvToTop' and method 'onViewClicked'");
        target.mIvToTop = Utils.castView(view, R.id.iv_to_top, "field 'mIvToTop'", ImageView.class);
        view2131297181 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTvRmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'mTvRmb'", TextView.class);
        target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
        target.mTvPromptTips = Utils.findRequiredViewAsType(source, R.id.tv_prompt_tips, "field 'mTvPromptTips'", TextView.class);
        // ll_search_all, tv_search and tv_go_shopping have no field in the activity; this binding
        // keeps them only so their listeners can be removed later.
        view = Utils.findRequiredView(source, R.id.ll_search_all, "method 'onViewClicked'");
        view2131297669 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        view2131299176 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_go_shopping, "method 'onViewClicked'");
        view2131298890 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target to a local and clears this.target before anything else, so a repeated call
        // throws IllegalStateException instead of clearing again.
        CouponCanUseGoodsListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the layout's views once the
        // binding ends.
        target.mLlBack = null;
        target.mEdtSearch = null;
        target.mLlDelete = null;
        target.mLlSearchBg = null;
        target.mRlCouponThresholdTips = null;
        target.mTvCouponThresholdTips = null;
        target.mLlTab = null;
        target.mLlLabel1 = null;
        target.mTvLabel1 = null;
        target.mIvDropLabel1 = null;
        target.mLlLable2 = null;
        target.mTvLabel2 = null;
        target.mLlLabel3 = null;
        target.mTvLabel3 = null;
        target.mIvPriceLabel3 = null;
        target.mSmartRefreshLayout = null;
        target.mNestedScrollView = null;
        target.mRlBottom = null;
        target.mRecyclerView = null;
        target.mTvNoMore = null;
        target.mEmptyView = null;
        target.mLlEmptyNormal = null;
        target.mLlEmptySearch = null;
        target.mLoadingFlashView = null;
        target.mIvToTop = null;
        target.mTvRmb = null;
        target.mTvTotalPrice = null;
        target.mTvPromptTips = null;

        // Removing each listener drops the view's reference to the anonymous listener, and through
        // it to the captured activity; the kept view field is then nulled too. These calls rely on
        // the constructor having completed, since every kept view must be non-null.
        view2131297288.setOnClickListener(null);
        view2131297288 = null;
        view2131297385.setOnClickListener(null);
        view2131297385 = null;
        view2131297491.setOnClickListener(null);
        view2131297491 = null;
        view2131297492.setOnClickListener(null);
        view2131297492 = null;
        view2131297493.setOnClickListener(null);
        view2131297493 = null;
        view2131297181.setOnClickListener(null);
        view2131297181 = null;
        view2131297669.setOnClickListener(null);
        view2131297669 = null;
        view2131299176.setOnClickListener(null);
        view2131299176 = null;
        view2131298890.setOnClickListener(null);
        view2131298890 = null;
    }
}
