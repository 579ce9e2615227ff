/*
 * First step of binding or changing a bank card: the user types a card number and a phone number,
 * and the confirm button is enabled only when both pass length checks. Each edit to the card
 * number clears isCorrectCardNo. Once the text is longer than five characters, the edit also sends
 * a lookup whose success stores the bank details and shows the card type. Tapping confirm requires
 * that flag, then passes the typed card number, the phone, the looked-up bank details and the
 * intent's bind type to the second step.
 */
package com.galnevex.jfcrowdfunding.activity.me.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.me.setting.BankCardResponse;

import java.util.Map;

/**
 * description: 添加银行卡第一步：输入银行卡信息
 */
public class BankAddOneActivity extends BaseActivity {

    public static BankAddOneActivity mInstance;

    @BindView(R.id.rl_tips)
    RelativeLayout mRlTips;
    @BindView(R.id.rl_del)
    RelativeLayout mRlDel;
    @BindView(R.id.edt_bank_card_no)
    EditText mEdtBankCardNo;
    @BindView(R.id.tv_bank_type)
    TextView mTvBankType;
    @BindView(R.id.edt_phone)
    EditText mEdtPhone;
    @BindView(R.id.ll_is_ok)
    LinearLayout mLlIsOk;

    private String name;
    private String identityNo;
    /**
     * Holds the trimmed text read when confirm is tapped, not a value from the lookup.
     */
    private String bankCardNo;
    private String bankID;
    private String bankName;
    private String bankCode;
    private String cardName;
    private String cardType;

    private int creditCard;
    private String bankIcon;
    private String changeBankCardNo;

