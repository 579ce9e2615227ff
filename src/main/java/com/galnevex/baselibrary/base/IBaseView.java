/*
 * Contract the presenter calls on its view: toasts and loading dialogs.
 */
package com.galnevex.baselibrary.base;

public interface IBaseView {

    void showToast(String toast);

    void showLoadingDialog(int currentStatus);

    void hideLoadingDialog();

}
