/*
 * Shows a search input prefilled from the optional searchName extra and keeps a delete button
 * visible only while the input holds text. On the search action it posts the entered text on the
 * default EventBus under CouponCanUseGoodsListActivity.SEARCH_RESULT, then closes with a fade.
 * onCreate sets the layout, binds the views with ButterKnife and reads the extra before it runs
 * initSearch, which needs the bound views. Every way out of the screen goes through
 * closeActivityByFade.
 */
package com.galnevex.jfcrowdfunding.activity.coupon;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class CouponCanUseGoodsListSearchActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.edt_search)
    EditText mEdtSearch;
    @BindView(R.id.ll_delete)
    LinearLayout mLlDelete;

    /**
     * Keyword passed in by the caller; it stays null when the extra is absent.
     */
    private String mSearchName;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColorInt(-1).fitsSystemWindows(true).statusBarColor(R.color.white).autoDarkModeEnable(true).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_can_use_goods_list_search);
        // Binding must follow setContentView, because the binding searches the window's views for
        // these ids.
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("searchName")) {
            mSearchName = bundle.getString("searchName");
        }
        initSearch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化搜索栏
     */
    private void initSearch() {
        // The text and the delete-button state are set before the watcher is attached, so this
        // initial text never passes through onTextChanged. A null name shows as an empty field and
        // keeps the delete button hidden.
        mEdtSearch.setText(mSearchName);
        editTextSelection(mEdtSearch);
        if (TextUtils.isEmpty(mSearchName)) {
            mLlDelete.setVisibility(View.GONE);
        } else {
            mLlDelete.setVisibility(View.VISIBLE);
        }
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trims before measuring, so whitespace-only input such as "  " hides the delete
                // button, while " a" shows it.
                if (s.toString().trim().length() > 0) {
                    mLlDelete.setVisibility(View.VISIBLE);
                } else {
                    mLlDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //请求焦点
        mEdtSearch.setFocusable(true);
        // Being focusable in touch mode lets requestFocus take effect on a touch device.
        mEdtSearch.setFocusableInTouchMode(true);
        mEdtSearch.requestFocus();
    }

    private void hideSoftKey(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void showSoftKey(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 关闭页面
     */
    private void closeActivityByFade() {
        // The transition override after finish() replaces the default exit animation with the
        // system fade-in and fade-out.
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeActivityByFade();
    }

    @OnClick({R.id.ll_back, R.id.ll_delete, R.id.tv_search, R.id.tv_search_bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back://返回
                closeActivityByFade();
                break;
            case R.id.ll_delete://删除关键字
                // Clearing the text already fires the watcher, which hides the button; the hint
                // then shows in the empty field.
                mEdtSearch.setText("");
                mEdtSearch.setHint("在结果中搜索");
                mLlDelete.setVisibility(View.GONE);
                // The keyboard is toggled open only when isSoftShowing() reports it hidden, since
                // toggling while it is shown would close it.
                if (!isSoftShowing()) {
                    InputMethodManager imm = (InputMethodManager) mEdtSearch.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                }
                break;
            case R.id.tv_search_bg://点击搜索栏背景，关闭自己
                closeActivityByFade();
                break;
            case R.id.tv_search://搜索
                // The event carries SEARCH_RESULT and the current input text, and it is posted
                // before the screen closes.
                MessageEventObject messageEventObject = new MessageEventObject(CouponCanUseGoodsListActivity.SEARCH_RESULT,
                        editTextContent(mEdtSearch));
                EventBus.getDefault().post(messageEventObject);
                closeActivityByFade();
                break;
        }
    }
}
