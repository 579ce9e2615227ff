/*
 * Shows the user's bound bank card and routes to the change-card or unbind flows. onCreate binds
 * the views and calls initData, which reads the user token and requests the bound-card list. The
 * success callback copies the first card's fields into the activity and fills the logo, name and
 * number views. The click handler then reuses those stored fields: changing a card starts again at
 * the first step, while unbinding goes straight to the second step with the stored card details.
 * The static mInstance points at the live screen from onCreate until that same screen's onDestroy.
 */
package com.galnevex.jfcrowdfunding.activity.me.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.galnevex.jfcrowdfunding.bean.me.BindBankCardListResponse;
import com.squareup.picasso.Picasso;

import java.util.Map;

/**
 * 我的银行卡
 */
public class BankActivity extends BaseActivity {

    @BindView(R.id.iv_bank_logo)
    ImageView mIvBankLogo;
    @BindView(R.id.tv_bank_name)
    TextView mTvBankName;
    @BindView(R.id.tv_bank_card_no)
    TextView mTvBankCardNo;
    @BindView(R.id.ll_update_bank)
    LinearLayout mLlUpdateBank;
    @BindView(R.id.ll_unbind_bank)
    LinearLayout mLlUnbindBank;

    /**
     * These are copied from the first card in the list response. They stay null until a non-empty
     * list arrives, and the unbind click passes them on as they are.
     */
    private String mBankLogo;
    private String mBankName;
    private String mChangeBankCardNo;
    private String mBankCardNo;
    private String mBankPhone;

    /**
     * A static reference to the current screen so other code can reach it. It is set in onCreate
     * and cleared only by the same instance.
     */
    public static BankActivity mInstance;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar bar = ImmersionBar.with(this);
        bar.statusBarColorInt(Color.WHITE).autoDarkModeEnable(true).init();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank);
        mInstance = this;
        ButterKnife.bind(this);
        showTitleNameAndBackArrow(getResources().getString(R.string.bank), true);
        initData();
    }

    @Override
    protected void onDestroy() {
        // The instance is compared before clearing, so a newer BankActivity created before this
        // one is destroyed keeps its reference.
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    private void initData() {
        String token = HelpUtil.getUserToken();
        getBindBankCardList(token);
    }

    /**
     * 获取已绑定的银行卡列表
     */
    public void getBindBankCardList(String token) {
        // The request starts from the shared base parameter map, and the token is passed
        // separately to the GET call.
        Map<String, String> maps = LibApplication.getBaseMapList();
        new HLHttpUtils<>().get(maps, Cons.BIND_BANKCARD_LIST(), token).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<BindBankCardListResponse>() {
            @Override
            public void onSuccess(BindBankCardListResponse response) {
                // Only the first card is used. If the data is null or the list is empty, nothing
                // is stored and the views keep their layout contents.
                if (response.getData() != null && response.getData().getList().size() > 0) {
                    BindBankCardListResponse.DataBean.ListBean listBean = response.getData().getList().get(0);
                    mBankLogo = listBean.getBankIcon();
                    mBankName = listBean.getBankName();
                    mBankCardNo = listBean.getBankCardNo();
                    mChangeBankCardNo = listBean.getChangeBankCardNo();
                    mBankPhone = listBean.getPhone();

                    Picasso.with(context).load(mBankLogo).placeholder(R.drawable.picasso_placeholder)
                            .error(R.drawable.picasso_error).into(mIvBankLogo);
                    mTvBankName.setText(mBankName);
                    // The number view shows changeBankCardNo, while the plain bankCardNo is kept
                    // only to pass to the unbind step.
                    mTvBankCardNo.setText(mChangeBankCardNo);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // A failure only shows the server message as a toast; any fields stored earlier
                // are left as they were.
                HelpUtil.showToast(context, msg);
            }

            @Override
            public void result(String string) {

            }
        });
    }


    @OnClick({R.id.ll_update_bank, R.id.ll_unbind_bank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_update_bank:
                // This flag in Cons is raised before entering the first step of the change flow.
                Cons.isFromBankCome = true;
                IntentUtils.gotoBandAddOneActivity(BankActivity.this, BankAddActivity.BANK_UPDATE, false);
                break;
            case R.id.ll_unbind_bank:
                // Unbinding skips card entry. If the list response was empty, for example, all
                // five stored values are still null here.
                IntentUtils.gotoBandAddTwoActivity(BankActivity.this, BankAddActivity.BANK_UNBIND,
                        mBankLogo,
                        mBankName, mBankCardNo, mChangeBankCardNo, mBankPhone, false);
                break;
        }
    }
}
