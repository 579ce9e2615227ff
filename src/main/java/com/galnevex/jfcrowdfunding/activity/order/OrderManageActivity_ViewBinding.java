/*
 * Binds an OrderManageActivity to its layout by looking up each view by resource id and storing it
 * in one of the activity's fields. There are no click listeners, so the only state this object
 * keeps is the target. unbind nulls every field the constructor set. Because of that pairing, a
 * field added to one method needs a matching line in the other. All lookups are required except
 * the goods-specification text view.
 */
package com.galnevex.jfcrowdfunding.activity.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.enjoytoday.shadow.ShadowLayout;

import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.utils.normalutils.ShadowHardwareLayout;
import com.galnevex.jfcrowdfunding.R;

public class OrderManageActivity_ViewBinding implements Unbinder {
    private OrderManageActivity target;

    /**
     * Searches from the window's decor view, so the layout must be set on the activity before this
     * runs.
     */
    public OrderManageActivity_ViewBinding(OrderManageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup stands alone, so their order does not matter. The first lookup that fails
     * throws, and the constructor never returns. Fields assigned before the failure stay set on
     * the activity. The quoted string in each call names the field in the exception message. For
     * example, a layout without R.id.tv_weight makes the mTvWeight lookup throw with "field
     * 'mTvWeight'" in its text.
     */
    public OrderManageActivity_ViewBinding(OrderManageActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType both checks that the id exists and casts the view to the given
        // class. A view of the wrong class throws IllegalStateException instead of a
        // ClassCastException surfacing later.
        target.mRlNoAddress = Utils.findRequiredViewAsType(source, R.id.rl_no_address, "field 'mRlNoAddress'", RelativeLayout.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        target.mLlName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'mLlName'", LinearLayout.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        target.mRlHasAddress = Utils.findRequiredViewAsType(source, R.id.rl_has_address, "field 'mRlHasAddress'", RelativeLayout.class);
        target.mLlAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'mLlAddress'", LinearLayout.class);
        target.mIvHasAddressIcon = Utils.findRequiredViewAsType(source, R.id.iv_has_address_icon, "field 'mIvHasAddressIcon'", ImageView.class);
        target.mLlLogisticsInfo = Utils.findRequiredViewAsType(source, R.id.ll_logistics_info, "field 'mLlLogisticsInfo'", LinearLayout.class);
        target.mTvLogisticsInfo = Utils.findRequiredViewAsType(source, R.id.tv_logistics_info, "field 'mTvLogisticsInfo'", TextView.class);
        target.mLlHasYunB = Utils.findRequiredViewAsType(source, R.id.ll_has_yunb, "field 'mLlHasYunB'", LinearLayout.class);
        target.mTvYunbNum = Utils.findRequiredViewAsType(source, R.id.tv_yunb_num, "field 'mTvYunbNum'", TextView.class);
        target.mLlSelectYunb = Utils.findRequiredViewAsType(source, R.id.ll_select_yunb, "field 'mLlSelectYunb'", LinearLayout.class);
        target.mTvUseYunbNum = Utils.findRequiredViewAsType(source, R.id.tv_use_yunb_num, "field 'mTvUseYunbNum'", TextView.class);
        target.mLlNoYunB = Utils.findRequiredViewAsType(source, R.id.ll_no_yunb, "field 'mLlNoYunB'", LinearLayout.class);
        target.mTvUnuseYunb = Utils.findRequiredViewAsType(source, R.id.tv_unuse_yunb, "field 'mTvUnuseYunb'", TextView.class);
        target.mIvFreightQuestion = Utils.findRequiredViewAsType(source, R.id.iv_freight_question, "field 'mIvFreightQuestion'", ImageView.class);
        target.mLlFreightDescription = Utils.findRequiredViewAsType(source, R.id.ll_freight_description, "field 'mLlFreightDescription'", LinearLayout.class);
        target.mTvFreightDescription = Utils.findRequiredViewAsType(source, R.id.tv_freight_description, "field 'mTvFreightDescription'", TextView.class);
        target.mIvQuestion = Utils.findRequiredViewAsType(source, R.id.iv_question, "field 'mIvQuestion'", ImageView.class);
        // This is the only optional lookup. When the layout has no tv_goods_goods_specifications
        // view, the field is set to null rather than throwing, so any code that reads
        // mTvGoodsGoodsSpecifications has to handle null.
        target.mTvGoodsGoodsSpecifications = Utils.findOptionalViewAsType(source, R.id.tv_goods_goods_specifications, "field 'mTvGoodsGoodsSpecifications'", TextView.class);
        target.mTvGoodsPriceGoods = Utils.findRequiredViewAsType(source, R.id.tv_goods_price_goods, "field 'mTvGoodsPriceGoods'", TextView.class);
        target.mTvGoodsFreight = Utils.findRequiredViewAsType(source, R.id.tv_goods_freight, "field 'mTvGoodsFreight'", TextView.class);
        target.mEdtRemarks = Utils.findRequiredViewAsType(source, R.id.edt_remarks, "field 'mEdtRemarks'", EditText.class);
        target.mCbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'mCbCheck'", CheckBox.class);
        target.mTvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
        target.mLlAgree = Utils.findRequiredViewAsType(source, R.id.ll_agree, "field 'mLlAgree'", LinearLayout.class);
        target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
        target.mTvTotalPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_total_price2, "field 'mTvTotalPrice2'", TextView.class);
        target.mTvGoodsInvoice = Utils.findRequiredViewAsType(source, R.id.tv_goods_invoice, "field 'mTvGoodsInvoice'", TextView.class);
        target.mLlInvoice = Utils.findRequiredViewAsType(source, R.id.ll_invoice, "field 'mLlInvoice'", LinearLayout.class);
        target.mTvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'mTvTotalNum'", TextView.class);
        target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
        target.mRvStore = Utils.findRequiredViewAsType(source, R.id.rv_store, "field 'mRvStore'", RecyclerView.class);
        target.mRvNotGoods = Utils.findRequiredViewAsType(source, R.id.rv_not_goods, "field 'mRvNotGoods'", RecyclerView.class);

        // The cast here is to ShadowHardwareLayout, not to a platform layout class. If the view
        // with this id is declared as any other class in the layout, binding throws.
        target.mRlhasGoods = Utils.findRequiredViewAsType(source, R.id.rl_has_goods, "field 'mRlhasGoods'", ShadowHardwareLayout.class);
        target.mRlNotGoods = Utils.findRequiredViewAsType(source, R.id.rl_not_goods, "field 'mRlNotGoods'", RelativeLayout.class);

        // findRequiredView does no cast, so mTopView is typed only as View. Only methods that View
        // itself offers can be called on it without a cast.
        target.mTopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mIvFrameBg = Utils.findRequiredViewAsType(source, R.id.iv_frame_bg, "field 'mIvFrameBg'", ImageView.class);
        target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back_arrow, "field 'mIvBack'", ImageView.class);
        target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", TextView.class);

        target.mLlCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'mLlCoupon'", LinearLayout.class);
        target.mTvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'mTvCoupon'", TextView.class);
        target.mIvCouponArrow = Utils.findRequiredViewAsType(source, R.id.iv_coupon_arrow, "field 'mIvCouponArrow'", ImageView.class);
        target.mLlRecommendCoupon = Utils.findRequiredViewAsType(source, R.id.ll_recommend_coupon, "field 'mLlRecommendCoupon'", LinearLayout.class);
        target.mTvRecommendCoupon = Utils.findRequiredViewAsType(source, R.id.tv_recommend_coupon, "field 'mTvRecommendCoupon'", TextView.class);
        target.mLlZero = Utils.findRequiredViewAsType(source, R.id.ll_zero, "field 'mLlZero'", LinearLayout.class);
        // Both blocks must be ShadowLayout instances in the layout, or the type check in the
        // lookup throws.
        target.mSrlContentBlock = Utils.findRequiredViewAsType(source, R.id.srl_content_block, "field 'mSrlContentBlock'", ShadowLayout.class);
        target.mSrlInvoiceBlock = Utils.findRequiredViewAsType(source, R.id.srl_invoice_block, "field 'mSrlInvoiceBlock'", ShadowLayout.class);

        target.mLlStretch = Utils.findRequiredViewAsType(source, R.id.ll_stretch, "field 'mLlStretch'", LinearLayout.class);
        target.mTvStretch = Utils.findRequiredViewAsType(source, R.id.tv_stretch, "field 'mTvStretch'", TextView.class);
        target.mIvStretch = Utils.findRequiredViewAsType(source, R.id.iv_stretch, "field 'mIvStretch'", ImageView.class);
        // The two loading-related lookups come last, so a missing id earlier in the list stops
        // binding before these fields are set.
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", LoadingFlashView.class);
        target.mOverImg = Utils.findRequiredViewAsType(source, R.id.over_img, "field 'mOverImg'", ImageView.class);
    }

