// Stand-in for AndPermission 1.x (com.yanzhenjie.permission), not served for androidx: only what this app calls.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One permission request of AndPermission.with(..), started by start().
 */
public class Request {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final Activity activity;
    private int requestCode;
    private final List<String> permissions = new ArrayList<>();
    private RationaleListener rationaleListener;
    private PermissionListener callback;

    Request(Activity activity) {
        this.activity = activity;
    }

    public Request requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** One or more groups of permissions, asked together. */
    public Request permission(String[]... permissionGroups) {
        for (String[] group : permissionGroups) {
            permissions.addAll(Arrays.asList(group));
        }
        return this;
    }

    public Request rationale(RationaleListener listener) {
        this.rationaleListener = listener;
        return this;
    }

    public Request callback(PermissionListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Calls onSucceed at once when everything is granted; otherwise shows the rationale (if the
     * user refused before and a RationaleListener is set) or asks the system, then calls
     * onSucceed or onFailed with the permissions still denied.
     */
    public void start() {
        List<String> denied = denied();
        if (denied.isEmpty()) {
            if (callback != null) {
                callback.onSucceed(requestCode, new ArrayList<>(permissions));
            }
            return;
        }
        if (rationaleListener != null) {
            for (String permission : denied) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    rationaleListener.showRequestPermissionRationale(requestCode, new Rationale() {
                        @Override
                        public void cancel() {
                            if (callback != null) {
                                callback.onFailed(requestCode, denied());
                            }
                        }

                        @Override
                        public void resume() {
                            ask();
                        }
                    });
                    return;
                }
            }
        }
        ask();
    }

    private List<String> denied() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private void ask() {
        final List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>();
        // A host that is not an androidx ComponentActivity fails this cast with a
        // ClassCastException; AndPermission 1.x asks the system from its own request Activity
        // instead.
        launcher.add(((ComponentActivity) activity).getActivityResultRegistry().register(
                "and_permission_" + NEXT_KEY.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        launcher.get(0).unregister();
                        if (callback == null) {
                            return;
                        }
                        List<String> denied = denied();
                        if (denied.isEmpty()) {
                            callback.onSucceed(requestCode, new ArrayList<>(permissions));
                        } else {
                            callback.onFailed(requestCode, denied);
                        }
                    }
                }));
        List<String> denied = denied();
        launcher.get(0).launch(denied.toArray(new String[0]));
    }
}
