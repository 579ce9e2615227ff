// Stand-in for RxTool's RxUI dialogs (com.vondear.rxui.view.dialog), not served: only what this app calls.
package com.vondear.rxui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.galnevex.jfcrowdfunding.R;

/**
 * Base of the app's dialogs: no title, transparent window around the content, dimmed behind.
 * With a width scale the window is that share of the screen width, placed by gravity.
 */
public class RxDialog extends Dialog {

    public RxDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public RxDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public RxDialog(Context context) {
        super(context, R.style.rxtool_dialog);
    }

    public RxDialog(Context context, float widthScale, int gravity) {
        super(context, R.style.rxtool_dialog);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthScale);
        params.gravity = gravity;
        getWindow().setAttributes(params);
    }
}
