// Stand-in for AndPermission 1.x (com.yanzhenjie.permission), not served for androidx: only what this app calls.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Runtime permissions: AndPermission.with(activity or fragment).requestCode(..).permission(..)
 * .rationale(..).callback(..).start(). The request goes through the hosting Activity (an
 * androidx ComponentActivity, as every screen of the app is).
 */
public class AndPermission {

    private AndPermission() {
    }

    public static Request with(@NonNull Activity activity) {
        return new Request(activity);
    }

    /** The fragment must be attached: the request goes through its Activity. */
    public static Request with(@NonNull Fragment fragment) {
        return new Request(fragment.requireActivity());
    }

    /**
     * A dialog explaining why the permission is needed: "去授权" resumes the request, "取消"
     * cancels it. Call show() on it.
     */
    public static AlertDialog.Builder rationaleDialog(@NonNull Context context, @NonNull final Rationale rationale) {
        return new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("权限申请")
                .setMessage("您之前拒绝过此权限，没有它该功能无法使用，请允许授权。")
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rationale.resume();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rationale.cancel();
                    }
                });
    }
}
