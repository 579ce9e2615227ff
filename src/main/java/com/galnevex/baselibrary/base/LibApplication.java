/*
 * Application class that stores itself in static fields, installs MultiDex, and runs SDK setup
 * only after the user has agreed to the privacy policy. init configures AppConfig, HttpManager and
 * RxTool, and copies the saved user token into Cons.token. It then installs a Picasso loader for
 * NineGridView, replaces the Picasso singleton, and resolves the device id. The static map
 * builders then put that device id, fixed device fields, the app version and the current time into
 * common request parameters. Because init is public static and reads only the static fields, it
 * can also run later, after onCreate has assigned them.
 */
package com.galnevex.baselibrary.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.multidex.MultiDex;

import com.galnevex.baselibrary.R;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.config.AppConfig;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.utils.normalutils.AppUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.LogUtil;
import com.galnevex.baselibrary.utils.normalutils.MacUtils;
import com.galnevex.baselibrary.utils.normalutils.SPUtils;
import com.galnevex.baselibrary.utils.normalutils.SystemPropertiesInvoker;
import com.galnevex.baselibrary.utils.normalutils.httputil.HttpManager;
import com.lzy.ninegrid.NineGridView;
import com.squareup.picasso.Picasso;
import com.vondear.rxtool.RxTool;

import java.util.HashMap;
import java.util.Map;

public class LibApplication extends Application {

    public static String TAG = LibApplication.class.getSimpleName();


    public static LibApplication application;
    private static final String PROCESS_NAME = "com.galnevex.jfcrowdfunding";
    public static final String GET_REFRESH_TOKEN = "get_refresh_token";
    public static final String NO_TOKEN = "open_seckill_msg_no_token";
    public static final String IN_TOKEN = "IN_TOKEN";
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // init and the static helpers read context and application, so these are set before
        // anything else.
        context = this;
        application = this;
        /**首次进不初始化！初始化会调起网络框架，需要同意隐私政策后执行！**/
      try{
          if(SPUtils.getAgreePolicy(this)) {
              //判断app主进程
              boolean isAppMainProcess = isAppMainProcess();
              // isAppMainProcess returns true unconditionally, so init runs in every process that
              // creates this Application once the policy flag is set.
              if(isAppMainProcess){
                  init();
              }
          }
      }catch (Exception e){
          LogUtil.d(TAG, "sdk init exception2");
      }


    }
    /**
     * Picasso.setSingletonInstance throws IllegalStateException when a singleton already exists.
     * Because of that, init must run at most once per process and before any Picasso.with call.
     */
    public static void init() {
        Log.d(TAG, "sdk init start1");
        AppConfig.INSTANCE.initConfig(application);
        HttpManager.initX(application);
        RxTool.init(context);
        // 上次登录保存的 token：各模块的请求取 Cons.token
        Cons.token = HelpUtil.getUserToken();
        // NineGridView 初始化（使用 Picasso 加载图片）
        NineGridView.setImageLoader(new PicassoImageLoader());
        // 重新设置 Picasso  在render时使用内存缓存
        Picasso.setSingletonInstance(new Picasso.Builder(context)
                        .build());

        getDeviceId_2();

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        //ARouter
        ARouterUtils.destroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so that classes from secondary dex files load before
        // onCreate runs.
        MultiDex.install(this);
    }

    public static void getDeviceId_2() {
        // Uses the system property when it is non-empty and otherwise falls back to the MAC
        // address string from MacUtils.
        Cons.SYS_DEVICEID = SystemPropertiesInvoker.get(context, "persist.sys.hwconfig.stb_id");
        if (TextUtils.isEmpty(Cons.SYS_DEVICEID)) {
            Cons.SYS_DEVICEID = new MacUtils().getMacAddressString();
        }

        Log.e("LibApplication",Cons.SYS_DEVICEID);
        LogUtil.e("LibApplication-----SYS_DEVICEID", Cons.SYS_DEVICEID);
    }

    /**
     * 上传base参数
     */
    public static Map<String, String> getBaseMapList() {
        // deviceId is whatever getDeviceId_2 last stored, so before init it holds the field's
        // initial value. clientTime is the epoch milliseconds as a decimal string, and a fresh map
        // is built on every call.
        Map<String,String> map = new HashMap<>(20);
        map.put("deviceId",Cons.SYS_DEVICEID);
        map.put("deviceType","android");
        map.put("cityLcode","320400");
        map.put("version", AppUtils.getVerName(context));
        map.put("clientTime",String.valueOf(System.currentTimeMillis()));
        return map;
    }

    /**
     * Same five entries as getBaseMapList, typed as Object for APIs that take Map<String, Object>;
     * every value is still a String, including clientTime.
     */
    public static Map<String, Object> getBaseMapListObject() {
        Map<String,Object> map = new HashMap<>(20);
        map.put("deviceId",Cons.SYS_DEVICEID);
        map.put("deviceType","android");
        map.put("cityLcode","320400");
        map.put("version", AppUtils.getVerName(context));
        map.put("clientTime",String.valueOf(System.currentTimeMillis()));
        return map;
    }

    /**
     * 获取进程的名字
     */
    public static String getAppNameByPID(Context context, int pid) {
        // Linear scan of the running processes for a matching pid; returns an empty string when
        // none matches.
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    /**
     * 当前是否在主进程运行
     */
    public static boolean isAppMainProcess() {
        //不管在哪个进程都初始化
        return true;
    }

    /**
     * 图片加载
     */
    private static class PicassoImageLoader implements NineGridView.ImageLoader {

        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {

            // The same drawable serves as placeholder and error image, and Picasso.with returns
            // the singleton installed in init.
            Picasso.with(context).load(url).placeholder(R.drawable.ic_default_image).error(R.drawable.ic_default_image).into(imageView);
        }

        @Override
        public Bitmap getCacheImage(String url) {
            // No cached bitmap is offered, so NineGridView always loads through onDisplayImage.
            return null;
        }
    }
}