    /**
     * Defaults to 1 (BANK_BIND) when the intent has no extras.
     */
    private int mBankBindType = 1;
    /**
     * Set by the card-lookup response, cleared on each card edit, and checked when confirm is tapped.
     */
    private boolean isCorrectCardNo = false;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar bar = ImmersionBar.with(this);
        bar.statusBarColorInt(Color.WHITE).autoDarkModeEnable(true).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_add_one);
        mInstance = this;
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If the extras exist but lack this key, Bundle.getInt returns 0 and neither title
            // below is applied.
            mBankBindType = bundle.getInt(BankAddActivity.BANK_BIND_TYPE);
        }
        if (mBankBindType == 1) {
            showTitleNameAndBackArrow(getResources().getString(R.string.bank_bind), true);
        } else if (mBankBindType == 2) {
            showTitleNameAndBackArrow(getResources().getString(R.string.bank_update), true);
        }
        initData();
    }

    private void initData() {

        //默认置灰
        mLlIsOk.setBackgroundResource(R.drawable.shape_all_ellipse_cccccc);
        // Confirm starts disabled, and only the two watchers below enable it.
        mLlIsOk.setEnabled(false);
        mLlIsOk.setFocusable(false);
        mLlIsOk.setClickable(false);
        //银行卡
        mEdtBankCardNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Confirm is enabled only when the trimmed card number is over five characters and
                // the trimmed phone is exactly eleven. For example, a 6-character card with a
                // 10-digit phone leaves it grey, and one more phone digit turns it on.
                if (s.toString().trim().length() > 5 && (editTextContent(mEdtPhone).trim().length() == 11)) {
                    mLlIsOk.setBackgroundResource(R.drawable.shape_all_ellipse_button);
                    mLlIsOk.setEnabled(true);
                    mLlIsOk.setFocusable(true);
                    mLlIsOk.setClickable(true);
                } else {
                    mLlIsOk.setBackgroundResource(R.drawable.shape_all_ellipse_cccccc);
                    mLlIsOk.setEnabled(false);
                    mLlIsOk.setFocusable(false);
                    mLlIsOk.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The flag is cleared before the lookup, so a card number edited after a
                // successful lookup cannot be confirmed until a new response sets the flag again.
                isCorrectCardNo = false;
                // Unlike the button check, this length is not trimmed, so spaces count toward the
                // five-character threshold. Each qualifying keystroke sends its own request.
                if (s != null && s.toString().length() > 5) {
                    getBankCard(s.toString());
                }
            }
        });

        //手机号
        mEdtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This mirrors the card watcher, so whichever field changed last decides the
                // button state.
                if (s.toString().trim().length() == 11 && (editTextContent(mEdtBankCardNo).trim().length() > 5)) {
                    mLlIsOk.setBackgroundResource(R.drawable.shape_all_ellipse_button);
                    mLlIsOk.setEnabled(true);
                    mLlIsOk.setFocusable(true);
                    mLlIsOk.setClickable(true);
                } else {
                    mLlIsOk.setBackgroundResource(R.drawable.shape_all_ellipse_cccccc);
                    mLlIsOk.setEnabled(false);
                    mLlIsOk.setFocusable(false);
                    mLlIsOk.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 获取银行卡信息
     */
    public void getBankCard(String cardNo) {

        Map<String, String> maps = LibApplication.getBaseMapList();
        // The typed text is sent unchanged under the bankcard key on top of the base parameter
        // map.
        maps.put("bankcard", cardNo);
        new HLHttpUtils<>().postWithToken(maps, Cons.BANK_CARD(), "").setCallBack(new AbstarctGenericityHttpUtils.CallBack<BankCardResponse>() {
            @Override
            public void onSuccess(BankCardResponse response) {
                // Success marks the card valid only when data is present.
                isCorrectCardNo = response.getData() != null;
                if (response.getData() != null) {
                    insertData(response);
                }

            }

            @Override
            public void onFailure(String code, String msg) {
                // A failure also clears the shown card type and greys out confirm, even if both
                // lengths still pass. The next edit to either field re-evaluates the button.
                isCorrectCardNo = false;
                mTvBankType.setText("");
                mLlIsOk.setBackgroundResource(R.drawable.shape_all_ellipse_cccccc);
                mLlIsOk.setEnabled(false);
                mLlIsOk.setFocusable(false);
                mLlIsOk.setClickable(false);
            }

            @Override
            public void result(String string) {

            }

        });
    }

    /**
     * Copies the lookup result into the fields and shows the card type; with null data it changes
     * nothing.
     */
    private void insertData(BankCardResponse response) {
        if (response.getData() != null) {
            bankID = response.getData().getBankID();
            bankName = response.getData().getBankName();
            bankCode = response.getData().getBankCode();
            cardName = response.getData().getCardName();
            cardType = response.getData().getCardType();
            creditCard = response.getData().getCreditCard();
            bankIcon = response.getData().getBankIcon();
            changeBankCardNo = response.getData().getChangeBankCardNo();
            mTvBankType.setText(cardType);
        }
    }

    @Override
    protected void onDestroy() {
        // The instance is compared before clearing, so a newer instance keeps its static
        // reference.
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.rl_del, R.id.ll_is_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_del:
                // The close control only hides the tips banner.
                mRlTips.setVisibility(View.GONE);
                break;
            case R.id.ll_is_ok:
                bankCardNo = editTextContent(mEdtBankCardNo).trim();
                String phone = editTextContent(mEdtPhone).trim();

                // The checks run in order: empty card number, empty phone, then the lookup flag.
                // Only the first rule that fails is shown as a toast.
                if (TextUtils.isEmpty(bankCardNo)) {
                    HelpUtil.showToast(context, getString(R.string.payment_account_card_no_hide));
                    return;
                }

                if (TextUtils.isEmpty(phone)) {
                    HelpUtil.showToast(context, getString(R.string.payment_account_phone_hide));
                    return;
                }

                if (!isCorrectCardNo) {
                    HelpUtil.showToast(BankAddOneActivity.this, "请输入正确的银行卡号！");
                    return;
                }

                // bankCardNo is the trimmed typed text, while bankIcon, bankName and
                // changeBankCardNo come from the last successful lookup.
                IntentUtils.gotoBandAddTwoActivity(BankAddOneActivity.this, mBankBindType,
                        bankIcon, bankName, bankCardNo, changeBankCardNo, phone, false);

                break;
        }
    }
}
