/*
 * Shows a bottom sheet where the user picks no invoice (type 0), an ordinary invoice (type 4) with
 * a personal or company title, or a special invoice (type 1), and fills in the matching fields.
 * The caller passes current values through setCustomSettlementInvoiceDialog, which must run before
 * onCreate, because onCreate binds the views and then baseView and showBaseData read those fields
 * once to set enabled rows, visibility and text. After that, onClick keeps the int state fields
 * and the row selection in step, and switching to a type other than the opening one can fetch the
 * last order's invoice data and fill the form when it arrives. Confirming runs validateInfo and,
 * if it passes, hands the trimmed field texts and the int state to the listener from
 * setOnSelectedClickListener, which must be set before the user confirms.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.settlement;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.me.LastOrderInvoiceResponse;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Map;

/**
 * BottomPopupView inflates the layout from getImplLayoutId and then calls onCreate, so the view
 * lookups live there and not in the constructor.
 */
public class CustomSettlementInvoiceDialog extends BottomPopupView implements View.OnClickListener {

    private View view;

    /**
     * These are only enabled or disabled, in baseView; nothing here checks or reads them, so the
     * chosen option lives in the row layouts' selected flags and the int fields.
     */
    private CheckBox mCbInvoiceNo, mCbElectronicInvoice, mCbVATSpecialInvoice;
    private RelativeLayout mRlCancel;
    private TextView mTvSpecialInvoiceTips, mTvSupportInvoiceTips;
    private LinearLayout mLlInvoiceNo, mLlElectronicInvoice, mLlVATSpecialInvoice, mLlPersonal, mLlEnterprise, mLlInvoiceRise,
            mLlModelPersonal, mLlModelEnterprise, mLlModelVATSpecialInvoice, mLlDetails, mLlCategory, mLlModelContent, mLlIsOk;
    private View mViewLine, mViewLine2;
    private EditText mEdtInvoiceRise, mEdtCompanyName, mEdtTaxpayer, mEdtCompanyNameSpecial, mEdtTaxpayerSpecial, mEdtRegisteredAddress,
            mEdtRegisteredPhone, mEdtDepositBank, mEdtAccountNumber, mEdtInvoiceName, mEdtInvoicePhone, mEdtInvoiceAddress;
    /**
     * Cached values from the caller or from the last-order response; they are only written into
     * the edit texts, and confirm reads the edit texts, so user edits never flow back into these
     * strings.
     */
    private String invoiceRise, invoiceRiseCom, invoiceRiseComSpecial, taxNumber, taxNumberSpecial, registerAddress, registerPhone,
            bankName, bankAccount, ticketCollectorName, ticketCollectorPhone, ticketCollectorAddress;

    /**
     * invoiceType takes 0, 4 or 1 in the branches below. invoiceTypeOrigin keeps the value given
     * at setup and is compared with invoiceType to decide whether a switch should fetch the last
     * order's data. invoiceRiseType is 1 for personal and 2 for company; invoiceContentType
     * (ordinary) and invoiceContentTypeSpecial (special) are 1 for details and 2 for category. The
     * other two Origin fields start from the caller and are overwritten when the user taps a title
     * row, or a content row while type 4 is chosen.
     */
    private int invoiceType = 0, invoiceTypeOrigin = 0, invoiceTypeSupport = 0,
            invoiceRiseType = 1, invoiceRiseTypeOrigin = 0,//普票/专票  个人/企业  原票
            invoiceContentType = 1, invoiceContentTypeOrigin = 0,
            invoiceContentTypeSpecial = 1;//明细/内容

    /**
     * Kept for the toasts and string lookups in validateInfo and in the fetch failure callback.
     */
    Context context;

    public CustomSettlementInvoiceDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only stores values, so nothing on screen changes if this is called after onCreate.
     * invoiceTypeOrigin is copied from invoiceType, making the type given here the one later
     * switches are measured against.
     */
    public void setCustomSettlementInvoiceDialog(int invoiceType,//普票/专票  个人/企业  原票
                                                 int invoiceTypeSupport, int invoiceRiseType, int invoiceRiseTypeOrigin, String invoiceRise, String invoiceRiseCom,
                                                 String invoiceRiseComSpecial, String taxNumber, String taxNumberSpecial, String registerAddress, String registerPhone,
                                                 String bankName, String bankAccount, String ticketCollectorName, String ticketCollectorPhone,
                                                 String ticketCollectorAddress, int invoiceContentType, int invoiceContentTypeOrigin,
                                                 int invoiceContentTypeSpecial) {
        this.invoiceType = invoiceType;
        this.invoiceTypeOrigin = invoiceType;
        this.invoiceTypeSupport = invoiceTypeSupport;
        this.invoiceRiseType = invoiceRiseType;
        this.invoiceRiseTypeOrigin = invoiceRiseTypeOrigin;
        this.invoiceRise = invoiceRise;
        this.invoiceRiseCom = invoiceRiseCom;
        this.invoiceRiseComSpecial = invoiceRiseComSpecial;
        this.taxNumber = taxNumber;
        this.taxNumberSpecial = taxNumberSpecial;
        this.registerAddress = registerAddress;
        this.registerPhone = registerPhone;
        this.bankName = bankName;
        this.bankAccount = bankAccount;
        this.ticketCollectorName = ticketCollectorName;
        this.ticketCollectorPhone = ticketCollectorPhone;
        this.ticketCollectorAddress = ticketCollectorAddress;
        this.invoiceContentType = invoiceContentType;
        this.invoiceContentTypeOrigin = invoiceContentTypeOrigin;
        this.invoiceContentTypeSpecial = invoiceContentTypeSpecial;
    }

