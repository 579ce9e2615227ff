/*
 * MVP base activity that builds its presenter by reflection and ties it to the activity's
 * lifecycle. In onCreate, after BaseActivity has set the context fields, initPresenter reads the
 * first type argument declared by the direct subclass. It instantiates that class through its
 * no-argument constructor and attaches this activity as the view. onDestroy detaches it.
 * Subclasses that give no concrete type argument, or whose presenter cannot be instantiated, get a
 * null presenter, and every use below checks for null.
 */
package com.galnevex.baselibrary.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class BaseMvpActivity <P extends IBasePresenter> extends BaseActivity   implements IBaseView {

    private P mPresenter;

    @Override
    protected  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();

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
        // this instanceof IBaseView is always true here. Example: for LoginActivity extends
        // BaseMvpActivity<LoginPresenter>, genType is BaseMvpActivity<LoginPresenter> and argument
        // 0 is LoginPresenter.class. A raw subclass, or a grandchild whose direct parent is not
        // parameterized, fails the check and returns null.
        if (this instanceof IBaseView && genType instanceof ParameterizedType && ((ParameterizedType) genType).getActualTypeArguments().length > 0) {
            Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            // The argument must be a concrete class; a type variable such as P in a generic
            // intermediate subclass is not a Class, and this cast throws.
            Class cls = (Class) type;
            Object t = getInstance(cls);
            return (P) t;
        }
        return null;
    }

    /**
     * Returns null instead of throwing when the class is abstract or lacks an accessible
     * no-argument constructor, so initPresenter then leaves the presenter unset.
     */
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching here keeps the presenter from handing out this activity after it is destroyed.
        if (getPresenter() != null) {
            getPresenter().detachView();
        }
    }

    @Override
    public void showToast(String str) {
        // Null or empty messages are skipped, so callers can pass server messages without checking
        // them.
        if (!TextUtils.isEmpty(str)) {
            Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoadingDialog(int currentStatus) {

    }

}
