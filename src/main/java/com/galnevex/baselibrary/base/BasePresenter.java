/*
 * Presenter base that creates its model by reflection from the subclass's first type argument
 * while the field initializer runs. It holds the view only through a weak reference set by
 * attachView and cleared by detachView. isViewAttach requires both a live reference and a referent
 * that has not been collected.
 */
package com.galnevex.baselibrary.base;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class BasePresenter<M extends IBaseModel> implements IBasePresenter {

    /**
     * Field initializers run before the subclass constructor body, so an overriding createModel
     * cannot rely on the subclass's own fields being set yet.
     */
    M model = createModel();

    // 按子类声明的泛型参数反射创建 Model
    public M createModel() {
        Type genType = getClass().getGenericSuperclass();
        // For LoginPresenter extends BasePresenter<LoginModel>, argument 0 is LoginModel.class.
        // Without a concrete type argument on the direct subclass, model stays null.
        if (this instanceof IBasePresenter && genType instanceof ParameterizedType && ((ParameterizedType) genType).getActualTypeArguments().length > 0) {
            Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            Class cls = (Class) type;
            Object t = getInstance(cls);
            return (M) t;
        }
        return null;
    }

    public static <T> T getInstance(Class cls) {
        T t = null;
        try {
            t = (T) cls.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return t;
    }

    public M getModel() {
        return model;
    }

    /**
     * A weak reference lets the activity or fragment be collected even if the presenter outlives
     * it.
     */
    private WeakReference<IBaseView> mViewRef;

    @Override
    public void attachView(IBaseView view) {
        mViewRef = new WeakReference<>(view);
    }

    /**
     * The result is null once the view is collected, and mViewRef itself is null before attachView
     * and after detachView, so callers check isViewAttach first.
     */
    public IBaseView getView() {
        return mViewRef.get();
    }

    @Override
    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    @Override
    public boolean isViewAttach() {
        return mViewRef != null && mViewRef.get() != null;
    }

    @Override
    public boolean isViewNoAccach() {
        return !isViewAttach();
    }


}
