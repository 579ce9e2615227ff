/*
 * Listener held by ClickCallBack, called with a type, a company id, a tenant id and a password.
 */
package com.quavenia.ui.callback;

public interface OnClickCallback {
    void clickInit(int type, String companyId, String tenantId, String password);
}
