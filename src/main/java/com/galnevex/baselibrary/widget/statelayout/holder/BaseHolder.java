package com.galnevex.baselibrary.widget.statelayout.holder;

import android.widget.TextView;

/**
 * 状态视图的基础容器对象
 *
 */

public class BaseHolder {
    /**
     * The state view's tip label, a public field that callers read directly.
     */
    public TextView tvTip;
}
