// Stand-in for UMeng share (com.umeng.socialize), not served: only what this app calls.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Receives the activity results of share client apps. ShareAction starts no client app here (none
 * is installed), so no share is waiting for a result.
 */
public class UMShareAPI {
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // no share client app was started, so there is no pending share to finish
    }
}
