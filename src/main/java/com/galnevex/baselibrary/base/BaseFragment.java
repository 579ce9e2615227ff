/*
 * Base fragment that repeats BaseActivity's AndPermission wiring, using the fragment itself as the
 * request owner and getContext() for the rationale dialog. A grant is forwarded by request code to
 * the overridable onPermissionSuccess, and denials are ignored. It also hooks the fragment
 * lifecycle and visibility callbacks. Each of these calls super first and then passes the same
 * arguments to the analytics FragmentTrackHelper, so page views are recorded both for hide/show
 * transactions and for user-visible-hint changes.
 */
package com.galnevex.baselibrary.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

public class BaseFragment extends Fragment {
    /**
     * The request code given as type is the value later passed to onPermissionSuccess; each
     * varargs element is one group of permission names.
     */
    void getPermission(int type, String[]... permissionGroups) {
        AndPermission.with(this)
                .requestCode(type).permission(permissionGroups)
                .rationale(new CamerRationaleListener()).callback(new CamerPermissionListener())
                .start();
    }

    class CamerRationaleListener implements RationaleListener {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            // getContext() is read when the rationale is shown, not when the request starts, so it
            // depends on the fragment still being attached at that moment; a detached fragment
            // returns null here.
            AndPermission.rationaleDialog(getContext(), rationale).show();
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

    /**
     * Empty hook for subclasses, called only from the success listener with the original request
     * code.
     */
    protected void onPermissionSuccess(int type, List<String> grantedPermissions) {
    }

    /**
     * The overrides from here down keep the same order: super runs first, then the tracker gets
     * the fragment and the value that was just applied, such as the hidden flag or the created
     * view.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
