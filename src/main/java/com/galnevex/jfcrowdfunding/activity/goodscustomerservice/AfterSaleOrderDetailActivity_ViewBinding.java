/*
 * Binds the after-sale order detail screen: looks up every view the activity needs by resource id,
 * stores each in the activity's fields, and routes twelve clickable views to the activity's single
 * onViewClicked method. The constructor must finish before the activity touches any of those
 * fields, because a missing id or a view of the wrong class aborts binding with an exception
 * instead of leaving a null field. unbind reverses the work: it nulls the activity fields,
 * detaches the click listeners, and can run only once per binding. The binding object and the
 * activity share the field set, so each field assigned in the constructor must also be cleared in
 * unbind.
 */
package com.galnevex.jfcrowdfunding.activity.goodscustomerservice;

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
import com.galnevex.baselibrary.utils.normalutils.ShadowNoRadiusLayout;
import com.galnevex.jfcrowdfunding.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Implements Unbinder so the owner can release every view reference with one unbind call when the
 * screen's views go away.
 */
public class AfterSaleOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in, set in the constructor and nulled in unbind; a null
     * value marks this binding as already released.
     */
    private AfterSaleOrderDetailActivity target;

    /**
     * Each of these twelve fields keeps a clickable view solely so unbind can remove the listener
     * attached to it; the view is held even when the activity has no field for it, as with the
     * back and goods-info views.
     */
    private View rlContactSellerClick;
    private View llModifyApplyClick;
    private View llCancleApplyClick;
    private View ivCopyClick;
    private View llMeSendWaybillClick;
    private View llViewLogisticsSendClick;
    private View llViewLogisticsChangeClick;
    private View llModifyLogisticsSend2Click;
    private View llViewLogisticsSend2Click;
    private View rlRefundDetailClick;
    private View rlBackClick;
    private View llGoodsInfoClick;

    /**
     * Binds against the window's decor view, so every id below must exist somewhere in the
     * activity's current content hierarchy; call it only after the content view has been set, or
     * the lookups fail.
     */
    public AfterSaleOrderDetailActivity_ViewBinding(AfterSaleOrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Takes an explicit root view so the same lookups can run against any hierarchy that contains
     * these ids, not only the activity window.
     */
    public AfterSaleOrderDetailActivity_ViewBinding(AfterSaleOrderDetailActivity target, View source) {
        // Stored before any lookup so unbind has the activity to clear; if a lookup below throws,
        // the remaining fields stay unset and the listeners attached so far remain.
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not the requested
        // class; the quoted text names the field in that error message.
        target.mLlProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'mLlProgress'", LinearLayout.class);
        // Clickable views use a two-step pattern: findRequiredView fetches the raw View, castView
        // then checks its class for the field, so the same View can be both stored in the activity
        // and given a listener.
        View view = Utils.findRequiredView(source, R.id.rl_contact_seller, "field 'mRlContactSeller' and method 'onViewClicked'");
        target.mRlContactSeller = Utils.castView(view, R.id.rl_contact_seller, "field 'mRlContactSeller'", RelativeLayout.class);
        // Kept for unbind; without this reference the listener, which captures the activity, could
        // not be detached later.
        rlContactSellerClick = view;
        // DebouncingOnClickListener drops a click that arrives before it has re-enabled itself on
        // a later main-thread post, so a quick double tap on these controls reaches onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view forwards to the same onViewClicked, which receives the
                // tapped view; that method has to tell the twelve sources apart, for example by
                // view id.
                target.onViewClicked(p0);
            }
        });
        target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
        // The local variable view is reused for each clickable lookup; the value worth keeping is
        // copied into a dedicated field right after, so overwriting view here loses nothing.
        view = Utils.findRequiredView(source, R.id.ll_modify_apply, "field 'mLlModifyApply' and method 'onViewClicked'");
        target.mLlModifyApply = Utils.castView(view, R.id.ll_modify_apply, "field 'mLlModifyApply'", LinearLayout.class);
        llModifyApplyClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same find, cast, remember and listen sequence as above; any new clickable view needs its
        // own field, a listener here, and matching cleanup in unbind.
        view = Utils.findRequiredView(source, R.id.ll_cancle_apply, "field 'mLlCancleApply' and method 'onViewClicked'");
        target.mLlCancleApply = Utils.castView(view, R.id.ll_cancle_apply, "field 'mLlCancleApply'", LinearLayout.class);
        llCancleApplyClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The flow layout's class comes from the com.zhy flowlayout library, so the layout file
        // must declare that exact class at this id or the type check throws.
        target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'mFlowLayout'", TagFlowLayout.class);
        // The copy icon is both a field and a click source, so the activity can change how it
        // looks and also react to taps.
        view = Utils.findRequiredView(source, R.id.iv_copy, "field 'mIvCopy' and method 'onViewClicked'");
        target.mIvCopy = Utils.castView(view, R.id.iv_copy, "field 'mIvCopy'", ImageView.class);
        ivCopyClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The resource id is spelled tv_servic_order_number while the field is
        // mTvServiceOrderNumber; the lookup depends only on the id matching the layout.
        target.mTvServiceOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_servic_order_number, "field 'mTvServiceOrderNumber'", TextView.class);
        target.mRlApplyReason = Utils.findRequiredViewAsType(source, R.id.rl_apply_reason, "field 'mRlApplyReason'", RelativeLayout.class);
        target.mTvApplyReason = Utils.findRequiredViewAsType(source, R.id.tv_apply_reason, "field 'mTvApplyReason'", TextView.class);
        target.mRlAddInstruction = Utils.findRequiredViewAsType(source, R.id.rl_add_instruction, "field 'mRlAddInstruction'", RelativeLayout.class);
        target.mTvAddInstruction = Utils.findRequiredViewAsType(source, R.id.tv_add_instruction, "field 'mTvAddInstruction'", TextView.class);
        target.mRlPlatformCheck = Utils.findRequiredViewAsType(source, R.id.rl_platform_check, "field 'mRlPlatformCheck'", RelativeLayout.class);
        target.mTvPlatformCheck = Utils.findRequiredViewAsType(source, R.id.tv_platform_check, "field 'mTvPlatformCheck'", TextView.class);
        target.mRlCheckTime = Utils.findRequiredViewAsType(source, R.id.rl_check_time, "field 'mRlCheckTime'", RelativeLayout.class);
        target.mTvCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_check_time, "field 'mTvCheckTime'", TextView.class);
        target.mRlPlatformReview = Utils.findRequiredViewAsType(source, R.id.rl_platform_review, "field 'mRlPlatformReview'", RelativeLayout.class);
        target.mTvPlatformReview = Utils.findRequiredViewAsType(source, R.id.tv_platform_review, "field 'mTvPlatformReview'", TextView.class);
        target.mRlAftersaleFinish = Utils.findRequiredViewAsType(source, R.id.rl_aftersale_finish, "field 'mRlAftersaleFinish'", RelativeLayout.class);
        target.mTvAfterSaleFinish = Utils.findRequiredViewAsType(source, R.id.tv_aftersale_finish, "field 'mTvAfterSaleFinish'", TextView.class);
        target.mRlRemarkInfo = Utils.findRequiredViewAsType(source, R.id.rl_remark_info, "field 'mRlRemarkInfo'", RelativeLayout.class);
        target.mTvRemarkInfo = Utils.findRequiredViewAsType(source, R.id.tv_remark_info, "field 'mTvRemarkInfo'", TextView.class);
        target.mTvApplyStatusDescription = Utils.findRequiredViewAsType(source, R.id.tv_apply_status_description, "field 'mTvApplyStatusDescription'", TextView.class);
        target.mLlSendWaybill = Utils.findRequiredViewAsType(source, R.id.ll_send_waybill, "field 'mLlSendWaybill'", LinearLayout.class);
        // Looked up as a plain View with no class check, so any widget type at this id is
        // accepted.
        target.mViewStatusLine = Utils.findRequiredView(source, R.id.view_status_line, "field 'mViewStatusLine'");
        target.mLlChangeWaybill = Utils.findRequiredViewAsType(source, R.id.ll_change_waybill, "field 'mLlChangeWaybill'", LinearLayout.class);
        target.mRlReceiveAddress = Utils.findRequiredViewAsType(source, R.id.rl_receive_address, "field 'mRlReceiveAddress'", RelativeLayout.class);
        // ShadowNoRadiusLayout comes from the project's base library; the layout must use that
        // class at this id.
        target.mSrContactSeller = Utils.findRequiredViewAsType(source, R.id.sr_contact_seller, "field 'mSrContactSeller'", ShadowNoRadiusLayout.class);
        target.mRlServiceOrderNumber = Utils.findRequiredViewAsType(source, R.id.rl_service_order_number, "field 'mRlServiceOrderNumber'", RelativeLayout.class);
        target.mRlRefundMoney = Utils.findRequiredViewAsType(source, R.id.rl_refund_money, "field 'mRlRefundMoney'", RelativeLayout.class);
        target.mTvCompensation = Utils.findRequiredViewAsType(source, R.id.tv_compensation, "field 'mTvCompensation'", TextView.class);
        target.mLlRefunded = Utils.findRequiredViewAsType(source, R.id.ll_refunded, "field 'mLlRefunded'", LinearLayout.class);
        target.mSrAfterSaleScore = Utils.findRequiredViewAsType(source, R.id.sr_after_sale_score, "field 'mSrAfterSaleScore'", ShadowNoRadiusLayout.class);
        // The field mTvNama is filled from the id tv_name; renaming either side breaks the
        // binding.
        target.mTvNama = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvNama'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        // From here the three waybill and logistics groups each get click handlers; the activity
        // distinguishes them only through the view passed to onViewClicked.
        view = Utils.findRequiredView(source, R.id.ll_me_send_waybill, "field 'mLlMeSendWaybill' and method 'onViewClicked'");
        target.mLlMeSendWaybill = Utils.castView(view, R.id.ll_me_send_waybill, "field 'mLlMeSendWaybill'", LinearLayout.class);
        llMeSendWaybillClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvSendWaybillNumber = Utils.findRequiredViewAsType(source, R.id.tv_send_waybill_number, "field 'mTvSendWaybillNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_view_logistics_send, "field 'mLlViewLogisticsSend' and method 'onViewClicked'");
        target.mLlViewLogisticsSend = Utils.castView(view, R.id.ll_view_logistics_send, "field 'mLlViewLogisticsSend'", LinearLayout.class);
        llViewLogisticsSendClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLlViewLogisticsSendBottom = Utils.findRequiredViewAsType(source, R.id.ll_view_logistics_send_bottom, "field 'mLlViewLogisticsSendBottom'", LinearLayout.class);
        target.mTvDenyReason = Utils.findRequiredViewAsType(source, R.id.tv_deny_reason, "field 'mTvDenyReason'", TextView.class);
        target.mTvChangeWaybillNumber = Utils.findRequiredViewAsType(source, R.id.tv_change_waybill_number, "field 'mTvChangeWaybillNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_view_logistics_change, "field 'mLlViewLogisticsChange' and method 'onViewClicked'");
        target.mLlViewLogisticsChange = Utils.castView(view, R.id.ll_view_logistics_change, "field 'mLlViewLogisticsChange'", LinearLayout.class);
        llViewLogisticsChangeClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The send2 pair binds ids distinct from the earlier send ids, so both logistics sections
        // can appear in the same layout without conflicting.
        view = Utils.findRequiredView(source, R.id.ll_modify_logistics_send2, "field 'mLlModifyLogisticsSend2' and method 'onViewClicked'");
        target.mLlModifyLogisticsSend2 = Utils.castView(view, R.id.ll_modify_logistics_send2, "field 'mLlModifyLogisticsSend2'", LinearLayout.class);
        llModifyLogisticsSend2Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_view_logistics_send2, "field 'mLlViewLogisticsSend2' and method 'onViewClicked'");
        target.mLlViewLogisticsSend2 = Utils.castView(view, R.id.ll_view_logistics_send2, "field 'mLlViewLogisticsSend2'", LinearLayout.class);
        llViewLogisticsSend2Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The goods list and the stretch row, text and icon below are bound together; they are
        // only stored here, and any expand or collapse behaviour lives in the activity.
        target.mRvGoodsList = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'mRvGoodsList'", RecyclerView.class);
        target.mRlStretchRv = Utils.findRequiredViewAsType(source, R.id.rl_stretch_rv, "field 'mRlStretchRv'", RelativeLayout.class);
        target.mTvStretchRv = Utils.findRequiredViewAsType(source, R.id.tv_stretch_rv, "field 'mTvStretchRv'", TextView.class);
        target.mIvStretchRv = Utils.findRequiredViewAsType(source, R.id.iv_stretch_rv, "field 'mIvStretchRv'", ImageView.class);
        target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // The field mIvBack holds iv_back_arrow, while the clickable back area is the separate
        // rl_back view bound further down.
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back_arrow, "field 'mIvBack'", ImageView.class);
        target.mIvFrameBg = Utils.findRequiredViewAsType(source, R.id.iv_frame_bg, "field 'mIvFrameBg'", ImageView.class);
        target.mIvFrame = Utils.findRequiredViewAsType(source, R.id.iv_frame, "field 'mIvFrame'", ImageView.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
        // LoadingFlashView comes from the base library's dialog package and must be declared at
        // this id.
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingFlashView.class);
        // The refund detail row is clickable; its arrow image is bound separately right after as a
        // plain field with no listener.
        view = Utils.findRequiredView(source, R.id.rl_refund_detail, "field 'mRlRefundDetail' and method 'onViewClicked'");
        target.mRlRefundDetail = Utils.castView(view, R.id.rl_refund_detail, "field 'mRlRefundDetail'", RelativeLayout.class);
        rlRefundDetailClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvRefundArrow = Utils.findRequiredViewAsType(source, R.id.iv_refund_arrow, "field 'mIvRefundArrow'", ImageView.class);
        target.mRlRefundMoneyTips = Utils.findRequiredViewAsType(source, R.id.rl_refund_money_tips, "field 'mRlRefundMoneyTips'", RelativeLayout.class);
        target.mTvDetectGift = Utils.findRequiredViewAsType(source, R.id.tv_detect_gift, "field 'mTvDetectGift'", TextView.class);
        target.mLlCompensation = Utils.findRequiredViewAsType(source, R.id.ll_compensation, "field 'mLlCompensation'", LinearLayout.class);
        target.mTvMaoHao = Utils.findRequiredViewAsType(source, R.id.tv_mao_hao, "field 'mTvMaoHao'", TextView.class);
        // Bound only for its click handler, with no activity field, so the description names just
        // the method; the view reference exists only in rlBackClick.
        view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
        rlBackClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Like the back area, the goods-info row exists only as a click source, so the activity
        // sees it only as the argument to onViewClicked.
        view = Utils.findRequiredView(source, R.id.ll_goods_info, "method 'onViewClicked'");
        llGoodsInfoClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Must be called once, after the views are no longer needed; a second call throws instead of
     * silently doing nothing.
     */
    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared first while the activity is still
        // reachable for the cleanup below.
        AfterSaleOrderDetailActivity target = this.target;
        // A null target means unbind already ran; the exception exposes a double release.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the remaining work so that even if something below throws, a repeat call
        // is still reported as already cleared.
        this.target = null;

        // Nulling every bound field drops the activity's references to the views; the list has to
        // match the constructor's assignments, since a field left out keeps its view reachable.
        target.mLlProgress = null;
        target.mRlContactSeller = null;
        target.mRlBottom = null;
        target.mLlModifyApply = null;
        target.mLlCancleApply = null;
        target.mFlowLayout = null;
        target.mIvCopy = null;
        target.mTvServiceOrderNumber = null;
        target.mRlApplyReason = null;
        target.mTvApplyReason = null;
        target.mRlAddInstruction = null;
        target.mTvAddInstruction = null;
        target.mRlPlatformCheck = null;
        target.mTvPlatformCheck = null;
        target.mRlCheckTime = null;
        target.mTvCheckTime = null;
        target.mRlPlatformReview = null;
        target.mTvPlatformReview = null;
        target.mRlAftersaleFinish = null;
        target.mTvAfterSaleFinish = null;
        target.mRlRemarkInfo = null;
        target.mTvRemarkInfo = null;
        target.mTvApplyStatusDescription = null;
        target.mLlSendWaybill = null;
        target.mViewStatusLine = null;
        target.mLlChangeWaybill = null;
        target.mRlReceiveAddress = null;
        target.mSrContactSeller = null;
        target.mRlServiceOrderNumber = null;
        target.mRlRefundMoney = null;
        target.mTvCompensation = null;
        target.mLlRefunded = null;
        target.mSrAfterSaleScore = null;
        target.mTvNama = null;
        target.mTvPhone = null;
        target.mTvAddress = null;
        target.mLlMeSendWaybill = null;
        target.mTvSendWaybillNumber = null;
        target.mLlViewLogisticsSend = null;
        target.mLlViewLogisticsSendBottom = null;
        target.mTvDenyReason = null;
        target.mTvChangeWaybillNumber = null;
        target.mLlViewLogisticsChange = null;
        target.mLlModifyLogisticsSend2 = null;
        target.mLlViewLogisticsSend2 = null;
        target.mRvGoodsList = null;
        target.mRlStretchRv = null;
        target.mTvStretchRv = null;
        target.mIvStretchRv = null;
        target.mLlTitle = null;
        target.mTvTitle = null;
        target.mIvBack = null;
        target.mIvFrameBg = null;
        target.mIvFrame = null;
        target.mNestedScrollView = null;
        target.loadingView = null;
        target.mRlRefundDetail = null;
        target.mIvRefundArrow = null;
        target.mRlRefundMoneyTips = null;
        target.mTvDetectGift = null;
        target.mLlCompensation = null;
        target.mTvMaoHao = null;

        // Each listener is removed before the reference is dropped: the anonymous listeners
        // capture the activity, so a view that outlives the screen would otherwise keep the
        // activity reachable through its listener.
        rlContactSellerClick.setOnClickListener(null);
        rlContactSellerClick = null;
        llModifyApplyClick.setOnClickListener(null);
        llModifyApplyClick = null;
        llCancleApplyClick.setOnClickListener(null);
        llCancleApplyClick = null;
        ivCopyClick.setOnClickListener(null);
        ivCopyClick = null;
        llMeSendWaybillClick.setOnClickListener(null);
        llMeSendWaybillClick = null;
        llViewLogisticsSendClick.setOnClickListener(null);
        llViewLogisticsSendClick = null;
        llViewLogisticsChangeClick.setOnClickListener(null);
        llViewLogisticsChangeClick = null;
        llModifyLogisticsSend2Click.setOnClickListener(null);
        llModifyLogisticsSend2Click = null;
        llViewLogisticsSend2Click.setOnClickListener(null);
        llViewLogisticsSend2Click = null;
        rlRefundDetailClick.setOnClickListener(null);
        rlRefundDetailClick = null;
        rlBackClick.setOnClickListener(null);
        rlBackClick = null;
        // Last of the twelve click sources; each is detached and nulled in turn, leaving this
        // binding with no references to the activity or its views.
        llGoodsInfoClick.setOnClickListener(null);
        llGoodsInfoClick = null;
    }
}
