/*
 * Looks up a user by phone number and hands the match back to the screen that opened this one.
 * When the keyboard's search action fires, the typed number is POSTed with the token, and the
 * first matched user's name, phone and formatted ID are shown. Tapping the info row posts the
 * whole response as JSON on EventBus under BorrowMoneyActivity.REFRESH_USER_INFO and closes the
 * activity. A loading dialog opens before each request, and message 10 on the handler closes it
 * after success or failure.
 */
package com.galnevex.smallloan.activity.ious;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.rxdialogutil.txdialogtool.RxDialogToolCustom;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.GsonUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.smallloan.R;
import com.galnevex.smallloan.base.BaseActivity;
import com.galnevex.smallloan.bean.iou.SearchUserResponse;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SearchUserActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar mToolBarSearch;
    private LinearLayout mLlRight;
    private LinearLayout mLlTitleBarSearch;
    private ImageView mIvBackArrow;
    private RelativeLayout mRlBack;
    private EditText mEdtSearch;
    Context context;

    private InputMethodManager inputMethodManager;

    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvIdentity;
    private LinearLayout mLlUserInfo;
    /**
     * userName doubles as the "have a result" flag: onClick ignores taps while it is empty.
     */
    private String userPhone = "";
    private String userName = "";
    private String userIdentity = "";
    private int userId;
    /**
     * Holds the last response that had data, and is replaced by an empty instance when a search
     * returns no data, so a tap never sends a stale user.
     */
    SearchUserResponse responseSearchUser = new SearchUserResponse();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user);
        context = this;
        // Used only to hide the soft keyboard when a search is submitted.
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The text watcher and editor-action listener defined below are passed to the base class's
        // search bar here.
        showSearchGoodsBar(true, false, new MyTextWatcherListener(), new SearchOnEditorActionListener(), null);
        initView();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        //设置共同沉浸式样式
        ImmersionBar.with(this).statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true).init();
    }

    private void initView() {
        mIvBackArrow = (ImageView) findViewById(R.id.iv_back_arrow);
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mEdtSearch = (EditText) findViewById(R.id.edt_search);
        mLlRight = (LinearLayout) findViewById(R.id.ll_right);
        mLlTitleBarSearch = (LinearLayout) findViewById(R.id.ll_title_bar_search);
        mToolBarSearch = (Toolbar) findViewById(R.id.tool_bar_search);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvIdentity = (TextView) findViewById(R.id.tv_identity);
        mLlUserInfo = (LinearLayout) findViewById(R.id.ll_user_info);
        // Only the user info row is wired to onClick.
        mLlUserInfo.setOnClickListener(this);
    }

    /**
     * The token comes from the caller; the editor listener passes Cons.token. The phone is added
     * to the shared base parameter map from LibApplication before posting to Cons.SEARCH_USER().
     */
    public void searchUser(String phone, String token) {
        RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));
        Map<String, String> listMap = LibApplication.getBaseMapList();
        listMap.put("phone", phone);

        new HLHttpUtils<SearchUserResponse>().postWithToken(listMap, Cons.SEARCH_USER(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<SearchUserResponse>() {
            @Override
            public void onSuccess(SearchUserResponse responseData) {

                // When data is null, the views and stored fields left by the previous search are
                // cleared.
                if (responseData.getData() != null) {
                    insertSearchUser(responseData);
                } else {
                    // userPhone is not reset here, so it keeps the number that was searched.
                    userName = "";
                    userIdentity = "";
                    responseSearchUser = new SearchUserResponse();
                    mTvName.setText("");
                    mTvPhone.setText("");
                    mTvIdentity.setText("");
                }
                // Both outcomes go through the handler, so the dialog closes whether or not a user
                // was found.
                handler.sendEmptyMessage(10);
            }

            @Override
            public void onFailure(String code, String msg) {
                // The dialog is dismissed before the error toast appears.
                handler.sendEmptyMessage(10);
                HelpUtil.showToast(context, msg);
            }

            @Override
            public void result(String s) {

            }
        });
    }

    /**
     * Created without an explicit Looper during activity construction, so messages run on the main
     * thread. Returning false lets Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // 10: hide the loading dialog once the request has finished
                case 10:
                    RxDialogToolCustom.loadingHttpCancel();
                    break;
            }
            return false;
        }
    });

    /**
     * Only the first list entry is used, so a response with data is expected to hold at least one
     * user.
     */
    private void insertSearchUser(SearchUserResponse responseData) {
        responseSearchUser = responseData;
        userId = responseData.getData().getList().get(0).getId();
        userName = responseData.getData().getList().get(0).getName();
        userPhone = responseData.getData().getList().get(0).getPhone();
        userIdentity = responseData.getData().getList().get(0).getIDCard();

        mTvName.setText(userName);
        mTvPhone.setText(userPhone);
        // Only the displayed ID is formatted; userIdentity keeps the raw value from the response.
        mTvIdentity.setText(HelpUtil.formatIdentityCard(userIdentity));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.ll_user_info == id) {
            // Empty means no search has succeeded yet or the last one returned no data, so there
            // is nothing to hand back.
            if (TextUtils.isEmpty(userName)) {
                return;
            }

            // The whole response is serialized, not just the first entry's fields.
            String userInfo = GsonUtil.toJson(responseSearchUser);

            EventBus.getDefault().post(new MessageEventObject(BorrowMoneyActivity.REFRESH_USER_INFO, userInfo));
            this.finish();
        }
    }

    private void initData() {

    }

    /**
     * Only IME_ACTION_SEARCH starts a request, yet true is returned for every action, so the
     * editor consumes each one.
     */
    class SearchOnEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            switch (actionId) {
                case EditorInfo.IME_ACTION_SEARCH:
                    inputMethodManager.hideSoftInputFromWindow(mEdtSearch.getWindowToken(), 0);
                    // Re-reads the field instead of relying on the watcher's copy, so the searched
                    // number is exactly what the box holds at submit time.
                    userPhone = editTextContent(mEdtSearch);
                    searchUser(userPhone, Cons.token);
                    break;
            }
            return true;
        }
    }

    /**
     * Mirrors the box's text into userPhone on every change.
     */
    class MyTextWatcherListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            userPhone = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
