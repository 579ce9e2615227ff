/*
 * Runs the customer-service chat screen. onCreate reads the intent extras for chat key, title,
 * type, sub-organization and channel, then asks JXAccountHelper to start the service request. On
 * the UI thread it then reuses the last workgroup, re-requests it, requests the key from the
 * intent, or fetches the server's workgroup list. The shared Cons.isFromActivityComeCustom flag
 * decides whether the conversation fragment is built at once in onCreate or later in
 * requestCustomerService. Both paths fill the fragment's arguments from order JSON that
 * getBundleValue reads from shared preferences. Function-panel drawable ids double as permission
 * request codes, so permission results reach the right action.
 */
package com.galnevex.jfcrowdfunding.activity.rongim;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.NotificationPopup;
import com.quavenia.im.callback.JXEventListner;
import com.quavenia.im.chat.manager.JXEventNotifier;
import com.quavenia.im.chat.manager.JXImManager;
import com.quavenia.im.chat.mcs.entity.JXCustomerServiceEntity;
import com.quavenia.im.chat.mcs.entity.JXWorkgroup;
import com.quavenia.im.util.StringUtil;
import com.quavenia.im.util.log.JXLog;
import com.quavenia.ui.JXAccountHelper;
import com.quavenia.ui.JXUiHelper;
import com.quavenia.ui.listeners.JXChatGeneralCallback;
import com.quavenia.ui.model.JXRequestCusServiceTask;
import com.quavenia.ui.service.JXNotifyManager;
import com.quavenia.ui.utils.JXCommonUtils;
import com.quavenia.ui.utils.JXNotificationUtils;
import com.quavenia.ui.utils.JXPermissionUtil;
import com.quavenia.ui.view.JXBaseFragmentActivity;
import com.quavenia.ui.view.JXCallActivity;
import com.quavenia.ui.view.JXInitActivity;
import com.quavenia.ui.view.JXWebViewActivity;
import com.luck.picture.lib.permissions.RxPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.vondear.rxtool.RxSPTool;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the fragment's general callbacks (function clicks, chat-session changes, message-box
 * clicks), the permission util's grant and deny results, and IM events; the IM listener is
 * registered in onCreate and removed in onDestroy.
 */
