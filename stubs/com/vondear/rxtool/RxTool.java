// Stand-in for RxTool (com.vondear.rxtool), not served: only what this app calls.
package com.vondear.rxtool;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Holds the application context, set once by init (the Application does it) and read by
 * getContext and the toasts.
 */
public class RxTool {

    @SuppressLint("StaticFieldLeak")
    private static Context context;

    private RxTool() {
    }

    public static void init(Context context) {
        RxTool.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
