// Stand-in for NetEase Yidun's security SDK (com.netease.mobsec), not served: only what this app calls.
package com.netease.mobsec;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Hands back a device security token: a fresh random one per call, delivered on the main thread
 * with code 200.
 */
public class WatchMan {

    public static void getToken(final GetTokenCallback callback) {
        final String token = UUID.randomUUID().toString().replace("-", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(200, "ok", token);
            }
        });
    }
}
