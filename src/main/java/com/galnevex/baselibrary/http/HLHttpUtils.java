/*
 * Builds xUtils requests for POST, GET, PUT, DELETE and multipart uploads, sends them, and turns
 * the reply into a typed BaseResponse for a CallBack. Each builder method stores the request and
 * its URL in instance fields and returns this. The caller then calls the matching setCallBack
 * variant, which sends the request only when the network check passes. When Cons.isEncryption is
 * on, bodies are encoded with AndroidDes3Util and replies are decoded before parsing. The shared
 * reply callback routes on the JSON errCode to onSuccess, onFailure or an EventBus event.
 */
package com.galnevex.baselibrary.http;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.nonetworkconnected.CustomNoNetworkConnectedDialog;
import com.galnevex.baselibrary.utils.AppManager;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.GsonUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.LogUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.httputil.BaseUpdateDownload;
import com.galnevex.baselibrary.utils.normalutils.httputil.uploadmore.UploadMoreResponse;
import com.galnevex.jfcrowdfunding.BuildConfig;
import com.lxj.xpopup.XPopup;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.http.body.MultipartBody;
import org.xutils.x;

/**
 * Description:网络请求工具类
 *
 */

public class HLHttpUtils<T extends BaseResponse> extends AbstarctGenericityHttpUtils<T> {
    public static String TAG = "HLHttpUtils";
    /**
     * The request built by the last builder call. Each setCallBack variant sends whatever is
     * stored here, so building and sending must alternate on one instance.
     */
    RequestParams request;
    /**
     * URL of the last built request. The reply callback reads it when the reply arrives, so
     * building another request on this instance before then changes what is logged and checked
     * against the seckill URL.
     */
    private String urlInfo;
    private String api;
    /**
     * Set only by postUpdate and never cleared, so once true, every later reply on this instance
     * is decoded with decodeUpdate instead of decode.
     */
    boolean isUpdate = false;
    /**
     * Kept so that one instance shows at most one no-network dialog; it is cleared when the user
     * confirms the dialog.
     */
    private CustomNoNetworkConnectedDialog customNoNetworkConnectedDialog;
    //接口+入参
    public HLHttpUtils post(Map<String, String> params, String url) {
        this.urlInfo = url;
        request = new RequestParams(url);
        request.setAsJsonContent(true);
        String input = GsonUtil.toJson(params);
        if (BuildConfig.DEBUG) LogUtil.e(TAG, "地址:" + url + "\n入参：" + input);
        request.addHeader("Content-Type", " application/json");
        // With Cons.isEncryption on, the whole JSON text is replaced by its AndroidDes3Util
        // encoding; the debug log above still shows the plain input.
        if (Cons.isEncryption) {
            request.setBodyContent(AndroidDes3Util.encode(GsonUtil.toJson(params)));
        } else {
            request.setBodyContent(input);
        }
        return this;
    }

    //接口+入参+token
    public HLHttpUtils postWithToken(Map<String, ?> params, String url, String token) {
        this.urlInfo = url;
        request = new RequestParams(url);
        request.setAsJsonContent(true);
        String input = GsonUtil.toJson(params);
        if (BuildConfig.DEBUG) LogUtil.e(TAG, "地址:" + url + "\n入参：input=" + input);
        request.addHeader("Content-Type", "application/json");
        // An empty or null token adds no Authorization header.
        if (!TextUtils.isEmpty(token)) {
            request.addHeader("Authorization", token);
        }
        // The stored refresh token is sent too whenever one is saved; the same check repeats in
        // get, put and delete.
        if (!TextUtils.isEmpty(HelpUtil.getUserRefreshToken())) {
            request.addHeader("refresh_token", HelpUtil.getUserRefreshToken());
        }
        if (Cons.isEncryption) {
            request.setBodyContent(AndroidDes3Util.encode(GsonUtil.toJson(params)));
        } else {
            request.setBodyContent(input);
        }
        return this;
    }

    //接口+入参+token(字段里面有数字值，导致转换异常)
    public HLHttpUtils postWithTokenAndObject(Map<String, ?> params, String url, String token) {
        this.urlInfo = url;
        request = new RequestParams(url);
        request.setAsJsonContent(true);
        String input = GsonUtil.toJson(params);
        if (BuildConfig.DEBUG) LogUtil.e(TAG, "地址:" + url + "\n入参：input=" + input);
        request.addHeader("Content-Type", "application/json");
        // Unlike postWithToken, Authorization is added here even when token is empty.
        request.addHeader("Authorization", token);
        if (!TextUtils.isEmpty(HelpUtil.getUserRefreshToken())) {
            request.addHeader("refresh_token", HelpUtil.getUserRefreshToken());
        }
        if (Cons.isEncryption) {
            request.setBodyContent(AndroidDes3Util.encode(GsonUtil.toJson(params)));
        } else {
            request.setBodyContent(input);
        }
        return this;
    }

