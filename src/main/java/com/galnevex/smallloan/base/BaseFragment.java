package com.galnevex.smallloan.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Base fragment of this module: keeps the host activity in mActivity and offers the no-data
 * helper the pages share. Each subclass builds its own view in onCreateView.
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
}
