// Stand-in for NetEase one-click login (com.netease.nis.quicklogin), not served: only what this app calls.
package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import java.util.UUID;

/**
 * One-click login asks the carrier for the SIM's number. There is no carrier network here, so
 * prefetching the number fails (the app then falls back to its SMS-code login) and, with no
 * number prefetched, onePass fails too. No auth page is ever opened.
 */
public class QuickLogin {
    private static QuickLogin instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UnifyUiConfig uiConfig;
    private String ydToken;

    private QuickLogin() {
    }

    public static synchronized QuickLogin getInstance() {
        if (instance == null) {
            instance = new QuickLogin();
        }
        return instance;
    }

    public void prefetchMobileNumber(final QuickLoginPreMobileListener listener) {
        ydToken = UUID.randomUUID().toString().replace("-", "");
        final String token = ydToken;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetMobileNumberError(token, "预取号失败：未检测到运营商网络");
            }
        });
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
        this.uiConfig = config;
    }

    public void onePass(final QuickLoginTokenListener listener) {
        final String token = ydToken;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetTokenError(token, "获取token失败：未预取号");
            }
        });
    }

    /**
     * Closes the auth page; none is open here.
     */
    public void quitActivity() {
    }

    /**
     * Forgets the prefetch token and the auth page's configuration.
     */
    public void clearScripCache(Context context) {
        ydToken = null;
        uiConfig = null;
    }
}
