/*
 * Connects the activity's layout views to its fields and click handler. The constructor looks up
 * each required view by id in the source view and assigns it to the matching target field. For the
 * three clickable views it keeps a reference and attaches a debouncing listener that forwards to
 * onViewClicked. unbind reverses all of this once: it nulls the fields, removes the listeners, and
 * throws if called again.
 */
package com.galnevex.jfcrowdfunding.activity.goodscustomerservice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.jfcrowdfunding.R;

public class BillingBeforeRefundDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private BillingBeforeRefundDetailActivity target;

    /**
     * These three views are kept only so that unbind can remove their click listeners.
     */
    private View view7f09075d;
    private View view7f09076a;
    private View view7f09056f;

    @UiThread
    public BillingBeforeRefundDetailActivity_ViewBinding(BillingBeforeRefundDetailActivity target) {
        // Defaults the search root to the window's decor view, so every view in the activity's
        // window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BillingBeforeRefundDetailActivity_ViewBinding(final BillingBeforeRefundDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the id is missing from the
        // layout, instead of leaving the field null.
        target.top_view = Utils.findRequiredView(source, R.id.top_view, "field 'top_view'");
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onViewClicked'");
        // castView checks that the found view is a RelativeLayout before the field is assigned.
        target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
        view7f09075d = view;
        // The debouncing listener ignores rapid repeat clicks and forwards each accepted click to
        // the single onViewClicked handler, which switches on the id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.billing_tips = Utils.findRequiredViewAsType(source, R.id.billing_tips, "field 'billing_tips'", TextView.class);
        target.billing_tips1 = Utils.findRequiredViewAsType(source, R.id.billing_tips1, "field 'billing_tips1'", TextView.class);
        target.ll_billing_tips = Utils.findRequiredViewAsType(source, R.id.ll_billing_tips, "field 'll_billing_tips'", LinearLayout.class);
        target.rv_goods_list = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'rv_goods_list'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rl_contact_seller, "field 'rl_contact_seller' and method 'onViewClicked'");
        target.rl_contact_seller = Utils.castView(view, R.id.rl_contact_seller, "field 'rl_contact_seller'", RelativeLayout.class);
        view7f09076a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvRefundMoney = Utils.findRequiredViewAsType(source, R.id.tv_refund_money, "field 'mTvRefundMoney'", TextView.class);
        target.mTvRefundTime2 = Utils.findRequiredViewAsType(source, R.id.tv_refund_time2, "field 'mTvRefundTime2'", TextView.class);
        // mViewLine is declared as a plain View, so no type cast is needed.
        target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        target.mLlBackYunb = Utils.findRequiredViewAsType(source, R.id.ll_back_yunb, "field 'mLlBackYunb'", LinearLayout.class);
        target.mTvYunbNum = Utils.findRequiredViewAsType(source, R.id.tv_yunb_num, "field 'mTvYunbNum'", TextView.class);
        target.mTvRefundReason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'mTvRefundReason'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_refund_detail, "field 'mLlRefundDetail' and method 'onViewClicked'");
        target.mLlRefundDetail = Utils.castView(view, R.id.ll_refund_detail, "field 'mLlRefundDetail'", LinearLayout.class);
        view7f09056f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BillingBeforeRefundDetailActivity target = this.target;
        // The target is read into a local and the field is nulled before the views are cleared, so
        // a second call reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.top_view = null;
        target.rl_back = null;
        target.billing_tips = null;
        target.billing_tips1 = null;
        target.ll_billing_tips = null;
        target.rv_goods_list = null;
        target.rl_contact_seller = null;
        target.mTvRefundMoney = null;
        target.mTvRefundTime2 = null;
        target.mViewLine = null;
        target.mLlBackYunb = null;
        target.mTvYunbNum = null;
        target.mTvRefundReason = null;
        target.mLlRefundDetail = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer hold a reference to the activity.
        view7f09075d.setOnClickListener(null);
        view7f09075d = null;
        view7f09076a.setOnClickListener(null);
        view7f09076a = null;
        view7f09056f.setOnClickListener(null);
        view7f09056f = null;

    }
}