public class JXChatUIActivity extends JXBaseFragmentActivity implements JXChatGeneralCallback, JXPermissionUtil.OnPermissionCallback,
        JXEventListner {
    /**
     * Used as the log tag and also as the fragment tag under which chatFragment is placed in
     * R.id.fl_container.
     */
    public static final String TAG = "chat";


    /**
     * Gives a white status bar, lets the layout react to the soft keyboard, and picks dark or
     * light status icons automatically; onCreate calls it right after super.onCreate.
     */
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .keyboardEnable(true)
                .autoDarkModeEnable(true)
                .init();

    }

    /**
     * Static reference to the live screen, set in onCreate; onDestroy clears it only while it
     * still points at that same instance, so a newer instance keeps its reference.
     */
    public static JXChatUIActivity mInstance;
    /**
     * Shown during onCreate and hidden only once a conversation fragment has been attached, either
     * in onCreate or in requestCustomerService.
     */
    private ProgressBar loadingProgressBar;
    private ConversationFragmentEx fragment;
    /**
     * Taken from the intent and passed both into fragment arguments and into each
     * JXRequestCusServiceTask.
     */
    private String extendData;
    /**
     * Either the intent's value or, when that is empty, the app-key prefix that onCreate derives.
     */
    private String suborgId;
    private String channelNo;
    /**
     * Parallel lists: entry i of functionImages is shown with entry i of functionName, so every
     * add must touch both; the drawable ids are also what onFunctionItemClick dispatches on.
     */
    private List<Integer> functionImages = new ArrayList<Integer>();
    private List<String> functionName = new ArrayList<>();

    /**
     * Order details filled by getBundleValue from stored JSON; a field keeps its default (0, null,
     * or "" for orderId) when its key is absent.
     */
    private String mMainImageUrl;

    private int mMoney;
    private String mName;
    private String mPayTime;
    private int mGoodsNum;

    private long mGoodId;
    private int mOrderStatus;
    private String orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before any content view exists, so it comes ahead of super.onCreate and
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        mInstance = JXChatUIActivity.this;
        initImmersionBar();

        // The intent is read before the fields are used by the request callback below, which may
        // fire later on the UI thread and reads chatkey and chatTitlekey.
        this.extendData = getIntent().getStringExtra("EXTRA_CHAT_EXTEND_DATE");
        this.chatkey = getIntent().getStringExtra("EXTRA_CHAT_KEY");
        this.chatTitlekey = getIntent().getStringExtra("EXTRA_CHAT_TITLE_KEY");
        this.msgBoxEnable = getIntent().getBooleanExtra("EXTRA_MSG_BOX_KEY", false);
        Log.d(TAG, "extendData: " + extendData);

        // Defaults to 24 when the extra is missing; only the value 32 skips the service-request
        // decision in the callback below.
        this.chatType = getIntent().getIntExtra("EXTRA_CHAT_TYPE", 24);

        this.suborgId = getIntent().getStringExtra("EXTRA_SUBORG_ID_KEY");
        JXLog.d("[JXInitActivity.onCreate]extendData : " + extendData + " , suborgId = " + suborgId);

        // Falls back to the part of the app key before the first '#': "abc#xyz" gives "abc", and a
        // key with no '#' (indexOf returns -1) is used whole.
        if (TextUtils.isEmpty(suborgId)) {
            String appKey = JXImManager.getInstance().getAppKey();
            int suborgIndex = appKey.indexOf("#");
            if (suborgIndex > -1) {
                this.suborgId = appKey.substring(0, suborgIndex);
            } else {
                this.suborgId = appKey;
            }
        }
        // Both helpers get the same value because later calls read it back through
        // JXUiHelper.getSuborgId.
        JXUiHelper.getInstance().setSuborgId(suborgId);
        JXImManager.McsUser.getInstance().setSuborgId(suborgId);

        this.channelNo = getIntent().getStringExtra("EXTRA_CHANNEL_NO");
        // The channel is pushed only when non-empty; otherwise whatever channel the helpers
        // already hold stays in force.
        if (!StringUtil.isNullOrEmpty(channelNo)) {
            JXUiHelper.getInstance().setCurrentChannelNo(channelNo);
            JXImManager.getInstance().setChannelNumber(channelNo);
        }
        // Gets the application context, which outlives this activity.
        JXNotifyManager.getInstance().setApplicationContext(getApplicationContext());

        setContentView(R.layout.jx_activity_chat);

        loadingProgressBar = (ProgressBar) this.findViewById(R.id.pb_loading);
        loadingProgressBar.setVisibility(View.VISIBLE);
        // Paired with removeEventListener in onDestroy; events arrive in onEvent.
        JXImManager.Message.getInstance().registerEventListener(this);
        /**
         * 以下为请求接待
         */
        JXAccountHelper.getInstance().initMcsRequest(getApplicationContext(), new JXAccountHelper.OnInitMcsRequestCallback() {
            @Override
            public void onInitMcsResult(final int code) {
                // The callback's thread is not fixed here, so the decision runs via runOnUiThread,
                // which runs at once when already on the UI thread and otherwise posts to it.
                JXChatUIActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Decision on success: with no saved workgroup, either fetch the list (no
                        // key) or request the given key. With a saved workgroup "A" and chatkey
                        // "B", re-request "A" and then switch to "B". With chatkey null or "A", a
                        // channel change forces a re-request; otherwise "A" is requested again.
                        if (code == JXAccountHelper.MCS_INIT_SUCCESS) {

                            /**
                             * 开启聊天室类型请求客服后不需要需求接待
                             */
                            if (chatType != 32) {
                                /**
                                 * 获取上次的客服
                                 */
                                final JXWorkgroup workgroup = JXImManager.McsUser.getInstance().isNeedRequest(JXUiHelper.getInstance().getSuborgId());
                                // A null result means there is no earlier service to resume, so
                                // the choice comes from the intent key or from the server list.
                                if (workgroup == null) {
                                    //                                        如果不需要重连则需要手动选择需要请求哪个客服
                                    if (chatkey == null) {        //当前没有客服
                                        fetchWorkgroupFromServer();   //获取server端配置的技能组列表
                                    } else {                      //从配置的客服列表中选择的客服
                                        requestCustomerService(chatkey, chatTitlekey);
                                    }
                                } else {
                                    if (chatkey != null && !chatkey.equals(workgroup.getMcsId())) {     //上次请求的客服与当前选择的客服不是同一个，则需要reRequest
                                        reRequestCustomerServiceByChatKey(workgroup.getMcsId(), chatkey, chatTitlekey);
                                    } else if (JXUiHelper.getInstance().reRequestAfterChangeChannelEnable()) { //如果在im初始化之前使用了changeEnv则需要re-request到相应的渠道
                                        // Re-requests only when a channel number came in and
                                        // differs from the helper's current one; a null channelNo
                                        // falls through to a normal request.
                                        if (channelNo != null && !JXUiHelper.getInstance().isSameChannelNo(channelNo)) {
                                            reRequestCustomerService(workgroup.getMcsId());
                                        } else {
                                            requestCustomerService(workgroup.getMcsId(), workgroup.getDisplayName());
                                        }
                                    } else {
                                        requestCustomerService(workgroup.getMcsId(), workgroup.getDisplayName());
                                    }
                                }
                            }
                        } else if (code == 1013) {
                            // Code 1013 gets the app-key-not-exist message; any other non-success
                            // code gets the generic failure message. Both close the screen.
                            JXCommonUtils.showToast(getApplicationContext(), getString(R.string.jx_appkey_not_exist));
                            JXChatUIActivity.this.finish();
                        } else {
                            JXCommonUtils.showToast(getApplicationContext(), getString(R.string.jx_request_customerFailed));
                            JXChatUIActivity.this.finish();
                        }
                    }
                });
            }
        });
        /**
         * 从其他页面跳转过来时，会话页面在requestCustomerService中创建
         */
        if (!Cons.isFromActivityComeCustom) {
            /**
             * 接收跳转参数
             */
            getBundleValue();
            // This branch runs only when the shared flag is false; when it is true, the fragment
            // is created later in requestCustomerService once a workgroup has been chosen.
            chatFragment = new ConversationFragmentEx();
            Bundle args = new Bundle();
            // The arguments come straight from the intent, not from the fields, so a key chosen
            // later by requestCustomerService does not reach this fragment.
            args.putInt("EXTRA_CHAT_TYPE", getIntent().getIntExtra("EXTRA_CHAT_TYPE", 24));
            args.putString("EXTRA_CHAT_KEY", getIntent().getStringExtra("EXTRA_CHAT_KEY"));
            args.putString("EXTRA_CHAT_TITLE_KEY", getIntent().getStringExtra("EXTRA_CHAT_TITLE_KEY"));
            args.putString("EXTRA_CHAT_EXTEND_DATE", getIntent().getStringExtra("EXTRA_CHAT_EXTEND_DATE"));
            // getBundleValue was called just above, so these order fields already hold the stored
            // JSON values when they are copied.
            args.putInt("status", mOrderStatus);
            args.putLong("goodId", mGoodId);
            args.putString("orderId", orderId);
            args.putString("name", mName);
            args.putString("mainImage", mMainImageUrl);
            args.putInt("money", mMoney);
            args.putString("payTime", mPayTime);
            args.putInt("goodsNum", mGoodsNum);
            // This local shadows the field and is applied only when the extra is non-empty, so an
            // app-key-derived suborgId set earlier stays otherwise.
            String suborgId = getIntent().getStringExtra("EXTRA_SUBORG_ID_KEY");
            if (!TextUtils.isEmpty(suborgId)) {
                JXUiHelper.getInstance().setSuborgId(suborgId);
                JXImManager.McsUser.getInstance().setSuborgId(suborgId);
            }

            // Fills the lists before configFunctionPanel receives them; it clears them first, so
            // calling it again does not add duplicates.
            configFuntionRes();
            chatFragment.setArguments(args);
            // commitAllowingStateLoss does not throw if instance state was already saved, at the
            // cost of the transaction being lost if the activity is later restored.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, chatFragment, TAG).commitAllowingStateLoss();
            // Passes the same list objects the activity keeps, so later appends (as in
            // GetQuickQuestionTask) change the fragment's lists too.
            chatFragment.configFunctionPanel(functionImages, functionName);
            chatFragment.setJXChatGeneralCallback(this);
            // The chat-page flag is also set in onResume and cleared in onStop, so it tracks
            // whether this screen is in the foreground.
            JXUiHelper.getInstance().setChatPage(true);
            // Function clicks and onRequestPermissionsResult call through this object, so it has
            // to exist before the user can press a panel item.
            mJXPermissionUtil = new JXPermissionUtil();
            loadingProgressBar.setVisibility(View.GONE);
            // When a session ends, the fragment asks for a new request cycle via initMcsRequest.
            chatFragment.setOnReconnectCustomerCallback(new ConversationFragmentEx.OnReconnectCustomerCallback() {
                @Override
                public void onReconnectCustomer() {
                    initMcsRequest();//会话结束后，重新请求接待
                }
            });
            Cons.isFromActivityComeCustom = false;
        }
    }

    /**
     * Parses the JSON stored under "CustomServiceJumpJsonInfo" and copies only the keys that
     * exist; for example {"goodId":12,"money":300} sets mGoodId=12 and mMoney=300 and leaves the
     * rest as they were. If parsing fails with JSONException, the trace is printed and every field
     * keeps its prior value. onDestroy deletes this preference.
     */
    private void getBundleValue() {

        try {
            String jsonInfo = RxSPTool.getString(this, "CustomServiceJumpJsonInfo");
            JSONObject jsonObject = new JSONObject(jsonInfo);
            if (jsonObject.has("status")) {
                mOrderStatus = jsonObject.getInt("status");
            }
            if (jsonObject.has("goodId")) {
                mGoodId = jsonObject.getLong("goodId");
            }
            if (jsonObject.has("orderId")) {
                orderId = jsonObject.getString("orderId");
            }
            if (jsonObject.has("mainImage")) {
                mMainImageUrl = jsonObject.getString("mainImage");
            }
            if (jsonObject.has("name")) {
                mName = jsonObject.getString("name");
            }
            if (jsonObject.has("money")) {
                mMoney = jsonObject.getInt("money");
            }
            if (jsonObject.has("payTime")) {
                mPayTime = jsonObject.getString("payTime");
            }
            if (jsonObject.has("goodsNum")) {
                mGoodsNum = jsonObject.getInt("goodsNum");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds both lists from the current capability flags in a fixed order. Picture support adds
     * two entries (album and camera) to each list, so the lists stay aligned. For example, with
     * only pictures and location enabled, the lists become image, take photo, location.
     */
    private void configFuntionRes() {
        functionImages.clear();
        functionName.clear();
        if (JXImManager.McsUser.getInstance().canSendPic()) {
            functionImages.add(R.drawable.jx_bg_image_click);
            functionImages.add(R.drawable.jx_bg_take_photo_click);
            functionName.add(getString(R.string.jx_image));
            functionName.add(getString(R.string.jx_take_photo));
        }
        if (JXImManager.McsUser.getInstance().canSendVideo()) {
            functionImages.add(R.drawable.jx_bg_function_video);
            functionName.add(getString(R.string.jx_videomsg));
        }
        if (JXImManager.McsUser.getInstance().isVisitorSatisfyOpen()) {
            functionImages.add(R.drawable.jx_bg_evaluate_click);
            functionName.add(getString(R.string.jx_satisfaction_evaluate));
        }
        if (JXImManager.McsUser.getInstance().canSendLocation()) {
            functionImages.add(R.drawable.jx_bg_location_click);
            functionName.add(getString(R.string.jx_location));
        }
        if (JXImManager.Config.getInstance().robotSatisfyEnable()) {
            functionImages.add(R.drawable.jx_bg_advice);
            functionName.add(getString(R.string.jx_online_advice));
        }

        if (JXUiHelper.getInstance().isVideoCallEnable()) {
            functionImages.add(R.drawable.jx_bg_function_call);
            functionName.add(getString(R.string.jx_function_call));
        }
    }

    /**
     * chatkey null means no service has been chosen yet; the request decision uses this to fetch
     * the server list.
     */
    private String chatkey = null;
    private String chatTitlekey = null;
    /**
     * The initial value is replaced in onCreate from the intent, and requestCustomerService sets
     * it to 24.
     */
    private int chatType = 0;
    private ConversationFragmentEx chatFragment;
    /**
     * Assigned only by onMessageBoxClick; isMessagebox checks it together with the fragment tag.
     */
    private ConversationFragmentEx messageBoxFragment = null;


    @Override
    protected void onResume() {
        super.onResume();
        // Clears pending notifications each time the chat comes to the foreground.
        JXNotificationUtils.cancelAllNotifty();
        JXUiHelper.getInstance().setChatPage(true);
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before super.onDestroy, so no further events are delivered to
        // this instance.
        JXImManager.Message.getInstance().removeEventListener(this);
        super.onDestroy();
        if (mInstance == this) {
            mInstance = null;
        }
        // Removes the stored order JSON, so the next chat screen does not pick up these order
        // details.
        RxSPTool.remove(this, "CustomServiceJumpJsonInfo");
        // Cancels with interruption if a quick-question task is held; its onCancelled then runs
        // instead of onPostExecute.
        if (getQuickQuestionTask != null) {
            getQuickQuestionTask.cancel(true);
        }
        mJXPermissionUtil = null;
        // reStart is set only by onNewIntent for a non-32 chat type; the relaunch happens here,
        // after this instance has finished, carrying the keys it saved.
        if (reStart) {
            Intent intent = new Intent();
            intent.setClass(this, JXInitActivity.class);
            intent.putExtra("EXTRA_CHAT_KEY", reStartKey);
            intent.putExtra("EXTRA_SUBORG_ID_KEY", reStartSuboryId);
            intent.putExtra("EXTRA_CHAT_TITLE_KEY", reStartTitleKey);
            startActivity(intent);
        }

        // Cancels whatever task JXAccountHelper is running for this screen.
        JXAccountHelper.getInstance().cancelTask();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with onResume; the flag is false while the chat is not visible.
        JXUiHelper.getInstance().setChatPage(false);
    }

    /**
     * Loads the workgroup list on a background thread and handles it in onPostExecute on the UI
     * thread. A request is made automatically only when there are no server types and exactly one
     * workgroup. If loading threw, a toast is shown and the screen closes. Other results take no
     * further action in this method.
     */
    private void fetchWorkgroupFromServer() {
        new AsyncTask<Void, Void, JXCustomerServiceEntity>() {

            // Written in doInBackground and read in onPostExecute; AsyncTask makes writes in the
            // background step visible to the UI-thread callback.
            boolean hasException = false;

            @Override
            protected JXCustomerServiceEntity doInBackground(Void... voids) {
                try {
                    return JXImManager.McsUser.getInstance().getCustomerServicesWithServiceType(JXUiHelper.getInstance().getSuborgId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hasException = true;
                return null;
            }

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected void onPostExecute(JXCustomerServiceEntity workgroupEntity) {
                if (workgroupEntity != null) {

                    // For example, null or empty server types with a one-element list requests
                    // that workgroup's mcsId under its display name; two workgroups match nothing
                    // here.
                    if ((workgroupEntity.getServerTypes() == null || workgroupEntity.getServerTypes().isEmpty())
                            && workgroupEntity.getWorkgroupList().size() == 1) {
                        requestCustomerService(workgroupEntity.getWorkgroupList().get(0).getMcsId(), workgroupEntity.getWorkgroupList().get(0).getDisplayName());
                    }
                } else {
                    // A null result reaches the toast only when an exception was caught; a plain
                    // null return from the lookup leaves the screen open.
                    if (hasException) {
                        JXCommonUtils.showToast(getApplicationContext(), getString(R.string.jx_loadin_groups_failed));
                        finish();
                    }
                }
            }
        }.execute();
    }

    /**
     * Cancelled in onDestroy when set.
     */
    private GetQuickQuestionTask getQuickQuestionTask;

    /**
     * Records the chosen key and title and sets chatType to 24, on the UI thread because callers
     * include a task callback. The conversation fragment is built here only when the shared flag
     * is true; otherwise onCreate already built it and only the fields change.
     */
    private void requestCustomerService(final String skillId, final String displayName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chatkey = skillId;
                chatTitlekey = displayName;
                extendData = extendData;
                // Setting 24 means a later initMcsRequest passes the "not 32" check and runs the
                // full request decision again.
                chatType = 24;

                if (Cons.isFromActivityComeCustom) {
                    /**
                     * 接收跳转参数
                     */
                    getBundleValue();

                    // Same construction as in onCreate, but the key, title and type come from the
                    // chosen workgroup instead of the intent extras.
                    chatFragment = new ConversationFragmentEx();
                    Bundle args = new Bundle();
                    args.putInt("EXTRA_CHAT_TYPE", chatType);
                    args.putString("EXTRA_CHAT_KEY", chatkey);
                    args.putString("EXTRA_CHAT_TITLE_KEY", chatTitlekey);
                    args.putString("EXTRA_CHAT_EXTEND_DATE", extendData);
                    args.putInt("status", mOrderStatus);
                    args.putLong("goodId", mGoodId);
                    args.putString("orderId", orderId);
                    args.putString("name", mName);
                    args.putString("mainImage", mMainImageUrl);
                    args.putInt("money", mMoney);
                    args.putString("payTime", mPayTime);
                    args.putInt("goodsNum", mGoodsNum);
                    String suborgId = getIntent().getStringExtra("EXTRA_SUBORG_ID_KEY");
                    if (!TextUtils.isEmpty(suborgId)) {
                        JXUiHelper.getInstance().setSuborgId(suborgId);
                        JXImManager.McsUser.getInstance().setSuborgId(suborgId);
                    }

                    configFuntionRes();
                    chatFragment.setArguments(args);
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, chatFragment, TAG).commitAllowingStateLoss();
                    chatFragment.configFunctionPanel(functionImages, functionName);
                    chatFragment.setJXChatGeneralCallback(JXChatUIActivity.this);
                    JXUiHelper.getInstance().setChatPage(true);
                    mJXPermissionUtil = new JXPermissionUtil();
                    loadingProgressBar.setVisibility(View.GONE);
                    chatFragment.setOnReconnectCustomerCallback(new ConversationFragmentEx.OnReconnectCustomerCallback() {
                        @Override
                        public void onReconnectCustomer() {
                            initMcsRequest();//会话结束后，重新请求接待
                        }
                    });
                }
            }
        });
    }

    /**
     * Repeats onCreate's request decision after a session ends. chatkey now holds the last
     * requested key, so a matching saved workgroup usually leads back to requestCustomerService.
     */
    private void initMcsRequest() {

        JXAccountHelper.getInstance().initMcsRequest(getApplicationContext(), new JXAccountHelper.OnInitMcsRequestCallback() {
            @Override
            public void onInitMcsResult(final int code) {
                JXChatUIActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == JXAccountHelper.MCS_INIT_SUCCESS) {

                            /**
                             * 开启聊天室类型请求客服后不需要需求接待
                             */
                            if (chatType != 32) {
                                /**
                                 * 获取上次的客服
                                 */
                                final JXWorkgroup workgroup = JXImManager.McsUser.getInstance().isNeedRequest(JXUiHelper.getInstance().getSuborgId());
                                if (workgroup == null) {
                                    if (chatkey == null) {        //当前没有客服
                                        fetchWorkgroupFromServer();   //获取server端配置的技能组列表
                                    } else {                      //从配置的客服列表中选择的客服
                                        requestCustomerService(chatkey, chatTitlekey);
                                    }
                                } else {
                                    if (chatkey != null && !chatkey.equals(workgroup.getMcsId())) {     //上次请求的客服与当前选择的客服不是同一个，则需要reRequest
                                        reRequestCustomerServiceByChatKey(workgroup.getMcsId(), chatkey, chatTitlekey);
                                    } else if (JXUiHelper.getInstance().reRequestAfterChangeChannelEnable()) { //如果在im初始化之前使用了changeEnv则需要re-request到相应的渠道
                                        if (channelNo != null && !JXUiHelper.getInstance().isSameChannelNo(channelNo)) {
                                            reRequestCustomerService(workgroup.getMcsId());
                                        } else {
                                            requestCustomerService(workgroup.getMcsId(), workgroup.getDisplayName());
                                        }
                                    } else {
                                        requestCustomerService(workgroup.getMcsId(), workgroup.getDisplayName());
                                    }
                                }
                            }
                        } else if (code == 1013) {
                            JXCommonUtils.showToast(getApplicationContext(), getString(R.string.jx_appkey_not_exist));
                            JXChatUIActivity.this.finish();
                        } else {
                            JXCommonUtils.showToast(getApplicationContext(), getString(R.string.jx_request_customerFailed));
                            JXChatUIActivity.this.finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs a request task for the given mcsId with transfer tag (6, true). Whatever the callback
     * reports, it then reloads the workgroup list through fetchWorkgroupFromServer.
     */
    public void reRequestCustomerService(String mcsId) {
        JXRequestCusServiceTask jxRequestCusServiceTask = new JXRequestCusServiceTask(suborgId, mcsId, extendData, new JXRequestCusServiceTask.RequestCusServiceCallback() {
            @Override
            public void onRequestCallback(int resultCode, int status, boolean autoQueue, String pushContent) {
                fetchWorkgroupFromServer();
            }
        }, null);
        jxRequestCusServiceTask.setTransferTag(6, true);
        jxRequestCusServiceTask.execute();
    }

    /**
     * Re-requests the previous mcsId first. When that task calls back, it waits 500 ms on the
     * callback's thread and then requests the newly chosen key, so the two requests are sent one
     * after the other.
     */
    public void reRequestCustomerServiceByChatKey(String mcsId, final String chatKey, final String chatTitlekey) {
        JXRequestCusServiceTask jxRequestCusServiceTask = new JXRequestCusServiceTask(suborgId, mcsId, extendData, new JXRequestCusServiceTask.RequestCusServiceCallback() {
            @Override
            public void onRequestCallback(int resultCode, int status, boolean autoQueue, String pushContent) {
                try {
                    // Blocks whichever thread delivers the callback; requestCustomerService then
                    // moves the rest of the work onto the UI thread.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                requestCustomerService(chatKey, chatTitlekey);
            }
        }, null);

        jxRequestCusServiceTask.setTransferTag(6, true);
        jxRequestCusServiceTask.execute();
    }


    /**
     * Reports the fragment's own visibility flag, and false before any conversation fragment
     * exists.
     */
    public boolean isVisiable() {
        if (chatFragment != null) {
            return chatFragment.isVisiable;
        } else {
            return false;
        }
    }

    /**
     * True when the fragment added by onMessageBoxClick is still registered under "messageBox";
     * otherwise defers to chatFragment. A message box added by onNewIntent does not set the field,
     * so it is seen only through the fragment's answer.
     */
    public boolean isMessagebox() {
        if (messageBoxFragment != null && getSupportFragmentManager().findFragmentByTag("messageBox") != null) {
            return true;
        } else if (chatFragment != null) {
            return chatFragment.isMessagebox();
        }
        return false;
    }

    /**
     * Holds the drawable id of the last function that asked for permission, so onGranted and
     * onDenied know which action to run. The initial 0x1 matches none of their checks.
     */
    private int permissionRequestCode = 0x1;
    private JXPermissionUtil mJXPermissionUtil;

    @Override
    public void onFunctionItemClick(int position, int resId) {
        if (resId == R.drawable.jx_bg_image_click) {
            // Example: tapping the album stores its drawable id, requests storage with that code,
            // and a grant routes through onGranted to naviToSelectImage.
            permissionRequestCode = R.drawable.jx_bg_image_click;
            if (Build.VERSION.SDK_INT >= 23) {
                RxPermissions rxPermission = new RxPermissions(JXChatUIActivity.this);
                // The explanation popup appears only while storage is not granted, but the system
                // request below runs either way.
                if (!rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    NotificationPopup notificationPopup = new NotificationPopup(JXChatUIActivity.this);
                    notificationPopup.setCustomDialog("需要申请存储权限、相机权限", "云待需要申请您的存储、相机权限，以便您在" +
                            "使用头像设置、客服、评论、分享或意见反馈中下载或打开本地文件时使用或保存图片、视频。" +
                            "拒绝或取消授权不影响使用其他服务");
                    new XPopup.Builder(JXChatUIActivity.this)
                            .isDestroyOnDismiss(true)
                            .popupAnimation(PopupAnimation.TranslateFromTop)
                            .asCustom(notificationPopup)
                            .show();
                }

                String[] permissions = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                mJXPermissionUtil.requestPermissions(JXChatUIActivity.this, permissionRequestCode, permissions,
                        JXChatUIActivity.this);
            } else {
                // Before API 23 there are no runtime permissions, so onGranted runs directly and,
                // with the code just stored, opens the album.
                onGranted();
            }
        } else if (resId == R.drawable.jx_bg_take_photo_click) {
            permissionRequestCode = R.drawable.jx_bg_take_photo_click;
            if (Build.VERSION.SDK_INT >= 23) {
                RxPermissions rxPermission = new RxPermissions(JXChatUIActivity.this);
                // As with the album, the popup depends on the grant state while the camera request
                // always follows.
                if (!rxPermission.isGranted(Manifest.permission.CAMERA)) {
                    NotificationPopup notificationPopup = new NotificationPopup(JXChatUIActivity.this);
                    notificationPopup.setCustomDialog("需要申请存储权限、相机权限", "云待需要申请您的存储、相机权限，以便您在" +
                            "使用头像设置、客服、评论、分享或意见反馈中下载或打开本地文件时使用或保存图片、视频。" +
                            "拒绝或取消授权不影响使用其他服务");
                    new XPopup.Builder(JXChatUIActivity.this)
                            .isDestroyOnDismiss(true)
                            .popupAnimation(PopupAnimation.TranslateFromTop)
                            .asCustom(notificationPopup)
                            .show();
                }
                String[] permissions = new String[]{
                        Manifest.permission.CAMERA};
                mJXPermissionUtil.requestPermissions(JXChatUIActivity.this, permissionRequestCode, permissions,
                        JXChatUIActivity.this);
            } else {
                // Before API 23 the camera is started directly, without going through onGranted.
                takePhoto();
            }
        } else if (resId == R.drawable.jx_bg_function_video) {
            chatFragment.navToVideo();
        } else if (resId == R.drawable.jx_bg_evaluate_click) {
            // Asks the presenter to fetch the satisfaction-evaluation data.
            chatFragment.chatPresenter.fetchEvaluateInfo(null, false);
        } else if (resId == R.drawable.jx_bg_quick_question_click) {
            // This button is offered by onChatSession's reduced panel or appended by
            // GetQuickQuestionTask; the helper setting decides between the common-question window
            // and fetching quick questions.
            if (JXUiHelper.getInstance().isUseCommonQuestion()) {
                chatFragment.showCommonQuestionListWindows();
            } else {
                chatFragment.chatPresenter.fetchQuickQuestion();
            }
        } else if (resId == R.drawable.jx_bg_advice) {
            // The target URL is the helper's base URL with the user's self-service parameter
            // appended.
            String selfServiceOrderUrl = JXUiHelper.getInstance().getSelfServiceOrderUrl() + JXImManager.McsUser.getInstance().getSelfServiceParameter();
            Intent selfServiceOrderIntent = new Intent(JXChatUIActivity.this, JXWebViewActivity.class).putExtra("EXTRA_WEBVIEW_URL", selfServiceOrderUrl);
            startActivity(selfServiceOrderIntent);
        } else if (resId == R.drawable.jx_bg_location_click) {
            // Shows the location notice only when fine location is not granted; both branches open
            // the location web page the same way, and no system permission request is made here.
            RxPermissions rxPermission = new RxPermissions(JXChatUIActivity.this);
            if (!rxPermission.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                NotificationPopup notificationPopup = new NotificationPopup(JXChatUIActivity.this);
                notificationPopup.setCustomDialog("需要申请位置权限",
                        "云待想访问您的位置信息，为了帮您提供准确的位置服务。关闭不影响您使用其它服务。");
                new XPopup.Builder(JXChatUIActivity.this)
                        .isDestroyOnDismiss(true)
                        .popupAnimation(PopupAnimation.TranslateFromTop)
                        .asCustom(notificationPopup)
                        .show();
                // Started from the fragment so the result for request code 33 goes to the
                // fragment's onActivityResult.
                chatFragment.startActivityForResult(new Intent(JXChatUIActivity.this, JXWebViewActivity.class)
                                .putExtra("EXTRA_WEBVIEW_URL", JXImManager.McsUser.getInstance().getLocationWebUrl())
                                .putExtra("EXTRA_GET_LOCATION", true),
                        33);
            } else {
                chatFragment.startActivityForResult(new Intent(JXChatUIActivity.this, JXWebViewActivity.class)
                                .putExtra("EXTRA_WEBVIEW_URL", JXImManager.McsUser.getInstance().getLocationWebUrl())
                                .putExtra("EXTRA_GET_LOCATION", true),
                        33);
            }
        } else if (resId == R.drawable.jx_bg_function_call) {
            // From API 23 (M), camera, audio recording and audio-settings permissions are
            // requested under the call drawable id; onGranted then starts the call screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                permissionRequestCode = R.drawable.jx_bg_function_call;
                String[] permissions = new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.MODIFY_AUDIO_SETTINGS};
                mJXPermissionUtil.requestPermissions(JXChatUIActivity.this, R.drawable.jx_bg_function_call, permissions,
                        JXChatUIActivity.this);
            } else {
                // Before M, the call screen starts at once with the conversation's session id, and
                // the result for code 34 goes to the fragment.
                String sessionId = chatFragment.conversation.getSessionId();
                chatFragment.startActivityForResult(new Intent(JXChatUIActivity.this, JXCallActivity.class).putExtra("sessionId", sessionId), 34);
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment sees key presses first; only keys it does not consume reach the default
        // activity handling.
        if (chatFragment != null && chatFragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onChatSession(boolean chatSession) {
        if (chatFragment != null) {
            if (chatSession) {
                List<Integer> partFuntionImages = new ArrayList<Integer>();
                List<String> partFuntionName = new ArrayList<>();

                partFuntionImages.add(R.drawable.jx_bg_quick_question_click);
                if (JXUiHelper.getInstance().isUseCommonQuestion()) {
                    partFuntionName.add(getString(R.string.jx_common_question));
                } else {
                    partFuntionName.add(getString(R.string.jx_function_quick_question));
                }
                if (JXUiHelper.getInstance().sendImgToRobotEnable()) {
                    partFuntionImages.add(R.drawable.jx_bg_image_click);
                    partFuntionName.add(getString(R.string.jx_image));
                    partFuntionImages.add(R.drawable.jx_bg_take_photo_click);
                    partFuntionName.add(getString(R.string.jx_take_photo));
                }
                if (JXImManager.Config.getInstance().robotSatisfyEnable()) {
                    partFuntionImages.add(R.drawable.jx_bg_advice);
                    partFuntionName.add(getString(R.string.jx_online_advice));
                }
                chatFragment.configFunctionPanel(partFuntionImages, partFuntionName);
            } else {
                chatFragment.configFunctionPanel(functionImages, functionName);
            }
        }
    }

    @Override
    public void onMessageBoxClick() {
        // The message box is added on top of the chat instead of replacing it, with chat type 32
        // and the message-center title. The back-stack entry lets Back return to the chat.
        messageBoxFragment = new ConversationFragmentEx();
        Bundle args = new Bundle();
        args.putInt("EXTRA_CHAT_TYPE", 32);
        args.putString("EXTRA_CHAT_TITLE_KEY", getString(R.string.jx_message_center));
        messageBoxFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, messageBoxFragment, "messageBox").addToBackStack("messageBox")
                .commitAllowingStateLoss();
    }

    /**
     * Read in onEvent to decide whether pushes refresh the message-box unread count.
     */
    private boolean msgBoxEnable;
    /**
     * The reStart fields are filled by onNewIntent and used by onDestroy to relaunch
     * JXInitActivity.
     */
    private String reStartKey;
    private String reStartSuboryId;
    private String reStartTitleKey;
    private boolean reStart = false;


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        /**
         * 接收跳转参数
         */
        getBundleValue();

        // These locals shadow the fields of the same names; the fields chatType and
        // messageBoxFragment are left unchanged.
        ConversationFragmentEx fragment = new ConversationFragmentEx();
        Bundle args = new Bundle();
        int chatType = intent.getIntExtra("EXTRA_CHAT_TYPE", 24);
        if (chatType == 32) {
            args.putInt("EXTRA_CHAT_TYPE", chatType);
            args.putString("EXTRA_CHAT_KEY", intent.getStringExtra("EXTRA_CHAT_KEY"));
            args.putString("EXTRA_CHAT_TITLE_KEY", intent.getStringExtra("EXTRA_CHAT_TITLE_KEY"));
            args.putInt("status", mOrderStatus);
            args.putLong("goodId", mGoodId);
            args.putString("orderId", orderId);
            args.putString("name", mName);
            args.putString("mainImage", mMainImageUrl);
            args.putInt("money", mMoney);
            args.putString("payTime", mPayTime);
            args.putInt("goodsNum", mGoodsNum);
            fragment.setArguments(args);
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment messageBoxFragment = fragmentManager.findFragmentByTag("messageBox");
            if (messageBoxFragment != null) {
                // The back stack is popped synchronously, so the old message box is gone before
                // the new one is added.
                fragmentManager.popBackStackImmediate();
                fragmentManager.beginTransaction().remove(messageBoxFragment).commitAllowingStateLoss();
                getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment, "messageBox").addToBackStack("messageBox")
                        .commitAllowingStateLoss();
            } else {
                // With no message box present, replace removes the chat fragment from the
                // container, and no back-stack entry is recorded.
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment, "messageBox")
                        .commitAllowingStateLoss();
            }
        } else {
            // Finishing triggers onDestroy, which starts JXInitActivity with these three values.
            reStart = true;
            reStartKey = intent.getStringExtra("EXTRA_CHAT_KEY");
            reStartSuboryId = intent.getStringExtra("EXTRA_SUBORG_ID_KEY");
            reStartTitleKey = intent.getStringExtra("EXTRA_CHAT_TITLE_KEY");
            finish();
        }
    }

    /**
     * Holds the activity through a WeakReference, so a running lookup does not keep a closed
     * screen in memory.
     */
    static class GetQuickQuestionTask extends AsyncTask<Boolean, Boolean, Boolean> {

        private WeakReference<JXChatUIActivity> weakAty;

        public GetQuickQuestionTask(JXChatUIActivity weakAty) {
            this.weakAty = new WeakReference<JXChatUIActivity>(weakAty);
        }

        @Override
        protected Boolean doInBackground(Boolean... booleans) {
            // Blocking lookup; the cancel check right after it stops work when onDestroy cancelled
            // the task meanwhile.
            List<String> tempQuestions = JXImManager.McsUser.getInstance().getQuickQuestions(JXUiHelper.getInstance().getSuborgId());
            if (isCancelled()) {
                return false;
            }
            // true only for a non-null, non-empty list; null or empty gives false.
            if (tempQuestions != null) {
                if (tempQuestions.size() > 0) {
                    return true;
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            JXChatUIActivity aty = weakAty.get();
            // Skips the UI update when the activity is gone or finishing; isDestroyed needs API
            // 17, hence the version check.
            if (aty == null || aty.isFinishing()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= 17
                    && (aty == null || aty.isDestroyed())) {
                return;
            }
            aty = weakAty.get();
            if (aty != null) {
                if (aBoolean) {
                    // Appends to the shared parallel lists in step and hands them to the fragment
                    // again, so the quick-question button appears after the existing ones.
                    aty.functionImages.add(R.drawable.jx_bg_quick_question_click);
                    aty.functionName.add(aty.getString(R.string.jx_function_quick_question));
                    aty.chatFragment.configFunctionPanel(aty.functionImages, aty.functionName);
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            Log.i("Mytask", "执行了取消");
        }
    }

    @Override
    public void onGranted() {
        if (permissionRequestCode == R.drawable.jx_bg_image_click) {
            naviToSelectImage();
        }
        if (permissionRequestCode == R.drawable.jx_bg_take_photo_click) {
            takePhoto();
        }

        if (permissionRequestCode == R.drawable.jx_bg_function_call) {
            // The call screen receives the conversation's session id, and its result for code 34
            // goes to the fragment.
            String sessionId = chatFragment.conversation.getSessionId();
            chatFragment.startActivityForResult(new Intent(JXChatUIActivity.this, JXCallActivity.class).putExtra("sessionId", sessionId), 34);
        }
    }

    @Override
    public void onDenied() {
        if (permissionRequestCode == R.drawable.jx_bg_image_click) {
            Toast.makeText(getApplicationContext(), getString(R.string.jx_storage_permission_denied), Toast.LENGTH_SHORT).show();
        }
        if (permissionRequestCode == R.drawable.jx_bg_take_photo_click) {
            Toast.makeText(getApplicationContext(), getString(R.string.jx_camera_permission_denied), Toast.LENGTH_SHORT).show();
        }
        if (permissionRequestCode == R.drawable.jx_bg_function_call) {
            Toast.makeText(getApplicationContext(), getString(R.string.jx_camera_permission_denied), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        System.out.println("activity permission code  = " + requestCode);
        // The util is told first, so it can fire onGranted or onDenied; the fragment then receives
        // the same result for any requests of its own.
        mJXPermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (chatFragment != null) {
            chatFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onEvent(JXEventNotifier event) {
        if (event.getEvent() == JXEventNotifier.Event.MESSAGE_PUSH) {
            if (msgBoxEnable) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JXUiHelper.getInstance().getMessageBoxUnreadCount();
                    }
                });
            }

        }
    }

    /**
     * Needs mounted external storage. The photo goes to "<current millis>.jpg" in the app's
     * JXCameraPhoto folder, and chatFragment.cameraPhoto keeps the file so the fragment can read
     * it when the result for code 20 returns.
     */
    public void takePhoto() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            try {
                // If getExternalFilesDir returns null, the following call throws, and the catch
                // below shows the directory-not-found toast.
                File dir = getExternalFilesDir("JXCameraPhoto");// 存放照片的文件夹
                if (!dir.exists())
                    dir.mkdirs();// 创建照片的存储目录
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);

                chatFragment.cameraPhoto = new File(dir, System.currentTimeMillis() + ".jpg");
                Uri imgUri;
                // Up to API 23 a plain file URI is passed. Newer versions reject file URIs shared
                // with other apps, so a FileProvider content URI with read and write grants is
                // used instead.
                if (Build.VERSION.SDK_INT <= 23) {
                    imgUri = Uri.fromFile(chatFragment.cameraPhoto);
                } else {
                    // 将File对象转换为Uri并启动照相程序
                    imgUri = FileProvider.getUriForFile(JXChatUIActivity.this, getApplication().getPackageName() + ".jxfileprovider", chatFragment.cameraPhoto);
                    //添加权限
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                }
                intent.putExtra("orientation", 0);
                // EXTRA_OUTPUT tells the camera app to write the full image to this URI.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                chatFragment.startActivityForResult(intent, 20);

            } catch (Exception e) {
                JXLog.e("[JXChatUIActivity.takePhoto] take photp exception ", e);
                Toast.makeText(this, getString(R.string.jx_storage_dir_not_found), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, getString(R.string.jx_sdcard_not_found), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the image picker on the external images collection; the fragment handles the chosen
     * image in its result for code 16.
     */
    public void naviToSelectImage() {
        Intent openAlbumIntent = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        openAlbumIntent.setType("image/*");
        openAlbumIntent.putExtra("return-data", true);
        chatFragment.startActivityForResult(openAlbumIntent, 16);
    }
}
