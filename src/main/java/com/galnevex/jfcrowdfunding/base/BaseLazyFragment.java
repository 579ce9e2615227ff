/*
 * Fragment base that defers a one-time lazyLoad until the fragment is first visible. onCreateView
 * takes the subclass's layout. onViewCreated then binds ButterKnife and runs bindViews,
 * processLogic and setListener before the first visibility check. Show/hide transactions
 * (onHiddenChanged) and pager hints (setUserVisibleHint) both route through onVisible and
 * onInVisible. Every lazyLoad call is guarded by mIsFirstVisible, which is then cleared, so
 * lazyLoad runs once unless a subclass resets the flag. Page events go to the analytics helper at
 * view creation, hidden changes, hints, resume and pause.
 */
package com.galnevex.jfcrowdfunding.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;

public abstract class BaseLazyFragment extends Fragment {

    /**
     * Host activity, captured in onViewCreated; it is null before that point.
     */
    protected Activity mContext;
    private Unbinder mUnBinder;
    /**
     * Cleared right after the first lazyLoad, so later visibility changes do not load again.
     */
    protected boolean mIsFirstVisible = true;

    /**
     * rootView，用于通过view去查找一些组件
     */
    protected View rootView;

    /**
     * 这个方法是子类加载自己的布局文件的地方
     *
     * @param inflater  初始化布局的inflater
     * @param container 容器
     * @return View
     */
    protected abstract View loadViewLayout(LayoutInflater inflater, ViewGroup container);

    /**
     * 初始化各个控件
     */
    protected abstract void bindViews(View view);

    /**
     * 用来实现Fragment的业务逻辑实现
     */
    protected abstract void processLogic();

    /**
     * 这个方法用来Fragment点击事件监听
     */
    protected abstract void setListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return loadViewLayout(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        rootView = view;
        // Binding happens before initView so bindViews and processLogic can use the bound fields.
        // The Unbinder exists only after this line and is released in onDestroy.
        mUnBinder = ButterKnife.bind(this, view);
        initView(view);
        boolean isSupportHidden = isHidden();
        // getUserVisibleHint defaults to true, so outside a pager the load runs here on view
        // creation. A fragment that starts hidden loads later, when it is shown.
        if (!isSupportHidden && getUserVisibleHint()) {
            if (mIsFirstVisible) {
                lazyLoad();
                mIsFirstVisible = false;
            }
        }
        FragmentTrackHelper.onFragmentViewCreated(BaseLazyFragment.this,view,savedInstanceState);
    }


    /**
     * 在 rootView 中通过 findViewById 查找控件
     *
     * @param id  id
     * @param <E> view
     * @return rootView.findViewById 的结果
     **/
    protected <E extends View> E get(int id) {
        // Usable only from onViewCreated onward, once rootView is set.
        return rootView.findViewById(id);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            onVisible();
        } else {
            onInVisible();
        }
        FragmentTrackHelper.trackOnHiddenChanged(this,hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // This can be called before the view exists. onVisible then skips lazyLoad because the
        // fragment is not resumed, and onViewCreated performs the load later if the hint is still
        // true.
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInVisible();
        }
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * 通过这个方法判断，Fragment是否是第一次显示
     */
    protected void onVisible() {

        // Example: a fragment added hidden is resumed but not loaded. Its first show runs
        // lazyLoad, and a later hide/show pair finds mIsFirstVisible false and does nothing.
        if (mIsFirstVisible && isResumed()) {
            lazyLoad();
            mIsFirstVisible = false;
        }
    }


    /**
     * 懒加载
     */
    protected void lazyLoad() {
    }

    /**
     * 通过这个方法判断，Fragment是否隐藏
     */
    protected void onInVisible() {

    }

    /**
     * 初始化逻辑：绑定-->业务逻辑-->监听事件
     *
     * @param view v
     */
    private void initView(View view) {
        // The order matters: views are bound before the logic uses them, and listeners are
        // attached last.
        bindViews(view);
        processLogic();
        setListener();
    }

    /**
     * 展示Loading 动画 在主线程运行.
     */
    protected void showLoadingYD(LoadingFlashView loadingView,int loadingStatus) {
        if (loadingView.getVisibility() == View.GONE) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showLoading(loadingStatus);
        }
    }

    /**
     * 隐藏Loading 动画 在主线程运行.
     */
    protected void hideLoadingYD(LoadingFlashView loadingView) {
        // Unlike the activity version, this hides the view and stops the animation whatever its
        // current visibility.
        if (null != loadingView) {
            loadingView.setVisibility(View.GONE);
            loadingView.hideLoading();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings. It relies on onViewCreated having run, since that is
        // where mUnBinder is set.
        mUnBinder.unbind();
    }


    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(BaseLazyFragment.this);

    }
    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(BaseLazyFragment.this);
    }
}
