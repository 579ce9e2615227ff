/*
 * Shows an invoice download link for an order and lets the user copy it or have it emailed.
 * onCreate reads the link and order id from the extras and sets the title. initView then wires the
 * two action rows to onClick, and initData puts the link into the text view. The email row opens
 * an XPopup-hosted dialog whose confirm button validates the address. sendEmailApi then posts the
 * order id and address with the user token, shows a loading view until the response and dismisses
 * the dialog on both success and failure.
 */
package com.galnevex.jfcrowdfunding.activity.me;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomSendEmailDialog;
import com.lxj.xpopup.XPopup;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Map;

public class InvoiceDownloadInvoiceActivity extends BaseActivity implements View.OnClickListener{

    private LoadingFlashView loadingView;
    /**
     * Set to this activity in onCreate so the network callbacks can show toasts.
     */
    Context context;
    private TextView mTvDownloadUrl;
    private LinearLayout mLlCopyUrl,mLlSendEmail;
    private String invoiceDownloadUrl;
    private CustomSendEmailDialog customSendEmailDialog;
    /**
     * Stays 0 when the screen opens without extras.
     */
    private long orderId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_download_invoice);
        context = this;
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            invoiceDownloadUrl = bundle.getString("invoiceDownloadUrl");
            orderId = bundle.getLong("orderId");
        }
        showTitleNameAndBackArrow(getString(R.string.invoice_detail_invoice_download), true);

        // initView must run first because initData writes into the text view it looks up.
        initView();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColorInt(Color.WHITE).autoDarkModeEnable(true).init();
    }


    private void initView() {
        mTvDownloadUrl = findViewById(R.id.tv_download_url);
        mLlCopyUrl = findViewById(R.id.ll_copy_url);
        mLlCopyUrl.setOnClickListener(this);
        mLlSendEmail = findViewById(R.id.ll_send_email);
        loadingView = findViewById(R.id.loadingView);
        mLlSendEmail.setOnClickListener(this);
    }

    private void initData() {
        mTvDownloadUrl.setText(invoiceDownloadUrl);
    }



    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ll_copy_url){
            // Copies the text currently shown, which is the download link set in initData.
            ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(mTvDownloadUrl.getText());
            HelpUtil.showToast(this.context, "复制成功");
        } else if (v.getId() == R.id.ll_send_email) {
            showSendEmailDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    private void showSendEmailDialog() {
        customSendEmailDialog = new CustomSendEmailDialog(this);
        // The four strings are the title, input hint, left button and right button texts.
        customSendEmailDialog.setCustomCommonDialog("请填写邮箱", "请填写电子邮箱", "取消","确定");
        customSendEmailDialog.setOnDoClickListener(new CustomSendEmailDialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View v, String currentEmail) {
                customSendEmailDialog.dismiss();
            }

            @Override
            public void onRightClick(View v, String currentEmail) {
                // Empty and malformed addresses are rejected with a toast and leave the dialog
                // open for correction; only a valid address reaches the request.
                if (TextUtils.isEmpty(currentEmail)) {
                    ToastUtils.showShort("请填写邮箱");
                    return;
                }
                if (!HelpUtil.isEmail(currentEmail)) {
                    ToastUtils.showShort("邮箱格式错误");
                    return;
                }
                sendEmailApi(orderId,currentEmail,HelpUtil.getUserToken());
            }
        });
        // Back and outside taps are disabled, so the dialog closes only through its buttons or the
        // request callbacks.
        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customSendEmailDialog)
                .show();
    }


    private void sendEmailApi(long orderId, String toAddress, String token) {
        // 加载动画
        showLoadingYD(loadingView, 2);
        // Starts from the shared base parameter map and adds the order id as a string plus the
        // target address.
        Map<String, String> map = LibApplication.getBaseMapList();
        map.put("orderId", String.valueOf(orderId));
        map.put("toAddress", toAddress);
        new HLHttpUtils<BaseResponse>().postWithToken(map, Cons.INVOICE_SEND_EMAIL(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
            @Override
            public void result(String s) {

            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // Both branches hide the loading view and close the dialog, so the user must
                // reopen it to try again after a failure.
                hideLoadingYD(loadingView);
                ToastUtils.showShort("发送成功");
                customSendEmailDialog.dismiss();
            }

            @Override
            public void onFailure(String code, String msg) {
                hideLoadingYD(loadingView);
                // Shows the server's message as given.
                HelpUtil.showToast(context, msg);
                customSendEmailDialog.dismiss();
            }
        });
    }
}