    /**
     * initView must run first because the other two methods use the view fields it assigns.
     * baseView runs before showBaseData so that, when support is 0, it forces invoiceType to 0 and
     * showBaseData draws the no-invoice state; for example support 0 with type 4 passed ends with
     * "none" selected and both invoice rows disabled.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        baseView();
        showBaseData();
    }

    /**
     * 80% of the app height, truncated to int: an app height of 2001 px gives 1600.8, which
     * becomes 1600.
     */
    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getAppHeight(getContext()) * .8f);
    }

    /**
     * Same formula as getMaxHeight, so the sheet opens at exactly its height cap.
     */
    @Override
    protected int getPopupHeight() {
        return (int) (XPopupUtils.getAppHeight(getContext()) * .8f);
    }

    /**
     * The layout must define every id looked up in initView; an id it lacks leaves a null field
     * that fails on the first setOnClickListener or setVisibility call.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_settlement_invoice;
    }

    /**
     * Only the row layouts and the cancel and confirm areas get this class as click listener;
     * onClick tells them apart by view id.
     */
    private void initView() {
        /**设置View*/
        mCbInvoiceNo = findViewById(R.id.cb_invoice_no);
        mCbElectronicInvoice = findViewById(R.id.cb_electronic_invoice);
        mCbVATSpecialInvoice = findViewById(R.id.cb_VAT_special_invoice);

        // Cancel only dismisses the sheet; the listener is not called, so the caller keeps its
        // earlier values.
        mRlCancel = findViewById(R.id.rl_cancel);
        mRlCancel.setOnClickListener(this);
        mLlInvoiceNo = findViewById(R.id.ll_invoice_no);
        mLlInvoiceNo.setOnClickListener(this);
        mLlElectronicInvoice = findViewById(R.id.ll_electronic_invoice);
        mLlElectronicInvoice.setOnClickListener(this);
        mLlVATSpecialInvoice = findViewById(R.id.ll_VAT_special_invoice);
        mLlVATSpecialInvoice.setOnClickListener(this);

        mTvSpecialInvoiceTips = findViewById(R.id.tv_special_invoice_tips);//专票说明

        mLlPersonal = findViewById(R.id.ll_personal);
        mLlPersonal.setOnClickListener(this);
        mLlEnterprise = findViewById(R.id.ll_enterprise);
        mLlEnterprise.setOnClickListener(this);
        mLlInvoiceRise = findViewById(R.id.ll_invoice_rise);
        mViewLine = findViewById(R.id.view_line);
        mViewLine2 = findViewById(R.id.view_line2);
        mEdtInvoiceRise = findViewById(R.id.edt_invoice_rise);

        mLlModelPersonal = findViewById(R.id.ll_model_personal);
        mEdtCompanyName = findViewById(R.id.edt_company_name);
        mEdtTaxpayer = findViewById(R.id.edt_taxpayer);
        mLlModelEnterprise = findViewById(R.id.ll_model_enterprise);
        mEdtCompanyNameSpecial = findViewById(R.id.edt_company_name_special);
        mEdtTaxpayerSpecial = findViewById(R.id.edt_taxpayer_special);
        mEdtRegisteredAddress = findViewById(R.id.edt_registered_address);
        mEdtRegisteredPhone = findViewById(R.id.edt_registered_phone);
        mEdtDepositBank = findViewById(R.id.edt_deposit_bank);
        mEdtAccountNumber = findViewById(R.id.edt_account_number);
        mEdtInvoiceName = findViewById(R.id.edt_invoice_name);
        mEdtInvoicePhone = findViewById(R.id.edt_invoice_phone);
        mEdtInvoiceAddress = findViewById(R.id.edt_invoice_address);

        mLlModelVATSpecialInvoice = findViewById(R.id.ll_model_VAT_special_invoice);

        mLlDetails = findViewById(R.id.ll_details);
        mLlDetails.setOnClickListener(this);
        mLlCategory = findViewById(R.id.ll_category);
        mLlCategory.setOnClickListener(this);
        mLlModelContent = findViewById(R.id.ll_model_content);


        // The confirm area; its click validates the form and reports the result to the listener.
        mLlIsOk = findViewById(R.id.ll_is_ok);
        mLlIsOk.setOnClickListener(this);

        mTvSupportInvoiceTips = findViewById(R.id.tv_support_invoice_tips);
    }

    /**
     * Sets which invoice rows can be chosen from invoiceTypeSupport; each handled value first
     * resets the view to the no-invoice state, and any other value leaves the layout as inflated
     * and invoiceType as given.
     */
    private void baseView() {
        switch (invoiceTypeSupport) {
            // The only case that changes invoiceType, and the only one that shows the support tip
            // and disables both the ordinary and the special row.
            case 0://不支持
                mTvSpecialInvoiceTips.setVisibility(View.GONE);
                mLlInvoiceRise.setVisibility(View.GONE);
                mViewLine.setVisibility(View.GONE);
                mLlModelPersonal.setVisibility(View.GONE);
                mLlModelEnterprise.setVisibility(View.GONE);
                mLlModelVATSpecialInvoice.setVisibility(View.GONE);
                mLlModelContent.setVisibility(View.GONE);

                mLlInvoiceNo.setSelected(true);
                mLlElectronicInvoice.setSelected(false);
                mViewLine2.setVisibility(View.GONE);
                mLlElectronicInvoice.setEnabled(false);
                mCbElectronicInvoice.setEnabled(false);
                mLlVATSpecialInvoice.setSelected(false);
                mLlVATSpecialInvoice.setEnabled(false);
                mCbVATSpecialInvoice.setEnabled(false);
                mTvSupportInvoiceTips.setVisibility(View.VISIBLE);

                invoiceType = 0;
                break;
            // Disables nothing, so all three rows stay tappable; invoiceType is kept, so
            // showBaseData may then switch the view to the passed type.
            case 5:
                mTvSpecialInvoiceTips.setVisibility(View.GONE);
                mLlInvoiceRise.setVisibility(View.GONE);
                mViewLine.setVisibility(View.GONE);
                mLlModelPersonal.setVisibility(View.GONE);
                mLlModelEnterprise.setVisibility(View.GONE);
                mLlModelVATSpecialInvoice.setVisibility(View.GONE);
                mLlModelContent.setVisibility(View.GONE);

                mLlInvoiceNo.setSelected(true);
                mLlElectronicInvoice.setSelected(false);
                mViewLine2.setVisibility(View.GONE);
                mLlVATSpecialInvoice.setSelected(false);
                break;
            // Disables only the special row; the ordinary row stays tappable and a passed type 4
            // is drawn by showBaseData.
            case 4://开普票
                mTvSpecialInvoiceTips.setVisibility(View.GONE);
                mLlInvoiceRise.setVisibility(View.GONE);
                mViewLine.setVisibility(View.GONE);
                mLlModelPersonal.setVisibility(View.GONE);
                mLlModelEnterprise.setVisibility(View.GONE);
                mLlModelVATSpecialInvoice.setVisibility(View.GONE);
                mLlModelContent.setVisibility(View.GONE);

                mLlInvoiceNo.setSelected(true);
                mLlElectronicInvoice.setSelected(false);
                mViewLine2.setVisibility(View.GONE);
                mLlVATSpecialInvoice.setSelected(false);
                mLlVATSpecialInvoice.setEnabled(false);
                mCbVATSpecialInvoice.setEnabled(false);
                break;
        }
    }

    /**
     * 显示基础信息
     */
    private void showBaseData() {
        // Text is loaded only for support values 0, 4 and 5; with any other value every field
        // starts empty even when values were passed.
        if (invoiceTypeSupport == 0 || invoiceTypeSupport == 4 || invoiceTypeSupport == 5) {
            mEdtInvoiceRise.setText(invoiceRise);
            mEdtCompanyName.setText(invoiceRiseCom);
            mEdtTaxpayer.setText(taxNumber);
            mEdtCompanyNameSpecial.setText(invoiceRiseComSpecial);
            mEdtTaxpayerSpecial.setText(taxNumberSpecial);
            mEdtRegisteredAddress.setText(registerAddress);
            mEdtRegisteredPhone.setText(registerPhone);
            mEdtDepositBank.setText(bankName);
            mEdtAccountNumber.setText(bankAccount);
            mEdtInvoiceName.setText(ticketCollectorName);
            mEdtInvoicePhone.setText(ticketCollectorPhone);
            mEdtInvoiceAddress.setText(ticketCollectorAddress);
        }

        // Moves each cursor to the end of the loaded text so typing appends; editTextSelection
        // shows how the position is worked out.
        editTextSelection(mEdtInvoiceRise);
        editTextSelection(mEdtCompanyName);
        editTextSelection(mEdtTaxpayer);
        editTextSelection(mEdtCompanyNameSpecial);
        editTextSelection(mEdtTaxpayerSpecial);
        editTextSelection(mEdtRegisteredAddress);
        editTextSelection(mEdtRegisteredPhone);
        editTextSelection(mEdtDepositBank);
        editTextSelection(mEdtAccountNumber);
        editTextSelection(mEdtInvoiceName);
        editTextSelection(mEdtInvoicePhone);
        editTextSelection(mEdtInvoiceAddress);

        // Draws the section for the chosen type; a value other than 0, 4 or 1 changes nothing and
        // leaves baseView's state in place.
        switch (invoiceType) {
            case 0:
                mTvSpecialInvoiceTips.setVisibility(View.GONE);
                mLlInvoiceRise.setVisibility(View.GONE);
                mViewLine.setVisibility(View.GONE);
                mLlModelPersonal.setVisibility(View.GONE);
                mLlModelEnterprise.setVisibility(View.GONE);
                mLlModelVATSpecialInvoice.setVisibility(View.GONE);
                mLlModelContent.setVisibility(View.GONE);

                mLlInvoiceNo.setSelected(true);
                mLlElectronicInvoice.setSelected(false);
                mViewLine2.setVisibility(View.GONE);
                mLlVATSpecialInvoice.setSelected(false);

                this.invoiceType = 0;
                break;
            case 4:
                // Any title type other than 1 shows the company form, so a caller passing 0 gets
                // the company fields.
                if (invoiceRiseType == 1) {
                    mLlInvoiceNo.setSelected(false);
                    mLlElectronicInvoice.setSelected(true);
                    mViewLine2.setVisibility(View.VISIBLE);
                    mLlVATSpecialInvoice.setSelected(false);

                    mLlPersonal.setSelected(true);
                    mLlEnterprise.setSelected(false);
                    mLlModelPersonal.setVisibility(View.VISIBLE);
                    mLlModelEnterprise.setVisibility(View.GONE);
                } else {
                    mLlInvoiceNo.setSelected(false);
                    mLlElectronicInvoice.setSelected(true);
                    mViewLine2.setVisibility(View.VISIBLE);
                    mLlVATSpecialInvoice.setSelected(false);

                    mLlPersonal.setSelected(false);
                    mLlEnterprise.setSelected(true);
                    mLlModelPersonal.setVisibility(View.GONE);
                    mLlModelEnterprise.setVisibility(View.VISIBLE);
                }

                // Likewise any content type other than 1 selects the category row.
                if (invoiceContentType == 1) {
                    mLlDetails.setSelected(true);
                    mLlCategory.setSelected(false);
                } else {
                    mLlDetails.setSelected(false);
                    mLlCategory.setSelected(true);
                }

                mTvSpecialInvoiceTips.setVisibility(View.GONE);
                mLlInvoiceRise.setVisibility(View.VISIBLE);
                mViewLine.setVisibility(View.VISIBLE);
                mLlModelVATSpecialInvoice.setVisibility(View.GONE);
                mLlModelContent.setVisibility(View.VISIBLE);
                mLlCategory.setVisibility(View.VISIBLE);
                break;
            // The special form offers details only: the details row is selected and the category
            // row hidden.
            case 1:
                mLlInvoiceNo.setSelected(false);
                mLlElectronicInvoice.setSelected(false);
                mViewLine2.setVisibility(View.GONE);
                mLlVATSpecialInvoice.setSelected(true);

                mLlDetails.setSelected(true);

                mTvSpecialInvoiceTips.setVisibility(View.VISIBLE);
                mLlInvoiceRise.setVisibility(View.GONE);
                mViewLine.setVisibility(View.GONE);
                mLlModelPersonal.setVisibility(View.GONE);
                mLlModelEnterprise.setVisibility(View.GONE);
                mLlModelVATSpecialInvoice.setVisibility(View.VISIBLE);
                mLlModelContent.setVisibility(View.VISIBLE);
                mLlCategory.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 上一次申请的发票信息
     */
    private void getLastOrderInvoice(int invoiceType, String userToken) {
        // invoiceType：4-普票，1-专票
        Map<String, String> mapList = LibApplication.getBaseMapList();
        // Adds the requested type to the common request map from LibApplication; 4 asks for the
        // last ordinary invoice, 1 for the last special one.
        mapList.put("invoiceType", String.valueOf(invoiceType));
        // The request is asynchronous. Its answer is applied only while the user still has the
        // requested invoice type chosen.
        new HLHttpUtils<LastOrderInvoiceResponse>().get(mapList, Cons.LAST_ORDER_INVOICE(), userToken)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<LastOrderInvoiceResponse>() {
                    @Override
                    public void onSuccess(LastOrderInvoiceResponse bean) {
                        // Null data, or another type chosen meanwhile, leaves all values and views
                        // unchanged and shows no message.
                        if (bean.getData() != null && CustomSettlementInvoiceDialog.this.invoiceType == invoiceType) {
                            LastOrderInvoiceResponse.DataBean data = bean.getData();

                            // A type of 0 in the response keeps the dialog's current type and
                            // title type; any other value replaces both, so the server can also
                            // switch the title between personal and company.
                            if (data.getInvoiceType() != 0) {
                                //发票类型 4-普票，1-专票
                                CustomSettlementInvoiceDialog.this.invoiceType = data.getInvoiceType();
                                //普票：发票抬头类型 1-个人，2-企业
                                CustomSettlementInvoiceDialog.this.invoiceRiseType = data.getInvoiceRiseType();
                            }

                            // This reads the field at callback time, which still holds the type
                            // sent in the request unless the server returned another one. Any
                            // value other than 4 fills the special-invoice fields.
                            if (CustomSettlementInvoiceDialog.this.invoiceType == 4) {//普票
                                // This reads the field, so a title type just taken from the
                                // response decides which form is filled: the server's title text
                                // goes into the personal title for 1 and into the company name for
                                // any other value.
                                if (invoiceRiseType == 1) {//个人
                                    CustomSettlementInvoiceDialog.this.invoiceRise = data.getInvoiceRise();
                                    mEdtInvoiceRise.setText(invoiceRise);

                                    mLlPersonal.setSelected(true);
                                    mLlEnterprise.setSelected(false);
                                    mLlModelPersonal.setVisibility(View.VISIBLE);
                                    mLlModelEnterprise.setVisibility(View.GONE);
                                } else {//企业
                                    CustomSettlementInvoiceDialog.this.invoiceRiseCom = data.getInvoiceRise();
                                    CustomSettlementInvoiceDialog.this.taxNumber = data.getTaxNumber();
                                    mEdtCompanyName.setText(invoiceRiseCom);
                                    mEdtTaxpayer.setText(taxNumber);

                                    mLlPersonal.setSelected(false);
                                    mLlEnterprise.setSelected(true);
                                    mLlModelPersonal.setVisibility(View.GONE);
                                    mLlModelEnterprise.setVisibility(View.VISIBLE);
                                }

                                // Both content fields take the server value and end equal, and
                                // every later write in onClick sets them together, so the
                                // ordinary-path fetch condition, which needs them to differ,
                                // cannot pass again.
                                invoiceContentType = data.getInvoiceContentType();//发票内容类型 1-商品详细内容，2-商品大类
                                invoiceContentTypeOrigin = data.getInvoiceContentType();
                                if (invoiceContentType == 1) {
                                    mLlDetails.setSelected(true);
                                    mLlCategory.setSelected(false);
                                } else {
                                    mLlDetails.setSelected(false);
                                    mLlCategory.setSelected(true);
                                }
                            } else {
                                // Overwrites every special field, including anything the user
                                // already typed there, with the response values. The content type
                                // is stored in invoiceContentTypeSpecial, but the rows are forced
                                // to details as in showBaseData's special case.
                                CustomSettlementInvoiceDialog.this.invoiceRiseComSpecial = data.getInvoiceRise();
                                CustomSettlementInvoiceDialog.this.taxNumberSpecial = data.getTaxNumber();
                                CustomSettlementInvoiceDialog.this.registerAddress = data.getRegisterAddress();
                                CustomSettlementInvoiceDialog.this.registerPhone = data.getRegisterPhone();
                                CustomSettlementInvoiceDialog.this.bankName = data.getBankName();
                                CustomSettlementInvoiceDialog.this.bankAccount = data.getBankAccount();
                                CustomSettlementInvoiceDialog.this.ticketCollectorName = data.getTicketCollectorName();
                                CustomSettlementInvoiceDialog.this.ticketCollectorPhone = data.getTicketCollectorPhone();
                                CustomSettlementInvoiceDialog.this.ticketCollectorAddress = data.getTicketCollectorAddress();

                                mEdtCompanyNameSpecial.setText(invoiceRiseComSpecial);
                                mEdtTaxpayerSpecial.setText(taxNumberSpecial);
                                mEdtRegisteredAddress.setText(registerAddress);
                                mEdtRegisteredPhone.setText(registerPhone);
                                mEdtDepositBank.setText(bankName);
                                mEdtAccountNumber.setText(bankAccount);
                                mEdtInvoiceName.setText(ticketCollectorName);
                                mEdtInvoicePhone.setText(ticketCollectorPhone);
                                mEdtInvoiceAddress.setText(ticketCollectorAddress);

                                invoiceContentTypeSpecial = data.getInvoiceContentType();//发票内容类型 1-商品详细内容，2-商品大类
                                mLlDetails.setSelected(true);
                                mLlCategory.setSelected(false);
                            }

                            // The cursors are moved again because the texts of the filled fields
                            // were just replaced.
                            editTextSelection(mEdtInvoiceRise);
                            editTextSelection(mEdtCompanyName);
                            editTextSelection(mEdtTaxpayer);
                            editTextSelection(mEdtCompanyNameSpecial);
                            editTextSelection(mEdtTaxpayerSpecial);
                            editTextSelection(mEdtRegisteredAddress);
                            editTextSelection(mEdtRegisteredPhone);
                            editTextSelection(mEdtDepositBank);
                            editTextSelection(mEdtAccountNumber);
                            editTextSelection(mEdtInvoiceName);
                            editTextSelection(mEdtInvoicePhone);
                            editTextSelection(mEdtInvoiceAddress);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // Shows the server's message through the stored context; the form keeps
                        // whatever it held.
                        HelpUtil.showToast(CustomSettlementInvoiceDialog.this.context, msg);
                    }

                    @Override
                    public void result(String s) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_cancel:
                dismiss();
                break;
            // Hides every section but leaves the typed texts in the hidden fields, so switching
            // back shows them again; invoiceTypeOrigin is not touched.
            case R.id.ll_invoice_no:
                mTvSpecialInvoiceTips.setVisibility(View.GONE);
                mLlInvoiceRise.setVisibility(View.GONE);
                mViewLine.setVisibility(View.GONE);
                mLlModelPersonal.setVisibility(View.GONE);
                mLlModelEnterprise.setVisibility(View.GONE);
                mLlModelVATSpecialInvoice.setVisibility(View.GONE);
                mLlModelContent.setVisibility(View.GONE);

                mLlInvoiceNo.setSelected(true);
                mLlElectronicInvoice.setSelected(false);
                mViewLine2.setVisibility(View.GONE);
                mLlVATSpecialInvoice.setSelected(false);

                invoiceType = 0;
                break;
            case R.id.ll_electronic_invoice:
                mTvSpecialInvoiceTips.setVisibility(View.GONE);
                mLlInvoiceRise.setVisibility(View.VISIBLE);
                mViewLine.setVisibility(View.VISIBLE);

                // If neither title row has been selected yet, personal becomes the default.
                if (!mLlPersonal.isSelected() && !mLlEnterprise.isSelected()) {
                    mLlPersonal.setSelected(true);
                    mLlEnterprise.setSelected(false);
                }
                // The title type is recomputed from the row flags, which undoes the 2 written by
                // the special-invoice branch while the personal row is still selected.
                if (mLlPersonal.isSelected() && !mLlEnterprise.isSelected()) {
                    mLlModelPersonal.setVisibility(View.VISIBLE);
                    mLlModelEnterprise.setVisibility(View.GONE);

                    invoiceRiseType = 1;
                } else if (!mLlPersonal.isSelected() && mLlEnterprise.isSelected()) {
                    mLlModelPersonal.setVisibility(View.GONE);
                    mLlModelEnterprise.setVisibility(View.VISIBLE);

                    invoiceRiseType = 2;
                }

                mLlModelVATSpecialInvoice.setVisibility(View.GONE);
                mLlModelContent.setVisibility(View.VISIBLE);
                mLlCategory.setVisibility(View.VISIBLE);

                mLlInvoiceNo.setSelected(false);
                mLlElectronicInvoice.setSelected(true);
                mViewLine2.setVisibility(View.VISIBLE);
                mLlVATSpecialInvoice.setSelected(false);

                invoiceType = 4;

                // Fetches only when all hold: the type differs from the one given at setup, the
                // personal title is empty, and both title and content types differ from their
                // Origin values. Example: setup with type 0, rise origin 0, content 1 and content
                // origin 0; this tap makes invoiceRiseType 1, so 1≠0 and 1≠0 and the fetch runs.
                if (invoiceTypeOrigin != invoiceType) {
                    if (TextUtils.isEmpty(editTextContent(mEdtInvoiceRise)) && invoiceRiseType != invoiceRiseTypeOrigin && invoiceContentType != invoiceContentTypeOrigin) {
                        getLastOrderInvoice(4, HelpUtil.getUserToken());
                        // Skips the content defaults below; the response sets the content rows
                        // when it arrives, and a response with no data leaves the rows as they
                        // were.
                        break;
                    }
                }

                // If no content row has been selected yet, details becomes the default and both
                // ordinary content fields become 1.
                if (!mLlDetails.isSelected() && !mLlCategory.isSelected()) {
                    mLlDetails.setSelected(true);
                    mLlCategory.setSelected(false);
                    invoiceContentType = 1;
                    invoiceContentTypeOrigin = 1;
                }
                // Re-syncs the rows with invoiceContentType, because the special branch may have
                // selected details while the ordinary choice was category.
                if (invoiceContentType == 1) {
                    mLlDetails.setSelected(true);
                    mLlCategory.setSelected(false);
                } else {
                    mLlDetails.setSelected(false);
                    mLlCategory.setSelected(true);
                }
                break;
            // On each tap the title type becomes 2 and the special content type 1, whatever was
            // chosen before.
            case R.id.ll_VAT_special_invoice:
                mTvSpecialInvoiceTips.setVisibility(View.VISIBLE);
                mLlInvoiceRise.setVisibility(View.GONE);
                mViewLine.setVisibility(View.GONE);
                mLlModelPersonal.setVisibility(View.GONE);
                mLlModelEnterprise.setVisibility(View.GONE);
                mLlModelVATSpecialInvoice.setVisibility(View.VISIBLE);
                mLlModelContent.setVisibility(View.VISIBLE);
                mLlCategory.setVisibility(View.GONE);

                mLlInvoiceNo.setSelected(false);
                mLlElectronicInvoice.setSelected(false);
                mViewLine2.setVisibility(View.GONE);
                mLlVATSpecialInvoice.setSelected(true);

                invoiceType = 1;
                invoiceRiseType = 2;

                mLlDetails.setSelected(true);
                mLlCategory.setSelected(false);
                invoiceContentTypeSpecial = 1;

                // Needs only a changed type and an empty registered address, so unlike the
                // ordinary path this fetch runs again on each tap while that field stays empty.
                if (invoiceTypeOrigin != invoiceType) {
                    if (TextUtils.isEmpty(editTextContent(mEdtRegisteredAddress))) {
                        getLastOrderInvoice(1, HelpUtil.getUserToken());
                    }
                }
                break;
            // Writing the Origin field as well makes it equal the current title type, so the
            // ordinary-path fetch condition fails while the two stay equal.
            case R.id.ll_personal:
                mLlModelPersonal.setVisibility(View.VISIBLE);
                mLlModelEnterprise.setVisibility(View.GONE);
                mLlPersonal.setSelected(true);
                mLlEnterprise.setSelected(false);

                invoiceRiseType = 1;
                invoiceRiseTypeOrigin = 1;
                break;
            case R.id.ll_enterprise:
                mLlModelPersonal.setVisibility(View.GONE);
                mLlModelEnterprise.setVisibility(View.VISIBLE);
                mLlPersonal.setSelected(false);
                mLlEnterprise.setSelected(true);

                invoiceRiseType = 2;
                invoiceRiseTypeOrigin = 2;
                break;
            // Content rows write the ordinary field only while type 4 is chosen; any other type
            // writes the special field.
            case R.id.ll_details:
                //发票内容类型 1-商品详细内容，2-商品大类
                mLlDetails.setSelected(true);
                mLlCategory.setSelected(false);

                if (invoiceType == 4) {
                    invoiceContentType = 1;
                    invoiceContentTypeOrigin = 1;
                } else {
                    invoiceContentTypeSpecial = 1;
                }
                break;
            case R.id.ll_category:
                //发票内容类型 1-商品详细内容，2-商品大类
                mLlDetails.setSelected(false);
                mLlCategory.setSelected(true);

                if (invoiceType == 4) {
                    invoiceContentType = 2;
                    invoiceContentTypeOrigin = 2;
                } else {
                    invoiceContentTypeSpecial = 2;
                }
                break;
            case R.id.ll_is_ok:
                // A failed check has already shown its toast; the click is tracked here because
                // the return skips the shared tracking call at the end.
                if (!validateInfo()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Passes the trimmed edit texts, not the cached strings, so the listener gets what
                // is on screen, including fields of hidden forms. The dialog is not dismissed
                // here, and the argument order matches the interface: normal then special for
                // company name and taxpayer number.
                onSelectedClickListener.onItemClick(v, invoiceType, invoiceTypeSupport, invoiceRiseType, invoiceRiseTypeOrigin,
                        editTextContent(mEdtInvoiceRise), // 普票抬头
                        editTextContent(mEdtCompanyName), // 普票:单位名称
                        editTextContent(mEdtCompanyNameSpecial), // 专票:单位名称
                        editTextContent(mEdtTaxpayer), // 普票:纳税人识别号
                        editTextContent(mEdtTaxpayerSpecial), // 专票:纳税人识别号

                        editTextContent(mEdtRegisteredAddress), // ui上是注册地址,接口字段是注册地址
                        editTextContent(mEdtRegisteredPhone), // ui上是注册电话,接口字段是注册电话
                        editTextContent(mEdtDepositBank), // ui上是开户行,接口字段是开户银行
                        editTextContent(mEdtAccountNumber), // ui上是开户账号,接口字段是银行账号

                        editTextContent(mEdtInvoiceName), // ui上是收票人姓名,接口字段是收票人姓名
                        editTextContent(mEdtInvoicePhone), // ui上是收票人电话,接口字段是收票人电话
                        editTextContent(mEdtInvoiceAddress), // ui上是收票人地址,接口字段是收票人地址
                        invoiceContentType, invoiceContentTypeOrigin, invoiceContentTypeSpecial);
                break;
        }
        // Reached by every click except a failed confirm, which tracks itself before returning, so
        // each click is recorded once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Checks only the form of the chosen type, in screen order, stopping at the first empty field
     * with its hint toast; type 0 and any type other than 4 or 1 pass. A special invoice with
     * everything filled but the bank account shows the account-number hint and returns false.
     */
    public boolean validateInfo() {
        if (invoiceType == 0) {
            return true;
        }
        if (invoiceType == 4) {
            // For an ordinary invoice, title type 1 needs only the personal title; any other value
            // needs the company name and taxpayer number.
            if (invoiceRiseType == 1) {
                if (TextUtils.isEmpty(editTextContent(mEdtInvoiceRise))) {
                    HelpUtil.showToast(context, context.getString(R.string.new_settlement_invoice_rise_hint));//普票抬头
                    return false;
                }

            } else {
                if (TextUtils.isEmpty(editTextContent(mEdtCompanyName))) {
                    HelpUtil.showToast(context, context.getString(R.string.new_settlement_invoice_company_name_hint));//单位名称
                    return false;
                }
                if (TextUtils.isEmpty(editTextContent(mEdtTaxpayer))) {
                    HelpUtil.showToast(context, context.getString(R.string.new_settlement_invoice_taxpayer_hint));//纳税人识别号
                    return false;
                }
            }
        } else if (invoiceType == 1) {
            // Every special field is required, and text made only of spaces counts as empty
            // because editTextContent trims it.
            if (TextUtils.isEmpty(editTextContent(mEdtCompanyNameSpecial))) {
                HelpUtil.showToast(context, context.getString(R.string.new_settlement_invoice_company_name_hint));//单位名称
                return false;
            }
            if (TextUtils.isEmpty(editTextContent(mEdtTaxpayerSpecial))) {
                HelpUtil.showToast(context, context.getString(R.string.new_settlement_invoice_taxpayer_hint));//纳税人识别号
                return false;
            }
            if (TextUtils.isEmpty(editTextContent(mEdtRegisteredAddress))) {
                HelpUtil.showToast(context, context.getString(R.string.new_settlement_invoice_registered_address_hint));//注册地址
                return false;
            }
            if (TextUtils.isEmpty(editTextContent(mEdtRegisteredPhone))) {
                HelpUtil.showToast(context, context.getString(R.string.new_settlement_invoice_registered_phone_hint));//注册电话
                return false;
            }
            if (TextUtils.isEmpty(editTextContent(mEdtDepositBank))) {
                HelpUtil.showToast(context, context.getString(R.string.new_settlement_invoice_bank_of_deposit_hint));//开户银行
                return false;
            }
            if (TextUtils.isEmpty(editTextContent(mEdtAccountNumber))) {
                HelpUtil.showToast(context, context.getString(R.string.new_settlement_invoice_account_number_hint));//银行账号
                return false;
            }
            if (TextUtils.isEmpty(editTextContent(mEdtInvoiceName))) {
                HelpUtil.showToast(context, context.getString(R.string.new_settlement_invoice_name_hint));//收票人姓名
                return false;
            }
            if (TextUtils.isEmpty(editTextContent(mEdtInvoicePhone))) {
                HelpUtil.showToast(context, context.getString(R.string.new_settlement_invoice_phone_hint));//收票人电话
                return false;
            }
            if (TextUtils.isEmpty(editTextContent(mEdtInvoiceAddress))) {
                HelpUtil.showToast(context, context.getString(R.string.new_settlement_invoice_address_hint));//地址
                return false;
            }
        }
        return true;
    }

    /**
     * Whitespace at both ends is dropped, both for validation and for the values sent to the
     * listener.
     */
    private String editTextContent(EditText edt) {
        return edt.getText().toString().trim();
    }

    /**
     * Places the cursor at the trimmed length, so with text "abc " it lands at 3, before the
     * trailing space; the trimmed length never exceeds the real one, so the index stays in range.
     */
    public void editTextSelection(EditText edt) {
        edt.setSelection(editTextContent(edt).length());
    }

    //设置监听接口
    private OnSelectedClickListener onSelectedClickListener;

    /**
     * Must be set before the confirm row is tapped, because confirm calls the listener directly
     * once validation passes.
     */
    public void setOnSelectedClickListener(OnSelectedClickListener listener) {
        this.onSelectedClickListener = listener;
    }

    /**定义接口*/
    public interface OnSelectedClickListener {
        //直接调用选择结果
        void onItemClick(View view, int invoiceType, int invoiceTypeSupport, int invoiceRiseType, int invoiceRiseTypeOrigin, String invoiceRiseNormal,//普票抬头
                         String companyNameNormal, String companyNameSpecial,// 单位名称
                         String taxpayerNormal, String taxpayerSpecial,// 纳税人识别号
                         String registeredAddressNormal, String registeredPhoneNormal,// 注册地址 注册电话
                         String depositBankNormal, String accountNumberNormal,// 开户银行 银行账号
                         String invoiceNameNormal, String invoicePhoneNormal, String invoiceAddressNormal,//收票人信息
                         int invoiceContentType, int invoiceContentTypeOrigin, int invoiceContentTypeSpecial);
    }
}
