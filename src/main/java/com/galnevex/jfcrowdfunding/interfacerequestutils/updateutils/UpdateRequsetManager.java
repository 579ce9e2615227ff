/*
 * Sends the installed version number and an app id to the upgrade endpoint through a lazily
 * created shared instance, and reports the parsed VersionUpdateBean to the caller's callback only
 * when the response carries data.
 */
package com.galnevex.jfcrowdfunding.interfacerequestutils.updateutils;

import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.bean.update.VersionUpdateBean;

import java.util.Map;

public class UpdateRequsetManager {

    public static final String TAG = UpdateRequsetManager.class.getSimpleName();

    private volatile static UpdateRequsetManager instance;


    /**
     * Double-checked locking over the volatile field ensures at most one instance is created, even
     * when several threads call at once.
     */
    public static UpdateRequsetManager getInstance() {
        if (instance == null) {
            synchronized (UpdateRequsetManager.class) {
                if (instance == null) {
                    instance = new UpdateRequsetManager();
                }
            }
        }
        return instance;
    }

    /**
     * 检查版本更新
     */
    public void checkUpdate(int currentVersion, String appId, final IHomeResultCallBack callBack) {
        Map<String, String> params = LibApplication.getBaseMapList();
        // The version is sent as text, so a currentVersion of 15 becomes "15"; appId is put in as
        // given.
        params.put("currentVersion", String.valueOf(currentVersion));
        params.put("appId", appId);
        // This uses the plain post builder with no token argument, so the check can run before any
        // login.
        new HLHttpUtils<VersionUpdateBean>()
                .post(params, Cons.APP_UPGRADE())
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<VersionUpdateBean>() {

                    @Override
                    public void onSuccess(VersionUpdateBean bean) {
                        // When data is null, the callback gets neither onSuccess nor onError, only
                        // the raw text through onResult.
                        if (bean.getData() != null) {
                            callBack.onSuccess(bean);
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        callBack.onError(code, message);
                    }

                    @Override
                    public void result(String result) {
                        callBack.onResult(result);
                    }
                });
    }

}
