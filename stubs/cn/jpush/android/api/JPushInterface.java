// Stand-in for JPush (cn.jpush.android.api), not served: the calls are accepted and kept, no push service runs.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static boolean inited;
    private static String alias;

    public static void init(Context context) {
        inited = true;
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    /** The alias last set (null when deleted or never set). */
    public static String getAlias() {
        return alias;
    }

    public static boolean isInited() {
        return inited;
    }
}
