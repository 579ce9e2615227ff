package com.galnevex.baselibrary.utils.normalutils.httputil;

import android.app.Application;

import org.xutils.x;

/**
 * xUtils 网络框架初始化。
 */
public class HttpManager {

    /**
     * 在 Application 里调用一次，之后 x.http() 才可用。
     */
    public static void initX(Application application) {
        x.Ext.init(application);
        x.Ext.setDebug(false);
    }
}
