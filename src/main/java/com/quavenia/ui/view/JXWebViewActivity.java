/*
 * Loads the URL passed in EXTRA_WEBVIEW_URL into a WebView with JavaScript and DOM storage on. It
 * copies the page's load progress and title into the header. The header's back arrow and the
 * system back key both go through onBackPressed, which steps back through the page history before
 * it closes the screen. The WebView is destroyed together with the activity.
 */
package com.quavenia.ui.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavenia.ui.R;

/**
 * Shows the web page EXTRA_WEBVIEW_URL inside the chat module, titled by the page.
 */
public class JXWebViewActivity extends JXBaseFragmentActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jx_activity_webview);
        final TextView tvTitle = (TextView) findViewById(R.id.jx_tv_title);
        final ProgressBar pbWeb = (ProgressBar) findViewById(R.id.jx_pb_web);
        findViewById(R.id.jx_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView = (WebView) findViewById(R.id.jx_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient makes links followed inside the page load in this WebView instead
        // of being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pbWeb.setProgress(newProgress);
                // The bar shows while progress is below 100 and hides at 100, so it reappears for
                // each later page load.
                pbWeb.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                tvTitle.setText(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("EXTRA_WEBVIEW_URL"));
    }

    /**
     * Back goes back in the page's history first.
     */
    @Override
    public void onBackPressed() {
        // Example: after opening a link inside the page, the first back returns to the first page
        // and only the second back closes the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources when the screen goes away.
        webView.destroy();
        super.onDestroy();
    }
}
