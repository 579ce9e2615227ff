/*
 * A bottom popup lets the user pick how many cloud coins to apply to an order, from a four-entry
 * list in which entry 3 takes a custom amount typed into an edit box. setCustomDialog must run
 * before the popup is created, because onCreate calls initRecylerView, which reads the list, the
 * selected position and the limits it stores. A custom amount is committed from the edit box in
 * three ways: the keyboard's Done action, the keyboard closing, and loss of focus. The first two
 * clamp the amount to 100 through mCanUseYunCoinNum. The OK button reads the selected entry and
 * passes the count, the shared list and the position to OnDoClickListener, and onDismiss resets
 * entry 3 if the user leaves without confirming.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.adapter.coupon.CloudCoinSelectListAdapter;
import com.galnevex.jfcrowdfunding.bean.CanUseYunCoinNumBean;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.YunCoinRuleDialogFragment;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class CustomCloudCoinSelectDialog extends BottomPopupView {

    AppCompatActivity mActivity;

    int mHaveUseYunCoinNum;  // 剩余的云币
    int mCanUseYunCoinNum;   // 按照规则，本单可以使用的云币

    TextView mTvYunbDescription;  // 标题后面的描述

    RecyclerView mRecyclerView;

    /**
     * Built in initRecylerView over mYunCoinList, so adapter refreshes read the same entry objects
     * that the edit box handlers change in place.
     */
    CloudCoinSelectListAdapter cloudCoinSelectListAdapter;

    // 本单可以使用的云币显示给用户
    List<CanUseYunCoinNumBean> mYunCoinList = new ArrayList<>();
    /**
     * Panel holding the custom-amount edit box. It is hidden after every commit and shown by the
     * modify button or by checking entry 3 while it has no amount yet.
     */
    LinearLayout mLlCustomYunb;
    TextView mTvUseRule;
    TextView mTvYunbRange;

    /**
     * Custom coin amount. A blank or non-numeric value makes every commit path do nothing.
     */
    EditText mEdtAccount;
    /**
     * Money label for the amount in mEdtAccount, formatted as the rmb string plus
     * HelpUtil.changeF2Y of the count.
     */
    TextView mTvMoneyCoupon;

    ImageView mIvDel;

    LinearLayout mLlIsOk;

    /**
     * Count from the last OK press. onDismiss writes it back into entry 3 so that an unconfirmed
     * edit is undone.
     */
    int mSelectUseYunCoinNum = 0;  // 默认选择0

    /**
     * Set while the layout listener sees the keyboard open. Its drop back to false marks the
     * open-to-closed transition that commits the typed amount once.
     */
    private boolean isShowKeyBoard = false;  // 是否显示小键盘

    private String mCoinInfo;  // 云币规则详情

    private OnDoClickListener onDoClickListener;

    /**
     * Index of the checked entry. The value 3 means the custom entry, and the edit box, money
     * label and dismiss reset all branch on it.
     */
    private int mSelectPosition = -1;  // -1 表示未选择

    /**
     * Stores the caller's list by reference, so the dialog mutates the caller's entries and hands
     * the same list back in onIsOKClick. It must be called before the popup is shown, or
     * initRecylerView builds the default list.
     */
    public void setCustomDialog(int haveUseYunCoinNum, int canUseYunCoinNum, int selectUseYunCoinNum, List<CanUseYunCoinNumBean> yunCoinList, int selectPosition, String coinInfo) {
        this.mHaveUseYunCoinNum = haveUseYunCoinNum;
        this.mCanUseYunCoinNum = canUseYunCoinNum;
        this.mSelectUseYunCoinNum = selectUseYunCoinNum;
        this.mYunCoinList = yunCoinList;
        this.mSelectPosition = selectPosition;
        this.mCoinInfo = coinInfo;
    }

    public CustomCloudCoinSelectDialog(AppCompatActivity activity) {
        super(activity);
        this.mActivity = activity;
    }

    /**
     * If the custom entry is checked, entry 3 reverts to the last confirmed count, or to -1 when
     * that count is 0. Otherwise it goes back to -1 with defaultInput set. For example, if the
     * user confirmed 300, then typed 500 and closed, entry 3 returns to 300.
     */
    @Override
    protected void onDismiss() {
        super.onDismiss();
        // 当点击使用自定义时，没有点击确定按钮就是关闭了，就重置一下
        if (mSelectPosition == 3) {
            // Guards the fixed index 3, because a caller-supplied list may have fewer entries.
            if (mYunCoinList.size() > 3) {
                mYunCoinList.get(3).setCanUseYunCoinNum(mSelectUseYunCoinNum != 0 ? mSelectUseYunCoinNum : -1);
                mYunCoinList.get(3).setDefaultInput(false);
            }
        } else {
            if (mYunCoinList.size() > 3) {
                mYunCoinList.get(3).setCanUseYunCoinNum(-1);
                mYunCoinList.get(3).setDefaultInput(true);
            }
        }
    }

    /**
     * Caps the popup at 80% of the app height. getPopupHeight below returns the same value, so the
     * sheet always opens at that fixed height.
     */
    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getAppHeight(getContext()) * .8f);
    }

    @Override
    protected int getPopupHeight() {
        return (int) (XPopupUtils.getAppHeight(getContext()) * .8f);
    }

    /**
     * Binds the views, attaches the three commit paths of the edit box, the rule link, the close
     * icon and the OK button, then builds the list. The list is built last because its setup reads
     * mEdtAccount and the other views bound here.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        mTvYunbDescription = findViewById(R.id.tv_yunb_decription);
        mRecyclerView = findViewById(R.id.recyclerView);
        mLlCustomYunb = findViewById(R.id.ll_custom_yunb);
        mTvUseRule = findViewById(R.id.tv_use_rule);
        mTvYunbRange = findViewById(R.id.tv_yunb_range);
        mEdtAccount = findViewById(R.id.edt_account);
        mTvMoneyCoupon = findViewById(R.id.tv_money_coupon);

        // Done on the soft keyboard first hides the keyboard, then commits the typed amount. It
        // returns true only when no exception was thrown, which marks the action as handled.
        mEdtAccount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    try {
                        InputMethodManager manager = ((InputMethodManager) v.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE));
                        if (manager.isActive()) {
                            manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        }

                        // Blank text skips the commit entirely and leaves entry 3 and the custom
                        // panel unchanged.
                        String value1 = mEdtAccount.getText().toString().trim();
                        if (!TextUtils.isEmpty(value1)) {
                            int value = parseCoins(value1);
                            // Accepted unchanged only when strictly between 100 and
                            // mCanUseYunCoinNum. With a maximum of 500, typing 250 keeps 250 and
                            // writes it into entry 3 even if entry 3 is not the checked one.
                            if (value < mCanUseYunCoinNum && value > 100) {
                                mEdtAccount.setText(value + "");
                                mTvMoneyCoupon.setText(mActivity.getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(value, false));

                                mYunCoinList.get(3).setCanUseYunCoinNum(value);
                                mYunCoinList.get(3).setDefaultInput(false);
                            } else {
                                // Values of 100 or less become 100. Typing 50 shows 100 and a
                                // toast, while typing exactly 100 is kept silently. Entry 3 gets
                                // 100 only if it is the checked position, otherwise -1.
                                if (value <= 100) {
                                    mEdtAccount.setText("100");
                                    mTvMoneyCoupon.setText(mActivity.getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(100, false));

                                    mYunCoinList.get(3).setCanUseYunCoinNum(mSelectPosition == 3 ? 100 : -1);
                                    mYunCoinList.get(3).setDefaultInput(false);

                                    if (value < 100) {
                                        HelpUtil.showToast(mActivity, "本单您可以使用100-" + mCanUseYunCoinNum + "个云币，已为您调整为最小可使用的云币数量哦~");
                                    }
                                } else {
                                    // Values at or above the maximum become the maximum. With a
                                    // maximum of 500, typing 800 shows 500 and a toast, and typing
                                    // 500 gives no toast.
                                    if (value >= mCanUseYunCoinNum) {
                                        mEdtAccount.setText(mCanUseYunCoinNum + "");
                                        mTvMoneyCoupon.setText(mActivity.getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(mCanUseYunCoinNum, false));

                                        mYunCoinList.get(3).setCanUseYunCoinNum(mSelectPosition == 3 ? mCanUseYunCoinNum : -1);
                                        mYunCoinList.get(3).setDefaultInput(false);

                                        if (value > mCanUseYunCoinNum) {
                                            HelpUtil.showToast(mActivity, "本单您可以使用100-" + mCanUseYunCoinNum + "个云币，已为您调整为最大可使用的云币数量哦~");
                                        }
                                    }
                                }
                            }
                            // setText moves the cursor to the start, so it is put back at the end
                            // after each rewrite.
                            mEdtAccount.setSelection(mEdtAccount.length());

                            // Redraws the list so entry 3 shows the amount just written into it.
                            cloudCoinSelectListAdapter.notifyDataSetChanged();

                            mLlCustomYunb.setVisibility(View.GONE);
                        }

                        return true;
                    } catch (Exception e) {
                        // ignore
                    }
                }
                // Other editor actions, and parse failures caught above, fall through to false and
                // leave default handling in place.
                return false;
            }
        });
        // Detects the keyboard from layout changes. The keyboard counts as open when the root view
        // extends more than 200 px below the visible window frame. When it closes after being
        // open, the same clamping as the Done action runs once.
        mEdtAccount.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                try {
                    Rect r = new Rect();
                    mEdtAccount.getWindowVisibleDisplayFrame(r);
                    int screenHeight = mEdtAccount.getRootView().getHeight();
                    // For example, a root height of 2000 and a visible bottom of 1200 give 800,
                    // which is treated as keyboard open. A visible bottom of 1950 gives 50, which
                    // is treated as closed.
                    int heightDifference = screenHeight - r.bottom;
                    if (heightDifference > 200) {  // 说明键盘是弹出状态
                        isShowKeyBoard = true;

                        Log.d("bbb", "1111111111");
                    } else {
                        // Runs only on the open-to-closed transition, so ordinary layout passes
                        // with the keyboard already closed do not rewrite the box.
                        if (isShowKeyBoard) {
                            String value1 = mEdtAccount.getText().toString().trim();
                            if (!TextUtils.isEmpty(value1)) {
                                int value = parseCoins(value1);
                                if (value < mCanUseYunCoinNum && value > 100) {
                                    mEdtAccount.setText(value + "");
                                    mTvMoneyCoupon.setText(mActivity.getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(value, false));

                                    mYunCoinList.get(3).setCanUseYunCoinNum(value);
                                    mYunCoinList.get(3).setDefaultInput(false);
                                } else {
                                    if (value <= 100) {
                                        mEdtAccount.setText("100");
                                        mTvMoneyCoupon.setText(mActivity.getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(100, false));

                                        mYunCoinList.get(3).setCanUseYunCoinNum(mSelectPosition == 3 ? 100 : -1);
                                        mYunCoinList.get(3).setDefaultInput(false);

                                        if (value < 100) {
                                            HelpUtil.showToast(mActivity, "本单您可以使用100-" + mCanUseYunCoinNum + "个云币，已为您调整为最小可使用的云币数量哦~");
                                        }
                                    } else {
                                        if (value >= mCanUseYunCoinNum) {
                                            mEdtAccount.setText(mCanUseYunCoinNum + "");
                                            mTvMoneyCoupon.setText(mActivity.getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(mCanUseYunCoinNum, false));

                                            mYunCoinList.get(3).setCanUseYunCoinNum(mSelectPosition == 3 ? mCanUseYunCoinNum : -1);
                                            mYunCoinList.get(3).setDefaultInput(false);

                                            if (value > mCanUseYunCoinNum) {
                                                HelpUtil.showToast(mActivity, "本单您可以使用100-" + mCanUseYunCoinNum + "个云币，已为您调整为最大可使用的云币数量哦~");
                                            }
                                        }
                                    }
                                }

                                mEdtAccount.setSelection(mEdtAccount.length());

                                cloudCoinSelectListAdapter.notifyDataSetChanged();

                                mLlCustomYunb.setVisibility(View.GONE);
                            }

                            // Placed after the commit, so if parsing throws, the flag stays true
                            // and the next closed-keyboard layout pass tries again.
                            isShowKeyBoard = false;
                        }

                        Log.d("bbb", "22222222");
                    }
                } catch (Exception e) {
                    Log.d("bbb", "3333333");
                    //ignore
                }
            }
        });

        // 失去焦点的时候也判断保存一下
        mEdtAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus loss the amount is parsed and written back without the 100-to-maximum
                // clamping of the other two paths. Text that does not parse is caught and ignored.
                if (!hasFocus) {
                    try {
                        String value1 = mEdtAccount.getText().toString().trim();
                        if (!TextUtils.isEmpty(value1)) {
                            int value = Integer.parseInt(value1);

                            mEdtAccount.setText(value + "");
                            mEdtAccount.setSelection(mEdtAccount.length());
                            mTvMoneyCoupon.setText(mActivity.getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(value, false));

                            // Entry 3 keeps the typed value only when it is the checked position.
                            // Otherwise it is reset to -1.
                            mYunCoinList.get(3).setCanUseYunCoinNum(mSelectPosition == 3 ? value : -1);
                            mYunCoinList.get(3).setDefaultInput(false);

                            cloudCoinSelectListAdapter.notifyDataSetChanged();

                            mLlCustomYunb.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
        });

        // Opens the usage rules dialog built from mCoinInfo. The Sensors Data call records the
        // click.
        mTvUseRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUseRuleDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The close icon only dismisses, so onDismiss undoes any unconfirmed custom amount.
        mIvDel = findViewById(R.id.iv_delete);
        mIvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 直接关闭弹窗
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mLlIsOk = findViewById(R.id.ll_is_ok);
        // OK waits 500 ms when the last entry is checked and 0 ms otherwise. The loop repeats the
        // same last-entry test on each pass, so the number of entries does not change the result.
        // The Handler posts to the looper of the calling thread, here the UI thread.
        mLlIsOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 最后一项被选中时延迟500毫秒再回调
                int delayTime = 0;
                for (int i = 0; i < mYunCoinList.size(); i++) {
                    if (mYunCoinList.size() - 1 > 0 && mYunCoinList.get(mYunCoinList.size() - 1).isSelect()) {
                        delayTime = 500;
                    }
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Without a listener nothing happens. With the custom entry checked and
                        // the box empty, a toast is shown and no callback is made.
                        if (onDoClickListener != null) {
                            // 请输入云币数量
                            if (mYunCoinList.get(3).isSelect() && TextUtils.isEmpty(mEdtAccount.getText().toString().trim())) {
                                ToastUtils.showShort("请输入云币数量");
                                return;
                            }

                            // Takes the first checked entry's count and index. If none is checked,
                            // the count becomes 0 and mSelectPosition keeps its current value.
                            boolean hasSelectUseRule = false;
                            for (int i = 0; i < mYunCoinList.size(); i++) {
                                if (mYunCoinList.get(i).isSelect()) {
                                    mSelectUseYunCoinNum = mYunCoinList.get(i).getCanUseYunCoinNum();

                                    mSelectPosition = i;

                                    hasSelectUseRule = true;
                                    break;
                                }
                            }

                            if (!hasSelectUseRule) {
                                mSelectUseYunCoinNum = 0;  // 如果没有选择使用云币规则，则重新赋值为0，解决反复选择使用情况
                            }

                            // A count of -1 means the custom entry was checked with no amount
                            // entered, so it is confirmed as 100 and entry 3 is marked checked
                            // with 100.
                            if (mSelectUseYunCoinNum == -1) {  // 说明默认就是使用自定义
                                mSelectUseYunCoinNum = 100;  // 默认100云币

                                mYunCoinList.get(3).setSelect(true);
                                mYunCoinList.get(3).setCanUseYunCoinNum(100);
                            }

                            // The popup stays open here. Closing it is left to the listener or to
                            // the close icon.
                            onDoClickListener.onIsOKClick(mSelectUseYunCoinNum, mYunCoinList, mSelectPosition);
                        }
                    }
                }, delayTime);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        initRecylerView();
    }

    /**
     * The typed coin amount. Digits beyond the int range are above any maximum, so they give
     * Integer.MAX_VALUE; other text throws.
     */
    private static int parseCoins(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            // Only all-digit text that overflows int becomes Integer.MAX_VALUE, which the callers
            // then clamp down to the maximum. Signed or non-numeric text such as "-5" or "abc"
            // goes to Integer.parseInt first, so "-5" yields -5 and "abc" rethrows.
            if (!text.matches("\\d+")) {
                throw e;
            }
            return Integer.MAX_VALUE;
        }
    }

    // recylerView相关初始化
    private void initRecylerView() {
        // 默认显示的4个数据
        if (mYunCoinList.size() == 0) {
            // With no list supplied, four entries are created and entry 0 is checked. Entry 1
            // holds the order maximum, entry 2 holds 100, and entry 3 is the custom entry with -1
            // and defaultInput true.
            for (int i = 0; i < 4; i++) {
                if (i == 0) {
                    CanUseYunCoinNumBean yunnCoinBean = new CanUseYunCoinNumBean();
                    yunnCoinBean.setCanUseYunCoinNum(-1000);
                    yunnCoinBean.setSelect(true);
                    mYunCoinList.add(yunnCoinBean);
                } else if (i == 1) {
                    CanUseYunCoinNumBean yunnCoinBean = new CanUseYunCoinNumBean();
                    yunnCoinBean.setCanUseYunCoinNum(mCanUseYunCoinNum);
                    yunnCoinBean.setSelect(false);
                    mYunCoinList.add(yunnCoinBean);
                } else if (i == 2) {
                    CanUseYunCoinNumBean yunnCoinBean = new CanUseYunCoinNumBean();
                    yunnCoinBean.setCanUseYunCoinNum(100);
                    yunnCoinBean.setSelect(false);
                    mYunCoinList.add(yunnCoinBean);
                } else if (i == 3) {
                    CanUseYunCoinNumBean yunnCoinBean = new CanUseYunCoinNumBean();
                    // 默认使用自定义
                    yunnCoinBean.setCanUseYunCoinNum(-1);
                    yunnCoinBean.setSelect(false);
                    yunnCoinBean.setDefaultInput(true);  // 自定义默认输入框有数据
                    mYunCoinList.add(yunnCoinBean);
                }
            }
        } else {
            // With a supplied list, exactly the entry at mSelectPosition is checked. A position of
            // -1 or one beyond the list leaves none checked.
            for (int i = 0; i < mYunCoinList.size(); i++) {
                if (i == mSelectPosition) {
                    mYunCoinList.get(i).setSelect(true);
                } else {
                    mYunCoinList.get(i).setSelect(false);
                }
            }
        }

        mLlCustomYunb.setVisibility(View.GONE);
        // The box shows entry 3's stored count when the custom entry is checked and "100"
        // otherwise. This setText runs before the TextWatcher below is added, so the money label
        // must be set by hand on the next lines.
        mEdtAccount.setText(mSelectPosition == 3 ? "" + mYunCoinList.get(3).getCanUseYunCoinNum() : "100");
        mEdtAccount.setSelection(mEdtAccount.length());
        mTvMoneyCoupon.setText(mActivity.getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(mSelectPosition == 3 ? mYunCoinList.get(3).getCanUseYunCoinNum() : 100, false));

        mTvYunbDescription.setText("(剩余:" + mHaveUseYunCoinNum + ")");

        mTvYunbRange.setText("本单您可以使用100-" + mCanUseYunCoinNum + "个云币哦");

        // Keeps the money label in step with typing. It shows the typed count only when the custom
        // entry is checked and a fixed 100 otherwise, and empty text shows 0 for the custom entry.
        // Non-numeric text throws in parseInt and is ignored, leaving the last label.
        mEdtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (TextUtils.isEmpty(s.toString().trim())) {
                        mTvMoneyCoupon.setText(mActivity.getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(mSelectPosition == 3 ? 0 : 100, false));
                    } else {
                        mTvMoneyCoupon.setText(mActivity.getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(mSelectPosition == 3 ? Integer.parseInt(mEdtAccount.getText().toString().trim()) : 100, false));
                    }
                } catch (Exception e) {
                    // ignore
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 垂直布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        // 设置RecyclerView 布局
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets the list itself, not a copy, so notifyDataSetChanged after in-place
        // edits is enough to refresh rows.
        cloudCoinSelectListAdapter = new CloudCoinSelectListAdapter(R.layout.item_cloud_coin_select, mYunCoinList);
        mRecyclerView.addItemDecoration(new DividerLinearItemDecoration(getResources().getColor(R.color.white),
                getResources().getDimensionPixelOffset(R.dimen.dp_8), getResources().getColor(R.color.white),
                getResources().getDimensionPixelOffset(R.dimen.dp_0)));
        mRecyclerView.setAdapter(cloudCoinSelectListAdapter);

        cloudCoinSelectListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The modify button inside a row only reveals the custom panel. The amount is
                // committed later by the edit box handlers.
                if (view.getId() == R.id.ll_yunb_modify) {   // 修改按钮
                    if (mLlCustomYunb.getVisibility() == View.GONE) {
                        mLlCustomYunb.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        cloudCoinSelectListAdapter.setOnCheckedListener(new CloudCoinSelectListAdapter.onCheckedListener() {
            @Override
            public void onCheck(int position, boolean isSelect) {
                // Unchecking any entry sets the position to -1, so no entry counts as chosen until
                // another is checked.
                if (isSelect) {
                    mSelectPosition = position;
                } else {
                    mSelectPosition = -1;
                }

                // The custom panel opens only when entry 3 is being checked and still holds -1.
                // Checking it with an amount already stored keeps the panel closed, and any other
                // entry closes it.
                if (position == 3) {
                    if (mYunCoinList.get(position).getCanUseYunCoinNum() == -1 && isSelect) {
                        mLlCustomYunb.setVisibility(View.VISIBLE);
                    } else {
                        mLlCustomYunb.setVisibility(View.GONE);
                    }
                } else {
                    mLlCustomYunb.setVisibility(View.GONE);
                }
            }
        });
    }

    // 显示使用云币规则详情
    private void showUseRuleDialog() {
        // Shows the rules fragment with the fixed title and mCoinInfo. Its yes callback only
        // dismisses the fragment itself.
        YunCoinRuleDialogFragment yunCoinRuleDialogFragment = YunCoinRuleDialogFragment.newInstance(mActivity.getResources().getString(R.string.dialog_yunb_use_rule_title), mCoinInfo);
        yunCoinRuleDialogFragment.show(mActivity.getSupportFragmentManager(), "yunCoinRuleDialogFragment");
        yunCoinRuleDialogFragment.setOnDoYesClickListener(new YunCoinRuleDialogFragment.OnDoYesClickListener() {
            @Override
            public void onItemClick(View position, boolean isClick) {
                yunCoinRuleDialogFragment.dismiss();
            }
        });
    }

    /**
     * Callback for OK, receiving the chosen coin count, the same list instance the dialog edited,
     * and the chosen index, which may be -1.
     */
    public interface OnDoClickListener {
        void onIsOKClick(int selectCoinNum, List<CanUseYunCoinNumBean> mYunCoinList, int mSelectPosition);
    }

    /**
     * Must be set before OK is pressed, because the delayed OK runnable does nothing while the
     * listener is null.
     */
    public void setOnDoClickListener(OnDoClickListener onDoClickListener) {
        this.onDoClickListener = onDoClickListener;
    }

    /**
     * The layout inflated by BottomPopupView. It must contain every view id looked up in onCreate,
     * or those lookups return null.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_cloud_coin_select;
    }
}
