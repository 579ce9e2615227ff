/*
 * Presenter contract: attach or detach a view and query attachment.
 */
package com.galnevex.baselibrary.base;

public interface IBasePresenter {
    void attachView(IBaseView view);
    void detachView();
    boolean isViewAttach();
    boolean isViewNoAccach();
}
