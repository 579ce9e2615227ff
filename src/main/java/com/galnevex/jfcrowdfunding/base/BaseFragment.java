package com.galnevex.jfcrowdfunding.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.galnevex.baselibrary.dialog.LoadingFlashView;

/**
 * App base fragment: keeps the host activity in mActivity and offers the loading and no-data
 * helpers the screens share. Each subclass builds its own view in onCreateView.
 */
public class BaseFragment extends com.galnevex.baselibrary.base.BaseFragment {

    /**
     * The host activity, set on attach; null before the fragment is first attached.
     */
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    /**
     * 创建页面的 presenter；子类按需覆写并自行调用
     */
    public void initPresenter() {
    }

    /**
     * @param v    无数据布局
     * @param show 是否显示
     */
    public void doHideNoDataView(View v, boolean show) {
        if (show) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * 展示Loading 动画 在主线程运行.
     */
    protected void showLoadingYD(LoadingFlashView loadingView, int loadingStatus) {
        if (loadingView.getVisibility() == View.GONE) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showLoading(loadingStatus);
        }
    }

    /**
     * 隐藏Loading 动画 在主线程运行.
     */
    protected void hideLoadingYD(LoadingFlashView loadingView) {
        if (null == loadingView) {
            return;
        }
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
            loadingView.hideLoading();
        }
    }
}
