/*
 * Wires the all-notices screen to its layout by filling the activity's view fields and routing
 * clicks to its handler. Six views send clicks to the activity's single onViewClicked: the clear
 * icon, the back area and four category rows. That handler gets the clicked view and can switch on
 * its id. Each clickable view is also kept in a private field, so unbind can detach its listener
 * after nulling the activity's fields. Like the other bindings, it is single use: unbind clears
 * target, and a second call throws.
 */
package com.galnevex.jfcrowdfunding.activity.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.widget.MRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class MessageNoticeSystemAllActivity_ViewBinding implements Unbinder {
  private MessageNoticeSystemAllActivity target;

  /**
   * The clickable views are held here rather than read back from the activity, because rl_back and
   * the four category rows have no field on the activity. unbind uses these references to remove
   * the listeners.
   */
  private View viewIvClear;

  private View viewRlBack;

  private View viewLlTradeLogistics;

  private View viewLlInteractiveMsg;

  private View viewLlAccountNotice;

  private View viewLlServiceNotice;

  public MessageNoticeSystemAllActivity_ViewBinding(MessageNoticeSystemAllActivity target) {
    // Searches from the decor view, so it must be called after setContentView. Every lookup here
    // is required, and a missing id throws with the quoted description in its message.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listeners capture it. They keep calling into it
   * until unbind removes them.
   */
  public MessageNoticeSystemAllActivity_ViewBinding(final MessageNoticeSystemAllActivity target,
          View source) {
    this.target = target;

    View view;
    target.mTvTitleNum = Utils.findRequiredViewAsType(source, R.id.tv_title_num, "field 'mTvTitleNum'", TextView.class);
    // The description names both the field and the method because this one view serves both roles.
    // It is found untyped first and then cast, so the same reference can also receive the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    viewIvClear = view;
    // ButterKnife's debouncing listener ignores further clicks on any of its listeners until the
    // main thread runs its re-enable step. A fast double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlHasData = Utils.findRequiredViewAsType(source, R.id.ll_has_data, "field 'mLlHasData'", LinearLayout.class);
    target.mLlNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mLlNoData'", LinearLayout.class);
    target.mClassicsHeader = Utils.findRequiredViewAsType(source, R.id.classics_header, "field 'mClassicsHeader'", MRefreshHeader.class);
    target.mClassicsFooter = Utils.findRequiredViewAsType(source, R.id.classics_footer, "field 'mClassicsFooter'", ClassicsFooter.class);
    target.mRvNotice = Utils.findRequiredViewAsType(source, R.id.rv_notice, "field 'mRvNotice'", RecyclerView.class);
    // Bound without a type check, so whatever view class sits at top_view is accepted.
    target.mTopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back_arrow, "field 'mIvBack'", ImageView.class);
    target.mIvFrameBg = Utils.findRequiredViewAsType(source, R.id.iv_frame_bg, "field 'mIvFrameBg'", ImageView.class);
    target.mIvFrame = Utils.findRequiredViewAsType(source, R.id.iv_frame, "field 'mIvFrame'", ImageView.class);
    target.mLlTradeLogisticsNum = Utils.findRequiredViewAsType(source, R.id.ll_trade_logistics_num, "field 'mLlTradeLogisticsNum'", LinearLayout.class);
    target.mTvTradeLogisticsNum = Utils.findRequiredViewAsType(source, R.id.tv_trade_logistics_num, "field 'mTvTradeLogisticsNum'", TextView.class);
    target.mTvTradeLogisticsNumAdd = Utils.findRequiredViewAsType(source, R.id.tv_trade_logistics_num_add, "field 'mTvTradeLogisticsNumAdd'", TextView.class);
    target.mLlInteractiveMsgNum = Utils.findRequiredViewAsType(source, R.id.ll_interactive_msg_num, "field 'mLlInteractiveMsgNum'", LinearLayout.class);
    target.mTvInteractiveMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_interactive_msg_num, "field 'mTvInteractiveMsgNum'", TextView.class);
    target.mTvInteractiveMsgNumAdd = Utils.findRequiredViewAsType(source, R.id.tv_interactive_msg_num_add, "field 'mTvInteractiveMsgNumAdd'", TextView.class);
    target.mLlAccountNoticeNum = Utils.findRequiredViewAsType(source, R.id.ll_account_notice_num, "field 'mLlAccountNoticeNum'", LinearLayout.class);
    target.mTvAccountNoticeNum = Utils.findRequiredViewAsType(source, R.id.tv_account_notice_num, "field 'mTvAccountNoticeNum'", TextView.class);
    target.mTvAccountNoticeNumAdd = Utils.findRequiredViewAsType(source, R.id.tv_account_notice_num_add, "field 'mTvAccountNoticeNumAdd'", TextView.class);
    target.mLlServiceNoticeNum = Utils.findRequiredViewAsType(source, R.id.ll_service_notice_num, "field 'mLlServiceNoticeNum'", LinearLayout.class);
    target.mTvServiceNoticeNum = Utils.findRequiredViewAsType(source, R.id.tv_service_notice_num, "field 'mTvServiceNoticeNum'", TextView.class);
    // The id here is tv_service_notice_add, without the _num part its sibling ids carry. Renaming
    // it in the layout means changing this line.
    target.mTvServiceNoticeNumAdd = Utils.findRequiredViewAsType(source, R.id.tv_service_notice_add, "field 'mTvServiceNoticeNumAdd'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    // The back area only gets a listener; the activity has no field for it, so viewRlBack is its
    // only reference here.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    viewRlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four category rows share one handler, so onViewClicked must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.ll_trade_logistics, "method 'onViewClicked'");
    viewLlTradeLogistics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_interactive_msg, "method 'onViewClicked'");
    viewLlInteractiveMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account_notice, "method 'onViewClicked'");
    viewLlAccountNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service_notice, "method 'onViewClicked'");
    viewLlServiceNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessageNoticeSystemAllActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleNum = null;
    target.mIvClear = null;
    target.mLlHasData = null;
    target.mLlNoData = null;
    target.mClassicsHeader = null;
    target.mClassicsFooter = null;
    target.mRvNotice = null;
    target.mTopView = null;
    target.mNestedScrollView = null;
    target.mLlTitle = null;
    target.mTvTitle = null;
    target.mIvBack = null;
    target.mIvFrameBg = null;
    target.mIvFrame = null;
    target.mLlTradeLogisticsNum = null;
    target.mTvTradeLogisticsNum = null;
    target.mTvTradeLogisticsNumAdd = null;
    target.mLlInteractiveMsgNum = null;
    target.mTvInteractiveMsgNum = null;
    target.mTvInteractiveMsgNumAdd = null;
    target.mLlAccountNoticeNum = null;
    target.mTvAccountNoticeNum = null;
    target.mTvAccountNoticeNumAdd = null;
    target.mLlServiceNoticeNum = null;
    target.mTvServiceNoticeNum = null;
    target.mTvServiceNoticeNumAdd = null;
    target.mSmartRefreshLayout = null;

    // Removing the listeners stops the views from calling into the activity through listeners that
    // still capture it, even if the views outlive this binding.
    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewLlTradeLogistics.setOnClickListener(null);
    viewLlTradeLogistics = null;
    viewLlInteractiveMsg.setOnClickListener(null);
    viewLlInteractiveMsg = null;
    viewLlAccountNotice.setOnClickListener(null);
    viewLlAccountNotice = null;
    viewLlServiceNotice.setOnClickListener(null);
    viewLlServiceNotice = null;
  }
}
