/*
 * Binds four views of the system-notice screen into fields of MessageNoticeSystemActivity and
 * clears them again on unbind. The constructors look up each view by resource id under a root
 * view. unbind nulls the same fields so the activity no longer holds them.
 */
package com.galnevex.jfcrowdfunding.activity.message;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnevex.jfcrowdfunding.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageNoticeSystemActivity_ViewBinding implements Unbinder {
  private MessageNoticeSystemActivity target;

  public MessageNoticeSystemActivity_ViewBinding(MessageNoticeSystemActivity target) {
    // Searches from the window's decor view, so this must run after the activity's content view is
    // set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MessageNoticeSystemActivity_ViewBinding(MessageNoticeSystemActivity target, View source) {
    this.target = target;

    target.mLlNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mLlNoData'", LinearLayout.class);
    target.mRvNotice = Utils.findRequiredViewAsType(source, R.id.rv_notice, "field 'mRvNotice'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mLlAskAnswer = Utils.findRequiredViewAsType(source, R.id.ll_ask_answer, "field 'mLlAskAnswer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MessageNoticeSystemActivity target = this.target;
    // A binding is single use: the first unbind clears target, so a second call throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlNoData = null;
    target.mRvNotice = null;
    target.mSmartRefreshLayout = null;
    target.mLlAskAnswer = null;
  }
}
