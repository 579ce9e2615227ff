/*
 * Handles account requests, such as verification codes, SMS and one-tap login, the chat token and
 * name lookups, and account cancellation, through a lazily created shared instance that forwards
 * the HTTP library's callbacks to an ICurrencyResultCallBack. The context-taking oneClickLogin
 * overload drives a chain: a successful login stores the session fields with RxSPTool and
 * Cons.token, queues the push alias, then calls getUserHomePage, whose success calls getUserIsNew,
 * whose success calls doLoginJump. That last step broadcasts refresh events and picks the next
 * screen from the newcomer flag and Cons.isComeHomeCoupon. A login failure instead shows the error
 * and routes back to one of two login screens.
 */
package com.galnevex.jfcrowdfunding.interfacerequestutils.userutils;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.SPUtils;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.MainActivity;
import com.galnevex.jfcrowdfunding.activity.login.LoginActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.activity.web.WebViewActivity;
import com.galnevex.jfcrowdfunding.bean.IsUserNewResponse;
import com.galnevex.jfcrowdfunding.bean.login.QuickLoginResponse;
import com.galnevex.jfcrowdfunding.bean.login.VerifyCodeBean;
import com.galnevex.jfcrowdfunding.bean.me.setting.UserInformationResponse;
import com.galnevex.jfcrowdfunding.bean.rongim.ChatMessageResponse;
import com.galnevex.jfcrowdfunding.bean.rongim.IMTokenResponse;
import com.galnevex.jfcrowdfunding.fragment.newfirstfragment.NewFirstTabFragment;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.receiver.TagAliasOperatorHelper;
import com.galnevex.jfcrowdfunding.utils.BuriedPointUtils;
import com.netease.nis.quicklogin.QuickLogin;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.vondear.rxtool.RxSPTool;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UserRequsetManager {

    public static final String TAG = UserRequsetManager.class.getSimpleName();

    /**
     * Read without locking in getInstance, so it is volatile so that threads never see a partly
     * built instance.
     */
    private volatile static UserRequsetManager instance;
    //记录获取本机号码结果
    private boolean prefetchResult;

    /**
     * Creates the instance under the class lock only when the unlocked check finds null, and
     * checks again inside the lock so that racing threads share one instance.
     */
    public static UserRequsetManager getInstance() {
        if (instance == null) {
            synchronized (UserRequsetManager.class) {
                if (instance == null) {
                    instance = new UserRequsetManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取验证码
     */
    public void getVerifyCode(String account, int type, final ICurrencyResultCallBack callBack) {
        Map<String, String> params = LibApplication.getBaseMapList();
        params.put("account", account);
        params.put("type", String.valueOf(type));
        // An empty token is passed because this request is made before the user has a session.
        new HLHttpUtils<VerifyCodeBean>().postWithToken(params, Cons.GET_VERIFYCODE(), "")
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<VerifyCodeBean>() {

                    @Override
                    public void onSuccess(VerifyCodeBean bean) {
                        // Unlike most requests here, this checks only the bean, not getData(), so
                        // a success with empty data still reaches the caller.
                        if (bean != null) {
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

    /**
     * 验证码登录
     */
    public void doQuickLogin(String tokenMobile, String phone, String sms, String platform, final ICurrencyResultCallBack callBack) {

        // Uses the Object-valued base map because this request is sent through
        // postWithTokenAndObject, unlike the String maps used elsewhere.
        Map<String, Object> params = LibApplication.getBaseMapListObject();
        params.put("token", tokenMobile);
        params.put("account", phone);
        params.put("verifyCode", sms);
        // The platform argument is sent under the key verificationCode, next to the SMS code under
        // verifyCode.
        params.put("verificationCode", platform);
        try {
            String trim = HelpUtil.getQuDao();
            // A channel value containing "t-" adds the fixed UTM fields, and utmTerm is the value
            // with its first two characters removed, so "t-1234" gives "1234".
            if (trim.contains("t-")) {
                params.put("utmSource", "weixin");
                params.put("utmMedium", "community");
                params.put("utmCampaign", "APPlaxin");
                params.put("utmTerm", trim.substring(2));
                params.put("utmContent", "QRcode");
            }
            // Any exception while reading or slicing the channel value is caught below, so the
            // login request is still sent, just without the UTM fields.
            Log.d("utmTerm", trim.substring(2));
        } catch (Exception e) {
        }
        // The login goes out with an empty token, because the session token only exists in the
        // response.
        new HLHttpUtils<QuickLoginResponse>().postWithTokenAndObject(params, Cons.QUICK_LOGIN(), "")
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<QuickLoginResponse>() {
                    @Override
                    public void onSuccess(QuickLoginResponse bean) {
                        // A response without data is not passed to onSuccess, so the caller then
                        // sees only the raw text through onResult.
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

    /**
     * post request
     * 获取融云token
     */
    public void getIMToken(String token, final ICurrencyResultCallBack callBack) {
        Map<String, String> params = LibApplication.getBaseMapList();
        // Only the base parameters are sent; the user is identified by the session token passed to
        // postWithToken.
        new HLHttpUtils<IMTokenResponse>().postWithToken(params, Cons.IM_TOKEN(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<IMTokenResponse>() {
                    @Override
                    public void onSuccess(IMTokenResponse bean) {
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

    /**
     * post request
     * 获取聊天名字列表
     */
    public void getChatMessage(String userChatIds, String token, final ICurrencyResultCallBack callBack) {
        Map<String, String> params = LibApplication.getBaseMapList();
        // userChatIds is sent as a single string, so the caller must join several ids into
        // whatever format the endpoint expects.
        params.put("userChatIds", userChatIds);
        new HLHttpUtils<ChatMessageResponse>().postWithToken(params, Cons.CHAT_MESSAGE(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<ChatMessageResponse>() {
                    @Override
                    public void onSuccess(ChatMessageResponse bean) {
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


    /**
     * delete request
     * 注销
     */
    public void doLogOff(String account, String verifyCode, String token, final ICurrencyResultCallBack callBack) {
        Map<String, String> params = LibApplication.getBaseMapList();
        params.put("account", account);
        params.put("verifyCode", verifyCode);
        // Uses the delete builder with setCallBackDelete, matching how GET and POST requests here
        // pair with their own callback setters.
        new HLHttpUtils<BaseResponse>().delete(params, Cons.LOG_OFF(), token)
                .setCallBackDelete(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse bean) {
                        // Forwarded without a data check, since BaseResponse is the only result
                        // checked by the caller.
                        callBack.onSuccess(bean);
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


    //登录事件  tokenMobile, accessToken,platform
    public void oneClickLogin(String tokenMobile, String accessToken, String platform, final ICurrencyResultCallBack callBack) {
        // The third argument, named platform, is sent under the key checkToken; the context
        // overload passes its mobile argument here.
        Map<String, String> params = LibApplication.getBaseMapList();
        params.put("token", tokenMobile);
        params.put("accessToken", accessToken);
        params.put("checkToken", platform);
        try {
            String tmp = HelpUtil.getQuDao();
            // Same channel tagging as doQuickLogin: "t-1234" adds the UTM fields with utmTerm
            // "1234", and any exception while doing so is swallowed so the request still goes out.
            if (tmp.contains("t-")) {
                params.put("utmSource", "weixin");
                params.put("utmMedium", "community");
                params.put("utmCampaign", "APPlaxin");
                params.put("utmTerm", tmp.substring(2));
                params.put("utmContent", "QRcode");
            }
            Log.d("utmTerm", tmp.substring(2));
        } catch (Exception e) {
        }
        new HLHttpUtils<QuickLoginResponse>().postWithToken(params, Cons.ONE_CLICK_LOGIN(), "")
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<QuickLoginResponse>() {
                    @Override
                    public void onSuccess(QuickLoginResponse bean) {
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

    //运营商登录事件
    public void oneClickLogin(Context context, String token, String accessToken, String mobile) {
        // Wraps the callback-based overload with fixed handling, so a caller of this overload gets
        // toasts, storage and navigation instead of a result callback.
        UserRequsetManager.getInstance().oneClickLogin(token, accessToken, mobile, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                HelpUtil.showToast(context, "登录成功");
                if (o instanceof QuickLoginResponse) {
                    QuickLoginResponse bean = (QuickLoginResponse) o;
                    // The access token is saved both in preferences and in the static Cons.token,
                    // so later requests in this session can read it without a preferences lookup.
                    RxSPTool.putString(context, "token", bean.getData().getToken());
                    Cons.token = bean.getData().getToken();
                    RxSPTool.putString(context, "refreshToken", bean.getData().getRefreshToken());
                    RxSPTool.putLong(context, "userId", bean.getData().getUserId());
                    RxSPTool.putInt(context, "isAuth", bean.getData().getIsAuth());
                    RxSPTool.putInt(context, "canLoan", bean.getData().getCanLoan());
                    RxSPTool.putString(context, "account", bean.getData().getPhone());
                    // Clearing the stored password marks this as a password-less login.
                    RxSPTool.putString(context, "password", "");

                    //设置推送标签别名
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            setJPushAlias(context, bean.getData().getPhone());
                        }
                    });

                    //获取个人信息
                    getUserHomePage(context, bean.getData().getUserId(), bean.getData().getToken());

                    //发送sensors数据
                    SensorsDataAPI.sharedInstance().loginWithKey("$identity_login_id", String.valueOf(bean.getData().getUserId()));
                    BuriedPointUtils.setPublicProperties(true);
                }
            }

            @Override
            public void onError(String code, String error) {
                HelpUtil.showToast(context, error);
                // Stores false under prefetchResult in SPUtils so the failed one-tap attempt is
                // recorded before the user is sent to a login screen.
                SPUtils.put(context, "prefetchResult", false);
                // Cons.isComeHomeCoupon selects which of the two login screens to open.
                if (Cons.isComeHomeCoupon) {
                    IntentUtils.toLoginCoupon2(context);
                } else {
                    IntentUtils.toLogin2(context);
                }
            }

            @Override
            public void onResult(String response) {
            }
        });
    }

    /**
     * get request
     * 个人信息
     */
    private void getUserHomePage(Context context, long userId, String token) {
        Map<String, String> params = LibApplication.getBaseMapList();
        params.put("userId", String.valueOf(userId));
        new HLHttpUtils<UserInformationResponse>().get(params, Cons.USER_INFORMATION(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<UserInformationResponse>() {
                    @Override
                    public void onSuccess(UserInformationResponse bean) {
                        // Nickname and avatar are kept both in Cons and in preferences, and the
                        // newcomer check only runs once they are set.
                        if (bean.getData() != null) {
                            Cons.userNickName = bean.getData().getNickName();
                            Cons.userHeadImg = bean.getData().getHeadImageUrl();
                            RxSPTool.putString(context, "userNickName", Cons.userNickName);
                            RxSPTool.putString(context, "userHeadImg", Cons.userHeadImg);
                            getUserIsNew(context);
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        // On failure the chain stops here: the toast is shown, but doLoginJump is
                        // never reached.
                        HelpUtil.showToast(context, message);
                    }

                    @Override
                    public void result(String result) {
                    }
                });
    }

    /**
     * get request
     * 获取是否为新人
     */
    private void getUserIsNew(Context context) {
        Map<String, String> params = LibApplication.getBaseMapList();
        // HelpUtil.UUID() is sent under the key macAddress.
        params.put("macAddress", HelpUtil.UUID());
        new HLHttpUtils<IsUserNewResponse>().get(params, Cons.GETUSERISNEW(), HelpUtil.getUserToken())
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<IsUserNewResponse>() {
                    @Override
                    public void onSuccess(IsUserNewResponse bean) {
                        // Both the bean and its data are checked, so a missing body ends the chain
                        // without navigating.
                        if ((bean != null) && (bean.getData() != null)) {
                            doLoginJump(context, bean.getData().isShow());
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        HelpUtil.showToast(context, message);

                    }

                    @Override
                    public void result(String result) {
                    }
                });
    }

    //设置推送标签别名
    private void setJPushAlias(Context context, String phone) {
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        // Builds a set-alias action using the phone number as the alias; the value 1 is passed
        // through to handleAction as given.
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
        tagAliasBean.alias = phone;
        tagAliasBean.isAliasAction = true;
        TagAliasOperatorHelper.getInstance().handleAction(context, 1, tagAliasBean);
        // The alias is also stored under JPushAlias in preferences after the request is handed to
        // the helper.
        RxSPTool.putString(context, "JPushAlias", phone);
    }

    /**
     * Runs last in the login chain; the refresh events go out before any navigation, so screens
     * update whichever branch follows.
     */
    private void doLoginJump(Context context, boolean isShow) {
        //发送刷新状态
        EventBus.getDefault().post(new MessageEvent(MainActivity.REFRESH_BECAUSE_LOGIN, ""));
        EventBus.getDefault().post(new MessageEventObject(MainActivity.REFRESH_BECAUSE_LOGIN, ""));
        EventBus.getDefault().post(new MessageEvent(LoginActivity.LOGIN_SUCCESS_BECAUSE_PHONE, ""));

        //我的模块刷新table
        EventBus.getDefault().post(new MessageEvent(MainActivity.REFRESH_MAIN_LOGIN, ""));

        //刷新H5
        EventBus.getDefault().post(new MessageEventObject(WebViewActivity.LOGIN_SUCCESS_REFRESH_H5, ""));
        // Newcomer from the coupon entry: open the newcomer web page with the token appended.
        // Newcomer from anywhere else: refresh the home tab. Returning user: refresh the home tab,
        // plus a toast when coming from the coupon entry.
        if (isShow) {
            if (Cons.isComeHomeCoupon) {
                //跳转新人专区对页面
                IntentUtils.gotoWebViewActivity1(Cons.NEW_BORN_ZONE() + "?token=" + HelpUtil.getUserToken(), context.getResources().getString(R.string.new_comer_task));
            } else {
                //发送首页刷新命令
                EventBus.getDefault().post(new MessageEvent(NewFirstTabFragment.REFRESH_HOME, ""));
            }
        } else {
            //发送首页刷新命令
            EventBus.getDefault().post(new MessageEvent(NewFirstTabFragment.REFRESH_HOME, ""));
            if (Cons.isComeHomeCoupon) {
                HelpUtil.showToast(context, "您已经是老朋友了");
            }
        }
        // Leaves the quick-login activity, then finishes LoginActivity only when an instance is
        // present and not already finishing, so a login started without that screen still
        // completes.
        QuickLogin.getInstance().quitActivity();
        if ((LoginActivity.mInstance != null) && (!LoginActivity.mInstance.isFinishing())) {
            LoginActivity.mInstance.finish();
        }
    }

}
