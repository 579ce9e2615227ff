/*
 * Shows the page at a link from the intent extras inside a WebView, with a loading view in front
 * until it finishes. onCreate reads the link and finds the views, then initData sets up zooming
 * and fit-to-width. It also installs a client that hides the loading view when the page finishes,
 * then loads the link if there is one. The WebView is destroyed before the activity's own
 * onDestroy runs.
 */
package com.galnevex.jfcrowdfunding.activity.me;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.base.BaseActivity;

/**
 * 查看发票：shows the issued invoice of an order from its link, read from the same
 * "invoiceDownloadUrl" extra as the invoice download screen.
 */
public class InvoiceViewInvoiceActivity extends BaseActivity {

    Context context;
    private WebView mWebView;
    private LoadingFlashView loadingView;
    private String invoiceDownloadUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_view_invoice);
        context = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            invoiceDownloadUrl = bundle.getString("invoiceDownloadUrl");
        }
        showTitleNameAndBackArrow(getString(R.string.invoice_detail_invoice_apply1), true);

        mWebView = findViewById(R.id.web_view_invoice);
        loadingView = findViewById(R.id.loadingView);
        initData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColorInt(Color.WHITE).autoDarkModeEnable(true).init();
    }

    private void initData() {
        WebSettings settings = mWebView.getSettings();
        // A wide viewport plus overview mode fits a wide page to the screen width. Built-in zoom
        // stays on with the on-screen zoom buttons hidden, so pinch zoom still works.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs for each finished page load, so the loading view shown before loadUrl is
                // hidden when that load ends.
                hideLoadingYD(loadingView);
            }
        });
        // Without a link there is nothing to show.
        if (!TextUtils.isEmpty(invoiceDownloadUrl)) {
            // The loading view is shown only when a load actually starts, so it is not left up
            // with no page to finish.
            showLoadingYD(loadingView, 2);
            mWebView.loadUrl(invoiceDownloadUrl);
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers an activity destroyed before its WebView was found.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
