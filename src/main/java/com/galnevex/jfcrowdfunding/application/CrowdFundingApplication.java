package com.galnevex.jfcrowdfunding.application;

import com.blankj.utilcode.util.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.utils.normalutils.LogUtil;
import com.galnevex.baselibrary.utils.normalutils.SPUtils;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

/**
 * The app's Application. The base module (LibApplication) sets the static application and context
 * and, once the policy is agreed, starts routing, HTTP and image loading; init here starts what
 * the app's own code needs on top of that. Like the base module it waits for the agreement:
 * IndexActivity calls init right after the user agrees, and later starts run it in onCreate.
 * On the very first start it also marks the start as the first, so IndexActivity shows the guide.
 */
public class CrowdFundingApplication extends LibApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // 首次安装：标记首次启动，IndexActivity 读到后打开引导页并清除该标记
        if (!getSharedPreferences(SPUtils.FILE_NAME, MODE_PRIVATE).contains("isFirstStart")) {
            SPUtils.put(this, "isFirstStart", true);
        }
        /**首次进不初始化！同意隐私政策后执行！**/
        try {
            if (SPUtils.getAgreePolicy(this)) {
                init();
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "app sdk init exception");
        }
    }

    /**
     * Runs after LibApplication.init, once per process.
     */
    public static void init() {
        // 工具类（ToastUtils、StringUtils 等取应用的 Context）
        Utils.init(application);
        // SimpleDraweeView 与 Fresco.newDraweeControllerBuilder 的前提
        Fresco.initialize(application);
        // 极光推送：同意隐私政策后才允许采集并启动（拒绝时 IndexActivity 关闭采集）
        JCollectionAuth.setAuth(context, true);
        JPushInterface.init(context);
    }
}
