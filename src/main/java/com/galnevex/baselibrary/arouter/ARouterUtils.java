/*
 * Sets up ARouter once per init/destroy cycle and turns route paths into Intents for the app's
 * screens. init must run before any navigation, because buildIntent and the Application-based
 * navigation use the stored application. Within init the order is fixed: markScanned, then
 * ARouter.init, then each route root's groups wrapped in PathGroup and added.
 */
package com.galnevex.baselibrary.arouter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.Consts;
import com.galnevex.baselibrary.utils.normalutils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 路由跳转工具（ARouter）。
 * init 之后把 ARouter$$Root$$app 列出的路由分组逐个交给 ARouter.addRouteGroup：
 * 在 JVM 上没有 dex 可扫描（ApplicationInfo.sourceDir 为空，扫描会让 ARouter.init 失败），
 * 所以 init 前把当前版本记为“已扫描”，ARouter 只读它的（空）缓存，分组由这里加入。
 * 路由表按类名加载（与 ARouter 相同）。
 * 跳转：由 ARouter 按路径查出目标 Activity，再用 Intent 打开。ARouter 1.5.2 自己打开 Activity 时
 * 调用 android.support.v4.app.ActivityCompat，而应用用的是 androidx，没有这个类；应用也没有拦截器。
 * 与 ARouter 一样：非 Activity 的 Context 加 FLAG_ACTIVITY_NEW_TASK，找不到路由时只记日志。
 */
public class ARouterUtils {

    /**
     * Each root is loaded in its own try, so a missing class is logged and the other root still
     * registers.
     */
    private static final String[] ROUTE_ROOTS = {"com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$smallloan"};

    private static boolean isInit = false;
    private static Application application;

    public static void init(Application application) {
        // Stored before the isInit check, so a repeated init swaps the Context used for Intents
        // without loading the routes again.
        ARouterUtils.application = application;
        if (isInit) {
            return;
        }
        markScanned(application);
        ARouter.init(application);
        for (String root : ROUTE_ROOTS) {
            Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
            try {
                ((IRouteRoot) Class.forName(root).newInstance()).loadInto(groups);
                for (Map.Entry<String, Class<? extends IRouteGroup>> entry : groups.entrySet()) {
                    // The root's key is the path-style group name, and PathGroup applies it to
                    // every RouteMeta of that table.
                    ARouter.getInstance().addRouteGroup(new PathGroup(entry.getKey(), entry.getValue().newInstance()));
                }
            } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
                LogUtil.e("ARouterUtils", "route tables not loaded: " + e);
            }
        }
        // Set only after all roots are tried; a runtime exception from a table leaves it false, so
        // a later init runs the whole setup again.
        isInit = true;
    }

    /**
     * 把当前版本写进 ARouter 的缓存记录（SP_AROUTER_CACHE），ARouter.init 就不再扫描 dex。
     */
    private static void markScanned(Application application) {
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            // commit() writes synchronously, so the record is in place when ARouter.init reads it
            // right after.
            application.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit()
                    .putString(Consts.LAST_VERSION_NAME, info.versionName)
                    .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                    .commit();
        } catch (PackageManager.NameNotFoundException e) {
            // In that case nothing is written, and ARouter.init does its own version check.
            LogUtil.e("ARouterUtils", "package info: " + e);
        }
    }

    public static void navigation(String path) {
        navigation(path, null);
    }

    public static void navigation(String path, Bundle bundle) {
        Intent intent = buildIntent(path, bundle);
        if (intent != null) {
            // application is not an Activity, so the new-task flag is always needed here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        }
    }

    /**
     * 以 startActivityForResult 方式打开，结果回到 activity 的 onActivityResult(requestCode, ...)。
     */
    public static void navigation(String path, Bundle bundle, Activity activity, int requestCode) {
        Intent intent = buildIntent(path, bundle);
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 按路径查路由表得到目标 Activity 的 Intent（带上 bundle），没有该路由时为 null。
     */
    private static Intent buildIntent(String path, Bundle bundle) {
        // build takes the group from the path, e.g. "SmallLoan" from
        // "/SmallLoan/LoanHomeActivity". completion then looks up the path and sets the
        // destination class.
        Postcard postcard = ARouter.getInstance().build(path);
        try {
            LogisticsCenter.completion(postcard);
        } catch (NoRouteFoundException e) {
            LogUtil.e("ARouterUtils", "no route: " + path);
            return null;
        }
        // Only the destination is taken from the postcard; extras come solely from bundle.
        Intent intent = new Intent(application, postcard.getDestination());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    public static void destroy() {
        if (isInit) {
            // After this the next init runs the full setup again, while application stays set.
            ARouter.getInstance().destroy();
            isInit = false;
        }
    }

    /**
     * 路由表里的 RouteMeta 分组名是小写，与路径里的分组（如 "/Goods/..." 的 "Goods"）不同；
     * addRouteGroup 要求两者一致，所以装载时把分组名改成路径里的分组名。
     */
    private static class PathGroup implements IRouteGroup {
        private final String group;
        private final IRouteGroup routeGroup;

        PathGroup(String group, IRouteGroup routeGroup) {
            this.group = group;
            this.routeGroup = routeGroup;
        }

        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            // The wrapped table fills a scratch map first, so each RouteMeta can be retagged
            // before it reaches ARouter's map.
            Map<String, RouteMeta> metas = new HashMap<>();
            routeGroup.loadInto(metas);
            for (Map.Entry<String, RouteMeta> entry : metas.entrySet()) {
                // For example, a route tagged "smallloan" becomes "SmallLoan". setGroup returns
                // the same RouteMeta, so it can be stored directly.
                atlas.put(entry.getKey(), entry.getValue().setGroup(group));
            }
        }
    }
}
