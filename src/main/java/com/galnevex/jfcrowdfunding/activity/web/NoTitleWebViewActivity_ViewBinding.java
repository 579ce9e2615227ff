/*
 * Connects the activity's view fields and click handlers to its layout, and disconnects them
 * again. The constructor finds each required view by id under the given root, casts it to the
 * field's type and assigns it. The settings and right-text views both get debounced listeners that
 * call onViewClicked. unbind clears the fields and listeners and may run only once.
 */
package com.galnevex.jfcrowdfunding.activity.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.jfcrowdfunding.R;

public class NoTitleWebViewActivity_ViewBinding implements Unbinder {
  private NoTitleWebViewActivity target;

  private View rlSettingsView;
  private View rlRightTxtView;

  public NoTitleWebViewActivity_ViewBinding(NoTitleWebViewActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public NoTitleWebViewActivity_ViewBinding(final NoTitleWebViewActivity target, View source) {
    this.target = target;

    // A required lookup throws an exception naming the field if the id is missing from the layout.
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mLlTitle'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_settings, "field 'mRlSettings' and method 'onViewClicked'");
    target.mRlSettings = Utils.castView(view, R.id.rl_settings, "field 'mRlSettings'", RelativeLayout.class);
    // Kept only so unbind can detach this listener later.
    rlSettingsView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to onViewClicked,
    // which switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mIvSettings = Utils.findRequiredViewAsType(source, R.id.iv_settings, "field 'mIvSettings'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_right_txt, "field 'mRlRightTxt' and method 'onViewClicked'");
    target.mRlRightTxt = Utils.castView(view, R.id.rl_right_txt, "field 'mRlRightTxt'", RelativeLayout.class);
    rlRightTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvRightName = Utils.findRequiredViewAsType(source, R.id.tv_right_name, "field 'mTvRightName'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    NoTitleWebViewActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlTitle = null;
    target.mRlSettings = null;
    target.mIvSettings = null;
    target.mRlRightTxt = null;
    target.mTvRightName = null;
    target.mProgressBar = null;
    target.mWebView = null;

    // Listeners are removed so the views no longer call back into the released activity.
    rlSettingsView.setOnClickListener(null);
    rlSettingsView = null;
    rlRightTxtView.setOnClickListener(null);
    rlRightTxtView = null;
  }
}