    /**
     * Builds a form-style POST: the params JSON is encoded with encodeUpdate whatever
     * Cons.isEncryption says, then sent as the data body parameter beside APIKEY. isUpdate is
     * stored so that the reply is decoded with decodeUpdate.
     */
    public HLHttpUtils postUpdate(Map<String, String> params, String url, boolean isUpdate) {
        this.isUpdate = isUpdate;
        this.urlInfo = url;
        request = new RequestParams(url);
        if (BuildConfig.DEBUG) LogUtil.e("HLHttpUtils-接口请求入参：==", "HLHttpUtils-接口请求入参：==  " + "\"" + url + "\"" + "  入参==  " + GsonUtil.toJson(params));
        String data = AndroidDes3Util.encodeUpdate(GsonUtil.toJson(params));
        request.addHeader("Content-Type", "application/json");
        request.addBodyParameter("data", data);
        request.addBodyParameter("APIKEY", "YOUR_API_KEY");
        return this;
    }

    /**
     * Sends the stored request as POST. When offline, nothing is sent and the callback is never
     * called, so the caller gets neither success nor failure.
     */
    public void setCallBack(CallBack<T> callBack) {
        if (isnNtworkConnected()) {
            x.http().post(request, getCommonCallback(callBack));
        }
    }

    /**
     * get请求
     */
    public HLHttpUtils get(Map<String, ?> params, String url, String token) {
        this.urlInfo = url;
        request = new RequestParams(url);
        String input = GsonUtil.toJson(params);
        if (BuildConfig.DEBUG) LogUtil.e(TAG, "请求方式:get" + "地址:" + url + "\n入参：input=" + input);
        request.addHeader("Content-Type", "application/json");
        if (!TextUtils.isEmpty(token)) {
            request.addHeader("Authorization", token);
        }
        if (!TextUtils.isEmpty(HelpUtil.getUserRefreshToken())) {
            request.addHeader("refresh_token", HelpUtil.getUserRefreshToken());
        }
        // GET and DELETE send each param as its own body parameter, so encryption encodes every
        // value separately rather than the whole JSON.
        if (Cons.isEncryption) {
            for (String key : params.keySet()) {
                // Objects.toString keeps null values null and turns other values into text, e.g.
                // Integer 5 becomes "5".
                String value = java.util.Objects.toString(params.get(key), null);
                String encode = AndroidDes3Util.encode(value);
                request.addBodyParameter(key, encode);
            }
        } else {
            for (String key : params.keySet()) {
                String value = java.util.Objects.toString(params.get(key), null);
                request.addBodyParameter(key, value);
            }
        }
        return this;
    }

    /**
     * Same as setCallBack, but issues a GET with the stored request.
     */
    public void setCallBackGet(CallBack<T> callBack) {
        if (isnNtworkConnected()) {
            x.http().get(request, getCommonCallback(callBack));
        }
    }

    /**
     * put请求
     */
    public HLHttpUtils put(Map<String, ?> params, String url, String token) {
        this.urlInfo = url;
        request = new RequestParams(url);
        request.setAsJsonContent(true);
        String input = GsonUtil.toJson(params);
        if (BuildConfig.DEBUG) LogUtil.e(TAG, "请求方式:put" + "地址:" + url + "\n入参：input=" + input);
        request.addHeader("Content-Type", "application/json");
        if (!TextUtils.isEmpty(token)) {
            request.addHeader("Authorization", token);
        }
        if (!TextUtils.isEmpty(HelpUtil.getUserRefreshToken())) {
            request.addHeader("refresh_token", HelpUtil.getUserRefreshToken());
        }
        if (Cons.isEncryption) {
            request.setBodyContent(AndroidDes3Util.encode(GsonUtil.toJson(params)));
        } else {
            request.setBodyContent(input);
        }
        return this;
    }



    /**
     * Issues the stored request with HTTP PUT; the body set by put goes out as JSON content.
     */
    public void setCallBackPut(CallBack<T> callBack) {
        if (isnNtworkConnected()) {
            x.http().request(HttpMethod.PUT, request, getCommonCallback(callBack));
        }
    }

