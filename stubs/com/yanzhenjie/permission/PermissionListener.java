// Stand-in for AndPermission 1.x (com.yanzhenjie.permission), not served for androidx: only what this app calls.
package com.yanzhenjie.permission;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Result of a request started with AndPermission.with(..).start(); requestCode is the one given
 * to requestCode(..).
 */
public interface PermissionListener {
    void onSucceed(int requestCode, @NonNull List<String> grantPermissions);

    void onFailed(int requestCode, @NonNull List<String> deniedPermissions);
}
