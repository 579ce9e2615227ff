// Stand-in for AndPermission 1.x (com.yanzhenjie.permission), not served for androidx: only what this app calls.
package com.yanzhenjie.permission;

/**
 * Called instead of asking when the user already refused one of the permissions once.
 */
public interface RationaleListener {
    void showRequestPermissionRationale(int requestCode, Rationale rationale);
}
