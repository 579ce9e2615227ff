/*
 * Fragment version of the MVP base. In onCreate it reflects on the direct subclass's first type
 * argument, instantiates that presenter through a no-argument constructor, and attaches this
 * fragment as its view. Toasts use getContext() and skip null or empty text. The loading dialog
 * methods are empty, and onDestroy only calls super.
 */
package com.galnevex.baselibrary.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class BaseMvpFragment<P extends IBasePresenter> extends BaseFragment implements IBaseView {

    private P mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created once per fragment instance, in onCreate, before any view
        // exists, so presenter code must not touch views during attachView.
        initPresenter();
    }

    @Override
    public void showToast(String toast) {
        if (!TextUtils.isEmpty(toast)) {
            // getContext() is null once the fragment is detached, so this should be called only
            // while the fragment is attached.
            Toast.makeText(getContext(), toast, Toast.LENGTH_SHORT).show();
        }
    }

    protected void initPresenter() {
        mPresenter = createPresenter();
        if (null != mPresenter) {
            mPresenter.attachView(this);
        }
    }

    public P getPresenter() {
        return mPresenter;
    }

    // 按子类声明的泛型参数反射创建 Presenter
    private P createPresenter() {
        Type genType = getClass().getGenericSuperclass();
        // For OrderFragment extends BaseMvpFragment<OrderPresenter>, argument 0 is
        // OrderPresenter.class. A raw subclass or a deeper subclass of a parameterized one yields
        // null, and the cast below requires a concrete class, not a type variable.
        if (this instanceof IBaseView && genType instanceof ParameterizedType && ((ParameterizedType) genType).getActualTypeArguments().length > 0) {
            Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            Class cls = (Class) type;
            Object t = getInstance(cls);
            return (P) t;
        }
        return null;
    }

    /**
     * Swallows instantiation and access failures, logs the stack trace and returns null;
     * exceptions thrown by the constructor itself still propagate.
     */
    public static <T> T getInstance(Class cls) {
        T t = null;
        try {
            t = (T) cls.newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return t;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoadingDialog(int currentStatus) {

    }

    @Override
    public void hideLoadingDialog() {

    }
}
