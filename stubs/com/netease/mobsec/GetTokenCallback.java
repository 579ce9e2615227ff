// Stand-in for NetEase Yidun's security SDK (com.netease.mobsec), not served: only what this app calls.
package com.netease.mobsec;

public interface GetTokenCallback {
    void onResult(int code, String reason, String token);
}
