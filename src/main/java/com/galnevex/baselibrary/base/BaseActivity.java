/*
 * Base activity that keeps itself in the context and activity fields and wraps AndPermission
 * runtime permission requests. getPermission starts a request under a caller-chosen request code.
 * The rationale listener shows the library's rationale dialog on the stored context. When
 * permissions are granted, the success listener forwards the code and the granted names to
 * onPermissionSuccess, which subclasses override. Denials reach an empty onFailed, and the loading
 * dialog methods are empty hooks.
 */
package com.galnevex.baselibrary.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

public class BaseActivity extends AppCompatActivity {
    protected AppCompatActivity activity;
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These fields are assigned here, not at construction, and the rationale listener reads
        // context, so getPermission must not run before onCreate.
        context = this;
        activity = this;
    }

    /**
     * type becomes the request code and comes back unchanged as the first argument of
     * onPermissionSuccess, so one activity can tell several requests apart; each varargs element
     * is a group of permission names.
     */
    void getPermission(int type, String[]... permissionGroups) {
        AndPermission.with(this)
                .requestCode(type).permission(permissionGroups)
                .rationale(new CamerRationaleListener()).callback(new CamerPermissionListener())
                .start();
    }

    /**
     * Empty hook for subclasses, reached only through CamerPermissionListener.onSucceed; nothing
     * is called for denied requests.
     */
    protected void onPermissionSuccess(int type, List<String> grantedPermissions) {
    }

    public void showLoadingDialog(Context context) {
    }

    public void hideLoadingDialog() {
    }

    class CamerRationaleListener implements RationaleListener {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            AndPermission.rationaleDialog(context, rationale).show();
        }
    }


    class CamerPermissionListener implements PermissionListener {

        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。

            // 这里的requestCode就是申请时设置的requestCode。
            // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
            onPermissionSuccess(requestCode, grantPermissions);
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
        }
    }
}
