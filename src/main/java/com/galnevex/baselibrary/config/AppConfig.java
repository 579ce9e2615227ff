/*
 * Exposes one shared instance whose initConfig sets up routing and hands AppManager the Activity
 * lifecycle events. Static getters read cipher settings from JVM system properties on each call.
 */
package com.galnevex.baselibrary.config;

import android.app.Application;

import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.utils.AppManager;

/**
 * 基础库配置（单例 AppConfig.INSTANCE）。
 */
public class AppConfig {

    public static final AppConfig INSTANCE = new AppConfig();

    /**
     * 接口加解密（AndroidDes3Util，3DES/CBC）用的密钥与向量，取系统属性 jf.des3.key、jf.des3.iv，用时现读。
     */
    public static String DES3_KEY() {
        // Yields null when jf.des3.key is unset, since no default is passed; the IV and update-key
        // getters behave the same way.
        return System.getProperty("jf.des3.key");
    }

    public static String DES3_IV() {
        return System.getProperty("jf.des3.iv");
    }

    /**
     * 升级接口（encodeUpdate / decodeUpdate）用的密钥，取系统属性 jf.des3.update.key，向量同上。
     */
    public static String DES3_UPDATE_KEY() {
        return System.getProperty("jf.des3.update.key");
    }

    private AppConfig() {
    }

    /**
     * 在 LibApplication.init 里调用：初始化路由，登记 Activity 栈。
     */
    public void initConfig(Application application) {
        ARouterUtils.init(application);
        // Only Activities created after this registration are reported, so initConfig has to run
        // before the first Activity starts.
        application.registerActivityLifecycleCallbacks(AppManager.getAppManager());
    }
}