    /**
     * There are no listeners to detach, so unbinding consists only of dropping the view references
     * held by the activity.
     */
    @Override
    public void unbind() {
        OrderManageActivity target = this.target;
        // The constructor always sets target, and this method clears it. A second unbind therefore
        // throws rather than nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so even if a later line failed, this binding would
        // already count as unbound.
        this.target = null;

        // The local copy of target is used from here on, because the field was set to null just
        // above.
        target.mRlNoAddress = null;
        target.mTvName = null;
        target.mTvPhone = null;
        target.mLlName = null;
        target.mTvAddress = null;
        target.mRlHasAddress = null;
        target.mLlAddress = null;
        target.mIvHasAddressIcon = null;
        target.mLlLogisticsInfo = null;
        target.mTvLogisticsInfo = null;
        target.mLlHasYunB = null;
        target.mTvYunbNum = null;
        target.mLlSelectYunb = null;
        target.mTvUseYunbNum = null;
        target.mLlNoYunB = null;
        target.mTvUnuseYunb = null;
        target.mIvFreightQuestion = null;
        target.mLlFreightDescription = null;
        target.mTvFreightDescription = null;
        target.mIvQuestion = null;
        // This field may already be null if the optional view was absent at bind time. Assigning
        // null again is harmless.
        target.mTvGoodsGoodsSpecifications = null;
        target.mTvGoodsPriceGoods = null;
        target.mTvGoodsFreight = null;
        target.mEdtRemarks = null;
        target.mCbCheck = null;
        target.mTvAgreement = null;
        target.mLlAgree = null;
        target.mTvTotalPrice = null;
        target.mTvTotalPrice2 = null;
        target.mTvGoodsInvoice = null;
        target.mLlInvoice = null;
        target.mTvTotalNum = null;
        target.mTvSubmit = null;
        target.mRvStore = null;
        target.mRvNotGoods = null;

        // Clearing the custom-typed layouts works the same as clearing the rest; no type-specific
        // cleanup runs.
        target.mRlhasGoods = null;
        target.mRlNotGoods = null;

        target.mTopView = null;
        target.mNestedScrollView = null;
        target.mIvFrameBg = null;
        target.mLlTitle = null;
        target.mTvTitle = null;
        target.mRlBack = null;
        target.mIvBack = null;
        target.mTvWeight = null;

        target.mLlCoupon = null;
        target.mTvCoupon = null;
        target.mIvCouponArrow = null;
        target.mLlRecommendCoupon = null;
        target.mTvRecommendCoupon = null;
        target.mLlZero = null;
        target.mSrlContentBlock = null;
        target.mSrlInvoiceBlock = null;

        target.mLlStretch = null;
        target.mTvStretch = null;
        target.mIvStretch = null;
        target.mLoadingView = null;
        // After this line, the activity holds no view that this binding assigned. Touching any of
        // these fields after unbind gives a NullPointerException.
        target.mOverImg = null;
    }
}
