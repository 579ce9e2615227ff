/*
 * Tracks live activities in creation order as the lifecycle callback registered on the
 * Application. Each created activity is pushed and each destroyed one is removed, so
 * currentActivity returns the most recently created activity that is still alive. Only creation
 * and destruction are tracked, so that activity need not be the one in front. The single instance
 * comes from getAppManager.
 */
package com.galnevex.baselibrary.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Stack;

/**
 * Activity 栈：作为 ActivityLifecycleCallbacks 注册到 Application（AppConfig.initConfig），
 * 创建时入栈、销毁时出栈，currentActivity 为栈顶（最后创建且未销毁的）。
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {

    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 当前 Activity，栈为空时为 null。
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityStack.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removes the activity wherever it sits in the stack, not only at the top; an activity
        // that was never added is ignored.
        activityStack.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
