// Stand-in for RxTool's RxUI dialogs (com.vondear.rxui.view.dialog), not served: only what this app calls.
package com.vondear.rxui.view.dialog;

/**
 * Only its toast kinds are used by this app (the loading dialogs' cancel(type, text)).
 */
public class RxDialogLoading {

    public enum RxCancelType {normal, error, success, info}

    private RxDialogLoading() {
    }
}