    /**
     * delete请求
     */
    public HLHttpUtils delete(Map<String, String> params, String url, String token) {
        this.urlInfo = url;
        request = new RequestParams(url);
        String input = GsonUtil.toJson(params);
        if (BuildConfig.DEBUG) LogUtil.e(TAG, "请求方式:delete" + "地址:" + url + "\n入参：input=" + input);
        request.addHeader("Content-Type", "application/json");
        if (!TextUtils.isEmpty(token)) {
            request.addHeader("Authorization", token);
        }
        if (!TextUtils.isEmpty(HelpUtil.getUserRefreshToken())) {
            request.addHeader("refresh_token", HelpUtil.getUserRefreshToken());
        }
        // Params are already strings here, so no conversion is needed before encoding.
        if (Cons.isEncryption) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                String encode = AndroidDes3Util.encode(value);
                request.addBodyParameter(key, encode);
            }
        } else {
            for (String key : params.keySet()) {
                String value = params.get(key);
                request.addBodyParameter(key, value);
            }
        }

        return this;
    }

    /**
     * Issues the stored request with HTTP DELETE; the same offline rule as setCallBack applies.
     */
    public void setCallBackDelete(CallBack<T> callBack) {
        if (isnNtworkConnected()) {
            x.http().request(HttpMethod.DELETE, request, getCommonCallback(callBack));
        }
    }

    /**
     * Wraps a CallBack in an xUtils callback that decodes the reply, hands the raw text to
     * callBack.result, then dispatches on the JSON errCode.
     */
    private org.xutils.common.Callback.CommonCallback<String> getCommonCallback(CallBack<T> callBack) {
        return new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A decode failure reports the generic network error and returns before result or
                // parsing runs.
                try {
                    if (isUpdate) {
                        if (Cons.isEncryption) {
                            result = AndroidDes3Util.decodeUpdate(result);
                        }
                    } else {
                        if (Cons.isEncryption) {
                            result = AndroidDes3Util.decode(result);
                        }
                    }
                } catch (Exception e) {
                    result = null;
                    e.printStackTrace();
                    callBack.onFailure("-1", "很抱歉，网络故障，请稍后访问!");
                    return;
                }
                // callBack.result receives the decoded text of every reply that decoded, before
                // errCode decides which other method, if any, runs.
                callBack.result(result);
                final String resultUrl = urlInfo;
                if (BuildConfig.DEBUG) LogUtil.e(HLHttpUtils.class, "resultUrl=" + resultUrl + "\n" + "resultJson=" + result);
                JSONObject jsonObject = null;
                // A missing or unparsable errCode leaves error_code at 0. Unless 0 equals
                // BaseResponse.HTTP_SUCCESS, such a reply ends in the generic failure branch
                // below.
                int error_code = 0;
                try {
                    jsonObject = new JSONObject(result);
                    error_code = jsonObject.getInt("errCode");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (error_code == BaseResponse.HTTP_SUCCESS) {
                    // 成功
                    final T t = GsonUtil.gsonToBean(result, (Class<T>) ((ParameterizedType) callBack.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0]);
                    callBack.onSuccess(t);
                } else if (error_code == 401) {
                    // 未认证（令牌无效 或者令牌过期）
                    if (ClickUtils.is4001Click()) {
                    } else {
                        // For 401 and 4001 no callback method runs; the app is told through
                        // EventBus instead, and nothing is posted when ClickUtils.is4001Click()
                        // returns true. The seckill-message URL gets its own event name.
                        if (urlInfo.contains("message/v1/openSeckillMsg")) {
                            EventBus.getDefault().post(new MessageEvent("open_seckill_msg_no_token", ""));
                        } else {
                            EventBus.getDefault().post(new MessageEvent("IN_TOKEN", ""));
                        }
                    }
                } else if (error_code == 4001) {
                    // REFRESH_TOKEN过期
                    if (ClickUtils.is4001Click()) {

                    } else {
                        // For 4001, listeners receive the get_refresh_token event.
                        EventBus.getDefault().post(new MessageEvent("get_refresh_token", ""));
                    }
                } else if (jsonObject == null || !jsonObject.has("errCode")) {
                    // Reached when the reply was not a JSON object or had no errCode.
                    callBack.onFailure("-1", "很抱歉，网络故障，请稍后访问!");
                } else {
                    try {
                        // Any other errCode is passed to onFailure with the server's errMsg. If
                        // errMsg is missing, the JSONException is only printed and no callback
                        // runs.
                        callBack.onFailure(jsonObject.getString("errCode"), jsonObject.getString("errMsg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport errors of every kind collapse to code "-1" and one fixed message.
                callBack.onFailure("-1", "很抱歉，网络故障，请稍后访问!");
                ex.printStackTrace();
                Log.e("2httphttp", String.valueOf(ex.getMessage()));
            }

            // Cancelling a request calls no CallBack method.
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        };
    }


    /**
     * Uploads without the directoryName field.
     */
    public void uploadFiles(String url, Map<String, String> params, final AbstarctGenericityHttpUtils.CallBack<UploadMoreResponse> callBack) {
        uploadFiles(url, "", params, callBack);
    }

    /**
     * 上传图片和多媒体的api----------------------------------------------------------------------------------------------------------
     *
     * @param url
     * @param directory
     * @param params
     * @param callBack
     */
    public void uploadFiles(String url, String directory, Map<String, String> params, final AbstarctGenericityHttpUtils.CallBack<UploadMoreResponse> callBack) {
        LogUtil.e(TAG, "地址:" + url + "\n入参：" + url);
        RequestParams rps = new RequestParams(url);
        // Each map entry pairs a form field name with a local file path; the path becomes a File
        // part under that name.
        List<KeyValue> list = new ArrayList<>();
        for (String key : params.keySet()) {
            File files = new File(params.get(key));
            list.add(new KeyValue(key, files));
        }
        if (!TextUtils.isEmpty(directory)) {
            // The target directory is added as an extra text part only when one is given.
            list.add(new KeyValue("directoryName", directory));
        }
        rps.setRequestBody(new MultipartBody(list, "utf-8"));
        x.http().post(rps, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess: " + result);
                // This reply skips the errCode dispatch of getCommonCallback: after optional
                // decoding it is parsed straight into UploadMoreResponse and passed to onSuccess.
                if (Cons.isEncryption) {
                    result = AndroidDes3Util.decode(result);
                }
                LogUtil.e(BaseUpdateDownload.class, "json==" + result);
                UploadMoreResponse uploaded = GsonUtil.gsonToBean(result, UploadMoreResponse.class);
                callBack.onSuccess(uploaded);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                final String erinfo = String.valueOf(ex);
                LogUtil.e(BaseUpdateDownload.class, "错误信息" + erinfo);
                // Failures report the same code and message as getCommonCallback.
                callBack.onFailure("-1", "很抱歉，网络故障，请稍后访问!");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            // Upload progress is not passed on to the caller.
            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }
        });

    }

    // 判断当前是否有网络
    private boolean isnNtworkConnected() {
        // Without an application context the check is skipped and the request goes out.
        if (LibApplication.context != null) {
            if (!HelpUtil.isNetworkConnected(LibApplication.context)) {
                // The dialog is shown only when all three hold: the app is outside the main
                // activity, the global Cons flag says no dialog is open, and this instance has
                // none. This keeps repeated offline calls from stacking dialogs.
                if (!Cons.isMainActivity && !Cons.IS_CREATE_NO_NETWORK_CONNECTED && customNoNetworkConnectedDialog == null) {
                    // Set before the dialog is shown. Only the confirm handler below clears it, so
                    // until then no instance opens another dialog.
                    Cons.IS_CREATE_NO_NETWORK_CONNECTED = true;
                    LogUtil.e(TAG, "接口判断次数null:");
                    customNoNetworkConnectedDialog=new CustomNoNetworkConnectedDialog(AppManager.getAppManager().currentActivity());
                    customNoNetworkConnectedDialog.CustomNoNetworkConnectedDialog("提示", "网络连接失败，当前没有网络！");
                    customNoNetworkConnectedDialog.setOnDoYesClickListener(new CustomNoNetworkConnectedDialog.OnDoYesClickListener() {
                        @Override
                        public void onItemClick(View view, boolean isConfirm) {
                            if (isConfirm){
                                customNoNetworkConnectedDialog.dismiss();
                                customNoNetworkConnectedDialog=null;
                                Cons.IS_CREATE_NO_NETWORK_CONNECTED = false;
                            }
                        }
                    });
                    // Back presses and outside taps can't close the dialog, so confirming is the
                    // only way to reset the flag.
                    new XPopup.Builder(AppManager.getAppManager().currentActivity())
                            .dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .asCustom(customNoNetworkConnectedDialog) //加载自定义View
                            .show();
                }
                // Offline always returns false, whether or not a dialog was shown.
                return false;
            } else {
                return true;
            }

        } else {
            return true;
        }
    }

}
