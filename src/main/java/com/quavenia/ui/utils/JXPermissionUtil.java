package com.quavenia.ui.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and tells the callback whether all of them were granted.
 */
public class JXPermissionUtil {
    private int pendingRequestCode = -1;
    private OnPermissionCallback pendingCallback;

    /**
     * Calls onGranted at once when every permission is already held; otherwise asks the user for
     * the missing ones, and the activity forwards the answer to onRequestPermissionsResult.
     */
    public void requestPermissions(Activity activity, int requestCode, String[] permissions, OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        pendingRequestCode = requestCode;
        pendingCallback = callback;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != pendingRequestCode || pendingCallback == null) {
            return;
        }
        OnPermissionCallback callback = pendingCallback;
        pendingCallback = null;
        pendingRequestCode = -1;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }

    public interface OnPermissionCallback {
        void onGranted();

        void onDenied();
    }
}
