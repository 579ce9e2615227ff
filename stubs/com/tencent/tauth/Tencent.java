// Stand-in for the QQ SDK (com.tencent.tauth), not served: only what this app calls.
package com.tencent.tauth;

public class Tencent {
    private static boolean permissionGranted;

    /**
     * Records whether the user has agreed to the privacy terms the QQ SDK needs.
     */
    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }
}
