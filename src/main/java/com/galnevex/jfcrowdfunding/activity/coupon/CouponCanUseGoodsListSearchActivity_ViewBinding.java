/*
 * Connects CouponCanUseGoodsListSearchActivity's three view fields to its layout. It also routes
 * four views (ll_back, ll_delete, tv_search, tv_search_bg) to the activity's onViewClicked(View),
 * which switches on the view id. Each wired view is kept in a private field so unbind() can remove
 * its listener. unbind() also nulls the three activity fields and throws IllegalStateException on
 * a second call.
 */
package com.galnevex.jfcrowdfunding.activity.coupon;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.jfcrowdfunding.R;

public class CouponCanUseGoodsListSearchActivity_ViewBinding implements Unbinder {
    private CouponCanUseGoodsListSearchActivity target;

    private View view2131297288;
    private View view2131297385;
    private View view2131299176;
    private View view2131299177;

    public CouponCanUseGoodsListSearchActivity_ViewBinding(CouponCanUseGoodsListSearchActivity target) {
        // Looks up ids in the whole window, so the activity's content view must be set first, as
        // onCreate does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each listener captures the final target and forwards the clicked view, with rapid repeat
     * clicks suppressed by DebouncingOnClickListener.
     */
    public CouponCanUseGoodsListSearchActivity_ViewBinding(final CouponCanUseGoodsListSearchActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'mLlBack' and method 'onViewClicked'");
        target.mLlBack = Utils.castView(view, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
        view2131297288 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // mEdtSearch must be an EditText here; a missing or differently typed edt_search throws
        // during binding.
        target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'mEdtSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ll_delete, "field 'mLlDelete' and method 'onViewClicked'");
        target.mLlDelete = Utils.castView(view, R.id.ll_delete, "field 'mLlDelete'", LinearLayout.class);
        view2131297385 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // tv_search and tv_search_bg have no fields in the activity; this binding keeps them only
        // so their listeners can be cleared.
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        view2131299176 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search_bg, "method 'onViewClicked'");
        view2131299177 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        CouponCanUseGoodsListSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind() call fail the null check.
        this.target = null;

        target.mLlBack = null;
        target.mEdtSearch = null;
        target.mLlDelete = null;

        // Detaching each listener drops the view's hold on the captured activity before the kept
        // view itself is released.
        view2131297288.setOnClickListener(null);
        view2131297288 = null;
        view2131297385.setOnClickListener(null);
        view2131297385 = null;
        view2131299176.setOnClickListener(null);
        view2131299176 = null;
        view2131299177.setOnClickListener(null);
        view2131299177 = null;
    }
}
