/*
 * Connects a CombineOrderActivity's view fields to the views in its layout and sends clicks on
 * five of those views (iv_del, ll_payment, tv_submit, ll_cancle_order, rl_back) to the activity's
 * single onViewClicked method. The two-argument constructor does all the work: it looks up each id
 * under the given root, casts it to the field's widget type, and attaches a debouncing listener
 * where a click is needed. The one-argument constructor searches the activity's whole window. The
 * clickable views are kept in fields so unbind can detach their listeners. unbind is meant to run
 * once: it clears every bound field and listener, and a second call throws.
 */
package com.galnevex.jfcrowdfunding.activity.order;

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

import com.galnevex.jfcrowdfunding.R;

public class CombineOrderActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; a null value here marks the bindings as already
     * cleared.
     */
    private CombineOrderActivity target;

    /**
     * The five clickable views are held here because unbind nulls the activity's own fields first
     * and still needs these references to remove the listeners.
     */
    private View ivDelClickView;
    private View llPaymentClickView;
    private View tvSubmitClickView;
    private View llCancleOrderClickView;
    private View rlBackClickView;

    public CombineOrderActivity_ViewBinding(CombineOrderActivity target) {
        // Searching from the decor view covers the whole window, so the activity's content view
        // must already be set; otherwise the required lookups below find nothing and throw.
        this(target, target.getWindow().getDecorView());
    }

    public CombineOrderActivity_ViewBinding(final CombineOrderActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent under source or the view is not of the
        // given class; the quoted text only names the field in that error message.
        target.mRlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'mRlTips'", RelativeLayout.class);
        // A view that is both a field and a click target is looked up once as a plain View and
        // then cast, so the listener and the field point at the same instance.
        View view = Utils.findRequiredView(source, R.id.iv_del, "field 'mIvDel' and method 'onViewClicked'");
        target.mIvDel = Utils.castView(view, R.id.iv_del, "field 'mIvDel'", ImageView.class);
        ivDelClickView = view;
        // The debouncing listener drops rapid repeated clicks before doClick runs; every clickable
        // view forwards to the same onViewClicked, which has to tell the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        target.mIvPaymentType = Utils.findRequiredViewAsType(source, R.id.iv_payment_type, "field 'mIvPaymentType'", ImageView.class);
        target.mTvPaymentType = Utils.findRequiredViewAsType(source, R.id.tv_payment_type, "field 'mTvPaymentType'", TextView.class);
        View view1 = Utils.findRequiredView(source, R.id.ll_payment, "field 'mLlPayment' and method 'onViewClicked'");
        target.mLlPayment = Utils.castView(view1, R.id.ll_payment, "field 'mLlPayment'", LinearLayout.class);
        llPaymentClickView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTvGoodsPriceGoods = Utils.findRequiredViewAsType(source, R.id.tv_goods_price_goods, "field 'mTvGoodsPriceGoods'", TextView.class);
        target.mTvGoodsFreight = Utils.findRequiredViewAsType(source, R.id.tv_goods_freight, "field 'mTvGoodsFreight'", TextView.class);
        target.mLlYunBDeduction = Utils.findRequiredViewAsType(source, R.id.ll_yunb_deduction, "field 'mLlYunBDeduction'", LinearLayout.class);
        target.mTvYunbDeduction = Utils.findRequiredViewAsType(source, R.id.tv_yunb_deduction, "field 'mTvYunbDeduction'", TextView.class);
        target.mTvGoodsInvoice = Utils.findRequiredViewAsType(source, R.id.tv_goods_invoice, "field 'mTvGoodsInvoice'", TextView.class);
        target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
        target.mTvTotalPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_total_price2, "field 'mTvTotalPrice2'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
        target.mTvSubmit = Utils.castView(view2, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
        tvSubmitClickView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.ll_cancle_order, "field 'mLlCancleOrder' and method 'onViewClicked'");
        target.mLlCancleOrder = Utils.castView(view3, R.id.ll_cancle_order, "field 'mLlCancleOrder'", LinearLayout.class);
        llCancleOrderClickView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mRvStore = Utils.findRequiredViewAsType(source, R.id.rv_store, "field 'mRvStore'", RecyclerView.class);
        // top_view is bound as a plain View with no cast, so any widget type under that id is
        // accepted.
        target.mTopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mIvFrameBg = Utils.findRequiredViewAsType(source, R.id.iv_frame_bg, "field 'mIvFrameBg'", ImageView.class);
        target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        View view4 = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
        target.mRlBack = Utils.castView(view4, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
        rlBackClickView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back_arrow, "field 'mIvBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field nulled before anything else, so a repeated
        // unbind reaches the exception instead of clearing fields a second time.
        CombineOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Nulling every view field stops the activity from holding the view tree after unbind;
        // code that reads these fields afterwards gets null.
        target.mRlTips = null;
        target.mIvDel = null;
        target.mTvName = null;
        target.mTvPhone = null;
        target.mTvAddress = null;
        target.mIvPaymentType = null;
        target.mTvPaymentType = null;
        target.mLlPayment = null;
        target.mTvGoodsPriceGoods = null;
        target.mTvGoodsFreight = null;
        target.mLlYunBDeduction = null;
        target.mTvYunbDeduction = null;
        target.mTvGoodsInvoice = null;
        target.mTvTotalPrice = null;
        target.mTvTotalPrice2 = null;
        target.mTvSubmit = null;
        target.mLlCancleOrder = null;
        target.mRvStore = null;
        target.mTopView = null;
        target.mNestedScrollView = null;
        target.mIvFrameBg = null;
        target.mLlTitle = null;
        target.mTvTitle = null;
        target.mRlBack = null;
        target.mIvBack = null;

        // Each listener captures the activity through the final constructor parameter, so it is
        // removed here; otherwise the views would keep the activity reachable after unbind.
        ivDelClickView.setOnClickListener(null);
        ivDelClickView = null;
        llPaymentClickView.setOnClickListener(null);
        llPaymentClickView = null;
        tvSubmitClickView.setOnClickListener(null);
        tvSubmitClickView = null;
        llCancleOrderClickView.setOnClickListener(null);
        llCancleOrderClickView = null;
        rlBackClickView.setOnClickListener(null);
        rlBackClickView = null;
    }
}
