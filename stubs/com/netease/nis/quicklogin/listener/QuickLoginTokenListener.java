// Stand-in for NetEase one-click login (com.netease.nis.quicklogin), not served: only what this app calls.
package com.netease.nis.quicklogin.listener;

public interface QuickLoginTokenListener {
    void onGetTokenSuccess(String YDToken, String accessCode);

    void onGetTokenError(String YDToken, String msg);
}
