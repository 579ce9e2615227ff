/*
 * Shared activity base for the loan screens: onCreate records the activity as the context and
 * applies the immersion bar, and every touch-down first hides the soft keyboard when the touch
 * falls outside the focused view, then passes a 500 ms repeat-tap filter. onPause closes the
 * keyboard. Subclasses call the toolbar helpers after their layout is set, because those helpers
 * look views up by id. Permission requests go through AndPermission with the request code kept in
 * mRequestCode, and only a grant for that latest code reaches the onPermissionSuccess hook.
 */
package com.galnevex.smallloan.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.KeyboardUtil;
import com.galnevex.smallloan.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

public class BaseActivity extends com.galnevex.baselibrary.base.BaseActivity {

    /**
     * Code of the latest getPermissions call; the success callback forwards only results carrying
     * this code, so a grant for an earlier, overlapping request is dropped.
     */
    int mRequestCode; // 请求权限的全局变量
    /**
     * Static, so one timestamp is shared by every activity of this type and by any other caller of
     * checkDoubleClick.
     */
    private static long lastClickTime = 0; // 上次点击时间戳

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initImmersionBar and before any helper that toasts or shows dialogs through
        // context.
        context = this;
        // Subclasses can override initImmersionBar to change the bar style; it runs right after
        // the superclass setup.
        initImmersionBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    protected void initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(activity).init();
    }


    /**
     * 跳转到登录页面
     *
     * @param context
     */
    public void toLogin(Context context) {
        // The context is cast to Activity for the open animation, so callers must pass an
        // activity; the 0 means the current screen gets no exit animation.
        ARouterUtils.navigation("/Login/LoginActivity");
        ((Activity) context).overridePendingTransition(R.anim.activity_open, 0);
    }

    /**
     * 隐藏提示页面
     *
     * @param llIssue
     * @param isShow
     */
    public void doHideNoDataView(View llIssue, boolean isShow) {
        // Despite the method name, true makes the view visible and false removes it from layout
        // with GONE; callers pass whether their list is empty.
        if (isShow) {
            llIssue.setVisibility(View.VISIBLE);
        } else {
            llIssue.setVisibility(View.GONE);
        }
    }

    /***
     * 点击输入框以外区域时隐藏虚拟键盘
     * 500毫秒内的重复按下直接return true
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only down events are checked, so move and up events always go straight to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // The keyboard is hidden only when something has focus, KeyboardUtil reports the touch
            // outside that view, and the keyboard is currently up.
            if (v != null && KeyboardUtil.isHideInput(v, ev) && KeyboardUtil.isSHowKeyboard(this, v)) {
                KeyboardUtil.HideSoftInput(v.getWindowToken(), this);
            }
            // A down within 500 ms of the last accepted one is consumed here and not passed on to
            // the window's views, which blocks quick repeat taps on every view of the screen.
            if (checkDoubleClick()) {  //双击操作
                return true;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /***
     * 双击
     *
     * @return
     */
    public static boolean checkDoubleClick() {
        // Example: with the last accepted tap at 1000, a tap at 1300 gives 1000 >= 800 and is
        // rejected without moving the stamp. A tap at 1600 gives 1000 >= 1100, false, and becomes
        // the new stamp, so steady taps every 300 ms pass every other one.
        long currentTime = SystemClock.uptimeMillis();
        if (lastClickTime >= currentTime - 500) {
            return true;
        } else {
            lastClickTime = currentTime;
        }
        return false;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Closes the keyboard when this screen leaves the foreground so it does not stay up.
        KeyboardUtil.closeBoard(context);
    }

    /**
     * 设置title
     *
     * @param title
     * @param isShowBackArrow
     */
    public void showTitleNameAndBackArrow(String title, boolean isShowBackArrow) {
        // An empty or null title gives a transparent bar and any other title a white one.
        RelativeLayout rlToolBar = (RelativeLayout) findViewById(R.id.tool_bar);
        if (TextUtils.isEmpty(title)) {
            rlToolBar.setBackgroundColor(Color.TRANSPARENT);
        } else {
            rlToolBar.setBackgroundColor(Color.WHITE);
        }
        TextView tvTitleBar = (TextView) findViewById(R.id.tv_title_bar);
        if (tvTitleBar != null) {
            tvTitleBar.setText(title);
        }
        final RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        final ImageView ivBackArrow = (ImageView) findViewById(R.id.iv_back_arrow);

        TextView tvBottomLine = (TextView) findViewById(R.id.tv_bottom_line);
        // This runs after the colour choice above and overrides it for the new loan home title:
        // transparent bar, white title, white back icon and no bottom line.
        if (getString(R.string.loan_home_title_new).equals(title)) {
            rlToolBar.setBackgroundColor(Color.TRANSPARENT);
            tvTitleBar.setTextColor(Color.WHITE);
            ivBackArrow.setBackgroundResource(R.drawable.icon_loan_home_new_back_white);
            tvBottomLine.setVisibility(View.GONE);
        }
        // Both back views must exist for either branch to change them; a tap on the back area
        // finishes the activity.
        if (isShowBackArrow) {
            if (rlBack != null && ivBackArrow != null) {
                rlBack.setVisibility(View.VISIBLE);
                ivBackArrow.setVisibility(View.VISIBLE);

                rlBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            }
        } else {
            if (rlBack != null && ivBackArrow != null) {
                rlBack.setVisibility(View.GONE);
                ivBackArrow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 提交或右箭头按钮
     */
    public void showRightBtn(final String title, View.OnClickListener rightListener) {
        RelativeLayout rl_right_txt = (RelativeLayout) findViewById(R.id.rl_right_txt);
        TextView tv_right_name = (TextView) findViewById(R.id.tv_right_name);
        TextView tvTitleBar = (TextView) findViewById(R.id.tv_title_bar);
        final RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        final ImageView ivBackArrow = (ImageView) findViewById(R.id.iv_back_arrow);
        RelativeLayout rlToolBar = (RelativeLayout) findViewById(R.id.rl_loan_tel);
        RelativeLayout rlLoanDot = (RelativeLayout) findViewById(R.id.rl_loan_dot);
        // The title picks at most one right-side control to show and wire to rightListener, and
        // any other title leaves all three untouched; rlToolBar here is rl_loan_tel.
        if (getString(R.string.loan_home_title).equals(title)) {
            rlToolBar.setVisibility(View.VISIBLE);
            rlToolBar.setOnClickListener(rightListener);
        } else if (getString(R.string.loan_home_title_new).equals(title)) {
            rlLoanDot.setVisibility(View.VISIBLE);
            rlLoanDot.setOnClickListener(rightListener);
        } else if (getString(R.string.loan_application_result_title).equals(title)) {
            rl_right_txt.setVisibility(View.VISIBLE);
            rl_right_txt.setOnClickListener(rightListener);
            // Only this branch sets the right label text.
            tv_right_name.setText(getString(R.string.loan_application_result_complete));
        }

    }

    /**
     * 搜索商品
     */
    public void showSearchGoodsBar(boolean isShowBack, boolean isShowRight, TextWatcher textWatcher, TextView.OnEditorActionListener editorActionListener, View.OnClickListener rightClick) {
        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        EditText edt_search = (EditText) findViewById(R.id.edt_search);
        LinearLayout ll_right = (LinearLayout) findViewById(R.id.ll_right);
        // Missing back or right views are skipped without error, but edt_search must exist in the
        // layout.
        if (isShowBack) {
            if (rl_back != null) {
                rl_back.setVisibility(View.VISIBLE);
                rl_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            }
        } else {
            if (rl_back != null) {
                rl_back.setVisibility(View.GONE);
            }
        }
        if (isShowRight) {
            if (ll_right != null) {
                ll_right.setVisibility(View.VISIBLE);
                ll_right.setOnClickListener(rightClick);
            }
        } else {
            if (ll_right != null) {
                ll_right.setVisibility(View.GONE);
            }
        }
        // addTextChangedListener adds rather than replaces, so calling this method twice leaves
        // both watchers active.
        edt_search.addTextChangedListener(textWatcher);
        edt_search.setOnEditorActionListener(editorActionListener);
    }

    /**
     * editext 内容转字符串
     *
     * @param editText
     * @return
     */
    public String editTextContent(EditText editText) {
        // Trims leading and trailing whitespace; the other text helpers build on this.
        return editText.getText().toString().trim();
    }

    /**
     * The amount in yuan typed in editText, in fen. Text that doesn't parse as a number shows a
     * prompt instead and gives null.
     */
    protected Integer moneyInFenOrPrompt(EditText editText) {
        // An empty field also lands in the catch, since Double.parseDouble throws
        // NumberFormatException on an empty string; callers must check for null before using the
        // value.
        try {
            return HelpUtil.changeY2F(Double.parseDouble(editTextContent(editText)));
        } catch (NumberFormatException e) {
            HelpUtil.showToast(context, "请输入金额");
            return null;
        }
    }

    /**
     * editext 光标移到内容末尾
     *
     * @param editText
     */
    public void editTextSelection(EditText editText) {
        // Uses the trimmed length, so any leading or trailing whitespace leaves the cursor short
        // of the real end.
        editText.setSelection(editTextContent(editText).length());
    }

    /**
     * Same trimmed read as editTextContent, for any TextView.
     */
    public String textViewTextContent(TextView title) {
        return title.getText().toString().trim();
    }

    /**
     * 权限申请
     *
     * @param requestCode 请求码
     * @param permissions 权限数组
     */
    protected void getPermissions(int requestCode, String[]... permissions) {
        // Stored first so the callback can match the result against it; each permissions argument
        // is an array of permission names.
        mRequestCode = requestCode;
        AndPermission.with(this)
                .requestCode(requestCode)
                .permission(permissions)
                .callback(new CamerPermissionListener())
                .rationale(new PermissionsrRationalListener())
                .start();
    }

    /**
     * 权限申请回掉方法
     */
    class CamerPermissionListener implements PermissionListener {

        @Override
        public void onSucceed(int requestCode, List<String> grantPermissons) {
            // Results for any other code are ignored.
            if (requestCode == mRequestCode) {
                onPermissionSuccess(requestCode);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // Only request code 101 gets a toast; denials under other codes produce no message.
            if (requestCode == 101) {
                Toast.makeText(context, "需要照相机权限和文件的读写权限", Toast.LENGTH_SHORT).show();
            }
        }


    }

    /**
     * 权限申请说明提示
     */
    class PermissionsrRationalListener implements RationaleListener {

        @Override
        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
            // Shows AndPermission's stock rationale dialog for the given Rationale, where the user
            // can continue or cancel the request.
            AndPermission.rationaleDialog(context, rationale).show();
        }
    }

    /**
     * 权限申请成功的回调方法
     *
     * @param requestCode 请求码
     */
    protected void onPermissionSuccess(int requestCode) {

    }
}
