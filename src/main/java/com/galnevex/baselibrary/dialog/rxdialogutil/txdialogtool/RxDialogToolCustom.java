/*
 * Keeps at most one network loading dialog in a static field. loadingHttp closes any previous
 * dialog before it builds and shows a new one. loadingHttpCancel cancels the dialog if it is
 * showing and drops the reference.
 */
package com.galnevex.baselibrary.dialog.rxdialogutil.txdialogtool;

import android.content.Context;

import com.galnevex.baselibrary.dialog.rxdialogutil.RxDialogLoadingCustom;

/**
 * 网络请求时的加载框：同一时间只有一个，loadingHttp 打开，loadingHttpCancel 关闭。
 */
public class RxDialogToolCustom {

    private static RxDialogLoadingCustom rxDialogLoading;

    /**
     * 显示加载框（已有的先关掉）。
     */
    public static void loadingHttp(Context context, String text) {
        loadingHttpCancel();
        rxDialogLoading = new RxDialogLoadingCustom(context);
        rxDialogLoading.setCanceledOnTouchOutside(false);
        rxDialogLoading.setLoadingText(text);
        rxDialogLoading.show();
    }

    public static void loadingHttpCancel() {
        if (rxDialogLoading != null) {
            if (rxDialogLoading.isShowing()) {
                rxDialogLoading.cancel();
            }
            // The reference is cleared even when the dialog is no longer showing, so the old
            // dialog and its Context are not kept.
            rxDialogLoading = null;
        }
    }
}
