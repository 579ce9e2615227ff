/*
 * Receives WeChat SDK responses as a subclass of Umeng's WXCallbackActivity. For a login
 * authorization, onResp posts the returned one-time code on EventBus under
 * WithdrawalZfbCardActivity.CALLBACK_WX_USER_INFO and closes; denial, cancel, any other auth error
 * and share results just close. getAccessToken chains two HTTP GETs, first exchanging a code for
 * access_token and openid, then fetching the profile, and posts a WxUserInfoResponse.DataBean
 * under the same event key. The openid and unionid fields are written from inside that second
 * callback.
 */
package com.galnevex.jfcrowdfunding.wxapi;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.jfcrowdfunding.activity.me.withdrawal.WithdrawalZfbCardActivity;
import com.galnevex.jfcrowdfunding.bean.WxUserInfoResponse;
import com.galnevex.jfcrowdfunding.utils.OkHttpUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat callback Activity
 */
public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {
    private IWXAPI iwxapi;
    private String openid;
    private String unionid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paints the status bar white; autoDarkModeEnable lets ImmersionBar switch the bar's icons
        // dark so they stay readable on it.
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true)
                .init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest callback instead of
        // the one that started the activity.
        setIntent(intent);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Dispatches on the command type of the response; types other than authorization and
        // message sending fall to default and leave the activity open.
        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    // Denied and cancelled share this branch through fall-through; both only close
                    // the screen without notifying any page.
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        // Authorization rejected or cancelled
                        finish();
                        break;
                    case BaseResp.ErrCode.ERR_OK:
                        // Authorization succeeded: hand the code over to the page that requested it
                        String code = ((SendAuth.Resp) resp).code;
                        // Subscribers on this key receive a plain String code here, whereas
                        // getAccessToken posts a DataBean on the same key, so a handler must check
                        // the payload type.
                        EventBus.getDefault().post(new MessageEventObject(WithdrawalZfbCardActivity.CALLBACK_WX_USER_INFO, code));
                        finish();
                        break;
                    default:
                        finish();
                        break;
                }
                break;
            // Share or message results close without any toast or event, whatever errCode says.
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                finish();
                break;
            default:
                break;
        }
    }

    private void getAccessToken(String code) {
        StringBuffer stringBuffer = new StringBuffer();
        // Builds the code-exchange query from the app constants in Cons, the code, and
        // grant_type=authorization_code.
        stringBuffer.append("https://api.weixin.qq.com/sns/oauth2/access_token").append("?appid=")
                .append(Cons.Wx_AppID)
                .append("&secret=")
                .append(Cons.Wx_AppSecret)
                .append("&code=")
                .append(code)
                .append("&grant_type=")
                .append("authorization_code");

        OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // Get token information: include access_token and openid
                String accessToken = null;
                String openid = null;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when a key is absent, as in an error reply;
                    // that is only printed, and the profile request below is still sent with
                    // whatever was read.
                    accessToken = jsonObject.getString("access_token");
                    openid = jsonObject.getString("openid");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Obtain user information(Nick name, gender, city, province, country,)
                String userInfoUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openid;

                OkHttpUtils.get(userInfoUrl, new OkHttpUtils.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // Any missing key, unionid included, throws before the post at the
                            // end, so no DataBean is sent for that reply.
                            JSONObject jsonObject = new JSONObject(response);
                            // Qualified because the enclosing onSuccess declares a local openid
                            // that shadows this field.
                            WXEntryActivity.this.openid = jsonObject.getString("openid");
                            String nickName = jsonObject.getString("nickname");
                            String sex = jsonObject.getString("sex");
                            String city = jsonObject.getString("city");
                            String province = jsonObject.getString("province");
                            String country = jsonObject.getString("country");
                            String headimgurl = jsonObject.getString("headimgurl");
                            unionid = jsonObject.getString("unionid");

                            Log.d("summer", nickName + sex + city + "," + headimgurl);

                            // Only openid, nickname and headimgurl are copied into the bean; the
                            // other parsed fields go only to the debug log or to unionid.
                            WxUserInfoResponse.DataBean wxLoginUserInfo = new WxUserInfoResponse.DataBean();

                            wxLoginUserInfo.setOpenId(WXEntryActivity.this.openid);
                            wxLoginUserInfo.setNickname(nickName);
                            wxLoginUserInfo.setHeadimgurl(headimgurl);

                            EventBus.getDefault().post(new MessageEventObject(WithdrawalZfbCardActivity.CALLBACK_WX_USER_INFO, wxLoginUserInfo));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    /**
                     * Failed to get user information
                     */
                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(WXEntryActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }

            /**
             * Failed to get token
             */
            @Override
            public void onFailure(Exception e) {
                Toast.makeText(WXEntryActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                finish();
            }
        };
        OkHttpUtils.get(stringBuffer.toString(), resultCallback);
    }
}
