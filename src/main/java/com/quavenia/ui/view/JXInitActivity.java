/*
 * Reads which chat to open from the intent extras and stores a non-empty suborg id on both the UI
 * helper and the McsUser singleton. It then asks JXAccountHelper to initialise the MCS request.
 * When the result comes back, a failure shows a toast, and a success hands chat type, key, title
 * and extend data to the OnClickCallback held by ClickCallBack, if one is set. Either way the
 * activity then finishes, so it lives only for that one request.
 */
package com.quavenia.ui.view;

import android.os.Bundle;
import android.text.TextUtils;

import com.quavenia.im.chat.manager.JXImManager;
import com.quavenia.ui.JXAccountHelper;
import com.quavenia.ui.JXUiHelper;
import com.quavenia.ui.R;
import com.quavenia.ui.callback.ClickCallBack;
import com.quavenia.ui.callback.OnClickCallback;
import com.quavenia.ui.utils.JXCommonUtils;

/**
 * Entry page of the chat module: logs the visitor in, then hands the chat to open (type, key,
 * title, extend data from the extras) to the app's init callback, and closes.
 */
public class JXInitActivity extends JXBaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jx_activity_init);
        // Without the extra the chat type is 24.
        final int chatType = getIntent().getIntExtra("EXTRA_CHAT_TYPE", 24);
        final String chatKey = getIntent().getStringExtra("EXTRA_CHAT_KEY");
        final String title = getIntent().getStringExtra("EXTRA_CHAT_TITLE_KEY");
        final String extendData = getIntent().getStringExtra("EXTRA_CHAT_EXTEND_DATE");
        String suborgId = getIntent().getStringExtra("EXTRA_SUBORG_ID_KEY");
        // An absent or empty suborg id leaves the values already held by both singletons
        // unchanged.
        if (!TextUtils.isEmpty(suborgId)) {
            JXUiHelper.getInstance().setSuborgId(suborgId);
            JXImManager.McsUser.getInstance().setSuborgId(suborgId);
        }
        JXAccountHelper.getInstance().initMcsRequest(this, new JXAccountHelper.OnInitMcsRequestCallback() {
            @Override
            public void onInitMcsResult(final int code) {
                // runOnUiThread moves the toast, the app callback and finish onto the UI thread,
                // whichever thread delivered the result.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the activity is already finishing when the result arrives, the result
                        // is dropped: no toast and no callback.
                        if (isFinishing()) {
                            return;
                        }
                        if (code != JXAccountHelper.MCS_INIT_SUCCESS) {
                            JXCommonUtils.showToast(getApplicationContext(), getString(R.string.jx_request_customerFailed));
                        } else {
                            OnClickCallback callback = ClickCallBack.getIntence().getOnClickCallback();
                            if (callback != null) {
                                callback.clickInit(chatType, chatKey, title, extendData);
                            }
                        }
                        // Reached after both outcomes, so a failed init does not leave the user on
                        // this empty page.
                        finish();
                    }
                });
            }
        });
    }
}
