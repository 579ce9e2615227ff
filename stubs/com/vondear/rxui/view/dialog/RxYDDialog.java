// Stand-in for RxTool's RxUI dialogs (com.vondear.rxui.view.dialog), not served: only what this app calls.
package com.vondear.rxui.view.dialog;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Base of the frame-animation loading dialog: an RxDialog.
 */
public class RxYDDialog extends RxDialog {

    public RxYDDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public RxYDDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public RxYDDialog(Context context) {
        super(context);
    }

    public RxYDDialog(Context context, float width, int gravity) {
        super(context, width, gravity);
    }
}
