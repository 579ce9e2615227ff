/*
 * Fetches the first tab's home-page data and pushes each result to the NewFirstTabView passed to
 * the constructor. Most requests go through HomeRequsetManager; the unread-message check calls
 * HLHttpUtils directly. Each request has its own anonymous callback. On success the callback
 * checks the payload type, calls the matching show method, and for the carousel, home data, unread
 * flag and tab list writes the response as JSON to shared preferences under a fixed key with
 * RxSPTool. The requests share only the view and the context. Only the home-data request tells the
 * view about a failure.
 */
package com.galnevex.jfcrowdfunding.fragment.newfirstfragment;

import android.content.Context;
import android.text.TextUtils;

import com.galnevex.baselibrary.base.BasePresenter;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.GsonUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.ADListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.CircleImageListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GetTabListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GetUserSignInResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.HomeDataResponse;
import com.galnevex.jfcrowdfunding.bean.message.HasUnreadMessageResponse;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.homeutils.HomeRequsetManager;
import com.vondear.rxtool.RxSPTool;

import java.util.Map;

public class NewFirstTabPresenter extends BasePresenter {

    /**
     * Receives every result. It is set once in the constructor and called from inside the network
     * callbacks.
     */
    NewFirstTabView newFirstTabView;
    /**
     * Used only as the target for RxSPTool writes, so it must stay valid for as long as a request
     * can still complete.
     */
    Context context;

    public NewFirstTabPresenter(NewFirstTabView newFirstTabView, Context context) {
        this.newFirstTabView = newFirstTabView;
        this.context = context;
    }

    /**
     * 获取首页轮播图数据
     */
    public void getCircleImageList(){
        HomeRequsetManager.getInstance().getCircleImageList(new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The callback hands back a plain Object, so the instanceof check filters the
                // payload. A null or a payload of any other type is dropped without updating the
                // view or the cache.
                if(data instanceof CircleImageListResponse){
                    CircleImageListResponse response=(CircleImageListResponse) data;
                    newFirstTabView.showCircleImage(response);
                    //保存当前数据到sp
                    RxSPTool.putString(context,"HomeNewFirstCircleImageList", GsonUtil.toJson(response));
                }
            }

            // A failure does nothing here, so the view keeps the carousel it already shows.
            @Override
            public void onError(String code, String msg) {

            }

            @Override
            public void onResult(String data) {

            }
        });
    }

    /**
     * 获取首页数据
     */
    public void getHomeData(final int actionType){
        // An empty or null token is sent as "", so a logged-out user still gets a request.
        // actionType is final so the callback can pass the same value back to showHomeData.
        HomeRequsetManager.getInstance().getHomeData(actionType, HelpUtil.UUID(), TextUtils.isEmpty(HelpUtil.getUserToken()) ? "" : HelpUtil.getUserToken(), new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                if(data instanceof HomeDataResponse){
                    HomeDataResponse response=(HomeDataResponse) data;
                    newFirstTabView.showHomeData(response,actionType);
                    // Every successful fetch overwrites the "HomeNewFirstHomeData" entry, whatever
                    // actionType was passed.
                    RxSPTool.putString(context, "HomeNewFirstHomeData", GsonUtil.toJson(response));
                }
            }

            @Override
            public void onError(String code, String msg) {
                // This is the only error path in the class that reports to the view.
                newFirstTabView.homeDataError();
            }

            @Override
            public void onResult(String data) {

            }
        });
    }
    /**
     * 是否有未读消息
     */
    public void getHasUnreadMessage() {
        // Starts from the shared base parameter map, and sends the token exactly as
        // HelpUtil.getUserToken() returns it, with no empty-string substitution.
        Map<String, String> map = LibApplication.getBaseMapList();
        new HLHttpUtils<HasUnreadMessageResponse>().get(map, Cons.HAS_UNREAD_MESSAGE(), HelpUtil.getUserToken())
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<HasUnreadMessageResponse>() {
                    @Override
                    public void onSuccess(HasUnreadMessageResponse entity) {
                        // Only a response with non-null data updates the view and the
                        // "HomeNewFirstHasUnreadMessage" cache entry.
                        if(entity.getData()!=null){
                            newFirstTabView.showHasUnreadMessage(entity);
                            RxSPTool.putString(context,"HomeNewFirstHasUnreadMessage", GsonUtil.toJson(entity));
                        }

                    }

                    @Override
                    public void onFailure(String errorCode, String message) {

                    }

                    @Override
                    public void result(String json) {

                    }
                });
    }

    /**
     * 获取吸顶的标签列表
     */
    public void getTabList(final int actionType){
        // actionType goes into the request and is also handed back to showGetTabList, so the view
        // gets the value it asked with.
        HomeRequsetManager.getInstance().getTabList(actionType, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                if(data instanceof GetTabListResponse){
                    GetTabListResponse response=(GetTabListResponse) data;
                    newFirstTabView.showGetTabList(response,actionType);
                    // The tab list is cached under "HomeNewFirstCeilingSuction", and each success
                    // replaces the previous entry.
                    RxSPTool.putString(context, "HomeNewFirstCeilingSuction", GsonUtil.toJson(response));
                }
            }

            @Override
            public void onError(String code, String msg) {

            }

            @Override
            public void onResult(String data) {

            }
        });
    }

    /**
     * 获取广告信息
     */
    public void getAdvertisementInfo(int type){
        // type is forwarded unchanged. The ad list is shown but not written to shared preferences.
        HomeRequsetManager.getInstance().getAdvertisementInfo(type, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                if(data instanceof ADListResponse){
                    ADListResponse response=(ADListResponse) data;
                    newFirstTabView.showADList(response);

                }
            }

            @Override
            public void onError(String code, String msg) {

            }

            @Override
            public void onResult(String data) {

            }
        });
    }

    /**
     * 获取用户的签到信息
     */
    public void getUserSignIn(){
        // Sign-in data is shown but not cached, and a failure leaves the view unchanged.
        HomeRequsetManager.getInstance().getUserSignIn(new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                if(data instanceof GetUserSignInResponse){
                    GetUserSignInResponse response =(GetUserSignInResponse)data;
                    newFirstTabView.showUserSignIn(response);

                }
            }

            @Override
            public void onError(String code, String msg) {

            }

            @Override
            public void onResult(String data) {

            }
        });
    }
}
