/*
 * Reports whether QQ or WeChat is installed; both checks pass a fixed package name to one shared
 * package-manager lookup.
 */
package com.galnevex.jfcrowdfunding.interfacerequestutils.wechatutils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 检查分享目标客户端是否安装.
 */
public class MMessageAct {

    /**
     * 是否安装了QQ
     */
    public static boolean checkQQ(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    /**
     * 是否安装了微信
     */
    public static boolean checkWeChat(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // An unknown package throws NameNotFoundException, which is read as not installed;
            // flags 0 asks for no extra package details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
