/*
 * Screen where a user applies for, reissues or edits the invoice of one order. The user picks no
 * invoice, an electronic invoice with a personal or company header, or a VAT special invoice, and
 * fills in the matching fields. onCreate reads the entry mode and an
 * InvoiceDetailResponse.DataBean from the intent and copies the bean into fields in initBaseData;
 * initData then runs the apply or modify set-up, which turns those fields and the supported type
 * into row selection and panel visibility. The int fields invoiceType, invoiceRiseType and the
 * content types are shared state: click handlers, the last-invoice callback and validateInfo all
 * rewrite them, and applyInvoice reads them to build the request. Submitting runs validateInfo
 * before applyInvoice, which posts to the apply or update endpoint, broadcasts a refresh event on
 * success and closes the screen.
 */
package com.galnevex.jfcrowdfunding.activity.me;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.me.InvoiceDetailResponse;
import com.galnevex.jfcrowdfunding.bean.me.LastOrderInvoiceResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * DESC：申请开票、修改发票页
 */
public class InvoiceApplyModifyInvoiceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this Activity in onCreate and used as the Context for every toast, including those
     * shown from network callbacks.
     */
    Context context;

    /**
     * Invoice record passed in by the caller. It stays null when the extras lack it; initBaseData
     * then returns early and every state field keeps its declared default.
     */
    private InvoiceDetailResponse.DataBean invoiceDetailDataBean;

    private TextView mTvOrderNum,mInvoiceModifyTips,mTvMoney;
    private CheckBox mCbElectronicInoice,mCbVATSpecialInvoice,mCbPersonal,mCbEnterprise;
    private LinearLayout mLlInvoiceNo,mLlElectronicInvoice,mLlVATSpecialInvoice,mLlPersonal,mLlEnterprise,
            mLlInvoiceRise,mLlModelPersonal,mLlModelEnterprise,mLlModelVATSpecialInvoice,
            mLlDetails,mLlCategory,mLlModelContent;
    private EditText mEdtInvoiceRise,mEdtCompanyName,mEdtTaxpayer,mEdtCompanyNameSpecial,mEdtTaxpayerSpecial,
            mEdtRegisteredAddress,mEdtRegisteredPhone,mEdtDepositBank,mEdtAccountNumber,mEdtInvoiceName,
            mEdtInvoicePhone,mEdtInvoiceAddress;
    private TextView mTvInvoiceDownload;
    private LinearLayout mLlBtnSubmit;

    private int isApplyInvoice;//入口：1、申请开票；3、发票换开；其他为发票修改入口；默认为0
    private int invoiceType = 0;//发票类型-当前选择类型：0、不开发票；1、增值税专用发票；4、电子发票；默认为0
    /**
     * The origin values are compared with the current ones in onClick to decide whether switching
     * to an electronic or special invoice should fetch the user's last invoice data; the personal
     * and enterprise taps also overwrite invoiceRiseTypeOrigin.
     */
    private int invoiceTypeOrigin = 0;//发票类型-原始类型(申请、修改入口)：0、不开发票；1、增值税专用发票；4、电子发票；默认为0
    /**
     * Read only by baseViewApply, baseViewModify and the fill guards of showBaseDataApply and
     * showBaseDataModify. A value outside 0, 4 and 5 leaves the type rows as the layout has them
     * and fills no text field.
     */
    private int invoiceTypeSupport = 0;//系统支持的开票类型：0、不开发票；1、增值税专用发票；4、电子发票；5、申请开专票时默认可开电子发票
    private int invoiceRiseType = 1;//开票抬头类型：1、个人；2、企业；默认为1
    private int invoiceRiseTypeOrigin = 1;//开票抬头类型-原始类型(申请、修改入口)：1、个人；2、企业；默认为1
    private int invoiceContentType = 1;//开票内容类型：1、明细；2、类别；默认为1
    private int invoiceContentTypeOrigin = 1;//开票内容类型：1、明细；2、类别；默认为1
    /**
     * Kept apart from invoiceContentType so that switching between electronic and special invoices
     * keeps each choice; applyInvoice sends this one only for type 1.
     */
    private int invoiceContentTypeSpecial = 1;//开票内容类型-专用发票：1、明细；2、类别；默认为1

    private long id;//发票主键ID
    private long orderId;//订单主键ID
    private int orderStatus;//订单状态
    private int compensationPrice;//赔偿金额；单位：分
    private int invoiceMoney;//发票金额；单位：分
    /**
     * The electronic personal, electronic company and special company headers are separate fields
     * so each panel keeps its own text; initBaseData seeds all three from the record's single
     * invoiceRise.
     */
    private String invoiceRise;//发票抬头(个人)
    private String invoiceRiseCom;//发票抬头(公司)
    private String invoiceRiseComSpecial;//发票抬头(公司)-专用发票
    private String taxNumber;//纳税人识别号
    private String taxNumberSpecial;//纳税人识别号-专用发票
    private String registerAddress;//注册地址
    private String registerPhone;//注册电话
    private String bankName;//开户银行
    private String bankAccount;//银行账户(银行账号)
    private String ticketCollectorName;//票据接收人姓名
    private String ticketCollectorPhone;//票据接收人电话
    private String ticketCollectorAddress;//票据接收人地址

    /**
     * Set to 1 once the electronic row is tapped with both type and header changed from the
     * originals. Only then does the last-invoice response also move the header rows and
     * invoiceRiseType. Nothing here sets it back to 0.
     */
    private int invoiceTypeTag = 0;//切换到电子发票的标识：0、默认；1、点击了切换

    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            int what = msg.what;
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_apply_modify_invoice);
        context = this;
        // Extras may be absent. isApplyInvoice then stays 0, which takes the modify set-up, and
        // the bean stays null.
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            isApplyInvoice = extras.getInt("isApplyInvoice", 0);
            invoiceDetailDataBean = (InvoiceDetailResponse.DataBean) extras.getSerializable("invoiceDetailDataBean");
        }
        showTitleNameAndBackArrow(getString(R.string.invoice_apply_modify_modify_title1), true);
        // Order matters: views must be bound before initData touches them, and initBaseData must
        // fill the fields that initData reads.
        initView();
        initBaseData();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // White status bar; autoDarkModeEnable lets ImmersionBar switch to dark status-bar icons
        // on the light colour.
        ImmersionBar.with(this).statusBarColorInt(Color.WHITE).autoDarkModeEnable(true).init();
    }

    /**
     * Binds the views and registers this activity as click listener on the selectable rows and the
     * submit button. The CheckBoxes inside the rows get no listener; the handlers change the rows'
     * selected state.
     */
    private void initView() {
        mTvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        mInvoiceModifyTips = (TextView) findViewById(R.id.invoice_modify_tips);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mLlInvoiceNo = (LinearLayout) findViewById(R.id.ll_invoice_no);
        mLlInvoiceNo.setOnClickListener(this);
        mLlElectronicInvoice = (LinearLayout) findViewById(R.id.ll_electronic_invoice);
        mLlElectronicInvoice.setOnClickListener(this);
        mCbElectronicInoice = (CheckBox) findViewById(R.id.cb_electronic_invoice);
        mLlVATSpecialInvoice = (LinearLayout) findViewById(R.id.ll_VAT_special_invoice);
        mLlVATSpecialInvoice.setOnClickListener(this);
        mCbVATSpecialInvoice = (CheckBox) findViewById(R.id.cb_VAT_special_invoice);
        mLlPersonal = (LinearLayout) findViewById(R.id.ll_personal);
        mLlPersonal.setOnClickListener(this);
        mCbPersonal = (CheckBox) findViewById(R.id.cb_personal);
        mLlEnterprise = (LinearLayout) findViewById(R.id.ll_enterprise);
        mLlEnterprise.setOnClickListener(this);
        mCbEnterprise = (CheckBox) findViewById(R.id.cb_enterprise);
        mLlInvoiceRise = (LinearLayout) findViewById(R.id.ll_invoice_rise);
        mEdtInvoiceRise = (EditText) findViewById(R.id.edt_invoice_rise);
        mLlModelPersonal = (LinearLayout) findViewById(R.id.ll_model_personal);
        mEdtCompanyName = (EditText) findViewById(R.id.edt_company_name);
        mEdtTaxpayer = (EditText) findViewById(R.id.edt_taxpayer);
        mLlModelEnterprise = (LinearLayout) findViewById(R.id.ll_model_enterprise);
        mEdtCompanyNameSpecial = (EditText) findViewById(R.id.edt_company_name_special);
        mEdtTaxpayerSpecial = (EditText) findViewById(R.id.edt_taxpayer_special);
        mEdtRegisteredAddress = (EditText) findViewById(R.id.edt_registered_address);
        mEdtRegisteredPhone = (EditText) findViewById(R.id.edt_registered_phone);
        mEdtDepositBank = (EditText) findViewById(R.id.edt_deposit_bank);
        mEdtAccountNumber = (EditText) findViewById(R.id.edt_account_number);
        mEdtInvoiceName = (EditText) findViewById(R.id.edt_invoice_name);
        mEdtInvoicePhone = (EditText) findViewById(R.id.edt_invoice_phone);
        mEdtInvoiceAddress = (EditText) findViewById(R.id.edt_invoice_address);
        mLlModelVATSpecialInvoice = (LinearLayout) findViewById(R.id.ll_model_VAT_special_invoice);
        mLlDetails = (LinearLayout) findViewById(R.id.ll_details);
        mLlDetails.setOnClickListener(this);
        mLlCategory = (LinearLayout) findViewById(R.id.ll_category);
        mLlCategory.setOnClickListener(this);
        mLlModelContent = (LinearLayout) findViewById(R.id.sr_model_content);
        mTvInvoiceDownload = (TextView) findViewById(R.id.tv_invoice_download);
        mLlBtnSubmit = (LinearLayout) findViewById(R.id.ll_btn_submit);
        mLlBtnSubmit.setOnClickListener(this);
    }

    private void initBaseData() {//数据初始化1
        if(invoiceDetailDataBean == null){
            return;
        }
        // orderId is both the number shown and the order sent by applyInvoice, while id is sent
        // only to the update endpoint.
        id = invoiceDetailDataBean.getId();
        orderId = invoiceDetailDataBean.getOrderId();
        orderStatus = invoiceDetailDataBean.getOrderStatus();
        compensationPrice = invoiceDetailDataBean.getCompensationPrice();
        invoiceMoney = invoiceDetailDataBean.getInvoiceMoney();
        // Chained assignment so the current and original values start equal; onClick compares them
        // later to detect a switch.
        invoiceTypeOrigin = invoiceType = invoiceDetailDataBean.getInvoiceType();
        invoiceTypeSupport = invoiceDetailDataBean.getSupportInvoiceType();
        invoiceRiseTypeOrigin = invoiceRiseType = invoiceDetailDataBean.getInvoiceRiseType();
        invoiceRise = invoiceDetailDataBean.getInvoiceRise();
        // The record has one header and one tax number, so the same values seed both the
        // electronic company copy and the special invoice copy.
        invoiceRiseCom = invoiceDetailDataBean.getInvoiceRise();
        invoiceRiseComSpecial = invoiceDetailDataBean.getInvoiceRise();
        taxNumber = invoiceDetailDataBean.getTaxNumber();
        taxNumberSpecial = invoiceDetailDataBean.getTaxNumber();
        registerAddress = invoiceDetailDataBean.getRegisterAddress();
        registerPhone = invoiceDetailDataBean.getRegisterPhone();
        bankName = invoiceDetailDataBean.getBankName();
        bankAccount = invoiceDetailDataBean.getBankAccount();
        ticketCollectorName = invoiceDetailDataBean.getTicketCollectorName();
        ticketCollectorPhone = invoiceDetailDataBean.getTicketCollectorPhone();
        ticketCollectorAddress = invoiceDetailDataBean.getTicketCollectorAddress();
        // One content type from the record seeds the electronic, origin and special copies alike.
        invoiceContentType = invoiceDetailDataBean.getInvoiceContentType();
        invoiceContentTypeOrigin = invoiceDetailDataBean.getInvoiceContentType();
        invoiceContentTypeSpecial = invoiceDetailDataBean.getInvoiceContentType();
    }

    /**
     * Shows the order number and amount, then runs the apply or modify set-up according to
     * isApplyInvoice. Any value other than 1, including 3 for a reissue, takes the modify set-up.
     */
    private void initData() {
        mTvOrderNum.setText(String.valueOf(orderId));
        // A zero or negative amount, for example 0 fen, shows the tips string instead of a price.
        // A positive amount in fen is passed to HelpUtil.changeF2Y and prefixed with the rmb
        // string.
        if(invoiceMoney > 0){
            mTvMoney.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(invoiceMoney, false));
        } else{
            mTvMoney.setText(getString(R.string.invoice_apply_modify_money_tips));
        }
        if (isApplyInvoice == 1){//申请开票
            baseViewApply();
            showBaseDataApply();
            // After the apply set-up, orderStatus 8 with a positive compensationPrice overrides
            // it. An electronic invoice with a personal header and itemised content is forced, the
            // VAT row is disabled, and the state fields are set to match.
            if(orderStatus == 8 && compensationPrice > 0) {//偿团
                mLlVATSpecialInvoice.setSelected(false);
                mLlElectronicInvoice.setSelected(true);
                mLlVATSpecialInvoice.setEnabled(false);
                mLlPersonal.setSelected(true);
                mLlEnterprise.setSelected(false);
                mLlDetails.setSelected(true);
                mLlCategory.setSelected(false);
                mLlCategory.setVisibility(View.VISIBLE);
                mLlModelContent.setVisibility(View.VISIBLE);
                mLlInvoiceRise.setVisibility(View.VISIBLE);
                mLlModelVATSpecialInvoice.setVisibility(View.GONE);
                invoiceType = 4;
                invoiceRiseType = 1;
                invoiceContentType = 1;
            }
        } else{//修改发票
            baseViewModify();//不开发票、开电子发票、开专票
            showBaseDataModify();
        }
        // The compensation tip shows whenever compensationPrice is positive, in either entry mode.
        if(compensationPrice > 0){
            mInvoiceModifyTips.setVisibility(View.VISIBLE);
        }
        // Final pass that aligns the personal and company panels with the header rows. It is what
        // shows the personal panel after the modify compensation override, which only hides the
        // company panel. When both rows or neither row is selected, visibility is left unchanged.
        if(mLlPersonal.isSelected() && !mLlEnterprise.isSelected()){
            mLlModelEnterprise.setVisibility(View.GONE);
            mLlModelPersonal.setVisibility(View.VISIBLE);
        } else if(!mLlPersonal.isSelected() && mLlEnterprise.isSelected()){
            mLlModelEnterprise.setVisibility(View.VISIBLE);
            mLlModelPersonal.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the type rows for the apply entry from invoiceTypeSupport and hides all detail panels
     * in each handled case; showBaseDataApply then reopens the panels for the chosen type.
     */
    private void baseViewApply() {
        // Nothing supported: no row is selected, the rows stay clickable but their checkboxes are
        // disabled, and invoiceType is reset to 0. That reset makes showBaseDataApply switch to
        // the electronic defaults.
        if(invoiceTypeSupport == 0){//不开发票
            mLlInvoiceRise.setVisibility(View.GONE);//发票抬头
            mLlModelPersonal.setVisibility(View.GONE);//个人、企业
            mLlModelEnterprise.setVisibility(View.GONE);//企业
            mLlModelVATSpecialInvoice.setVisibility(View.GONE);//专票
            mLlModelContent.setVisibility(View.GONE);//内容
            mLlInvoiceNo.setSelected(false);
            mLlElectronicInvoice.setSelected(false);
            mLlElectronicInvoice.setEnabled(true);
            mCbElectronicInoice.setEnabled(false);
            mLlVATSpecialInvoice.setSelected(false);
            mLlVATSpecialInvoice.setEnabled(true);
            mCbVATSpecialInvoice.setEnabled(false);
            invoiceType = 0;
        } else if(invoiceTypeSupport == 4){//开电子发票
            mLlInvoiceRise.setVisibility(View.GONE);//发票抬头
            mLlModelPersonal.setVisibility(View.GONE);//个人、企业
            mLlModelEnterprise.setVisibility(View.GONE);//企业
            mLlModelVATSpecialInvoice.setVisibility(View.GONE);//专票
            mLlModelContent.setVisibility(View.GONE);//内容
            mLlInvoiceNo.setSelected(false);
            mLlElectronicInvoice.setSelected(true);
            mLlVATSpecialInvoice.setSelected(false);
            mLlVATSpecialInvoice.setEnabled(false);
            mCbVATSpecialInvoice.setEnabled(false);
        } else if(invoiceTypeSupport == 5){//可开电子发票(申请开专票)
            mLlInvoiceRise.setVisibility(View.GONE);//发票抬头
            mLlModelPersonal.setVisibility(View.GONE);//个人、企业
            mLlModelEnterprise.setVisibility(View.GONE);//企业
            mLlModelVATSpecialInvoice.setVisibility(View.GONE);//专票
            mLlModelContent.setVisibility(View.GONE);//内容
            mLlInvoiceNo.setSelected(false);
            mLlElectronicInvoice.setSelected(true);
            mLlVATSpecialInvoice.setSelected(false);
            mLlVATSpecialInvoice.setEnabled(true);
        }
    }

    /**
     * Prefills the text fields from the state fields, then sets rows and panels for the current
     * invoiceType.
     */
    private void showBaseDataApply() {//数据初始化3
        // In apply mode all twelve fields are filled at once, unlike showBaseDataModify, which
        // fills only the current type's fields.
        if(invoiceTypeSupport == 0 || invoiceTypeSupport == 4 || invoiceTypeSupport == 5){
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
        // No type yet: the screen defaults to an electronic invoice and requests the user's last
        // electronic invoice to prefill it. The request runs while invoiceTypeTag is still 0, so
        // its response fills text but leaves the header rows alone.
        if(invoiceType == 0){//不开发票
            mLlInvoiceRise.setVisibility(View.VISIBLE);//发票抬头
            // If neither header row is selected, personal is chosen; the branch below then derives
            // invoiceRiseType from the rows.
            if(!mLlPersonal.isSelected() && !mLlEnterprise.isSelected()){
                mLlPersonal.setSelected(true);
                mLlEnterprise.setSelected(false);
            }
            if(mLlPersonal.isSelected() && !mLlEnterprise.isSelected()){
                mLlModelPersonal.setVisibility(View.VISIBLE);
                mLlModelEnterprise.setVisibility(View.GONE);
                invoiceRiseType = 1;
            } else if(!mLlPersonal.isSelected() && mLlEnterprise.isSelected()){
                mLlModelPersonal.setVisibility(View.GONE);
                mLlModelEnterprise.setVisibility(View.VISIBLE);
                invoiceRiseType = 2;
            }
            mLlModelVATSpecialInvoice.setVisibility(View.GONE);//专票
            mLlModelContent.setVisibility(View.VISIBLE);//内容
            mLlCategory.setVisibility(View.VISIBLE);//发票内容
            mLlInvoiceNo.setSelected(false);
            mLlElectronicInvoice.setSelected(true);
            mLlVATSpecialInvoice.setSelected(false);
            invoiceType = 4;
            getLastOrderInvoice(4, HelpUtil.getUserToken(),false);
            // Itemised content is the default only when neither content row is already selected.
            if(!mLlDetails.isSelected() && !mLlCategory.isSelected()){
                mLlDetails.setSelected(true);
                mLlCategory.setSelected(false);
                invoiceContentType = 1;
            }
            // Rows and panels are applied again from invoiceRiseType; any value other than 1 is
            // treated as enterprise.
            if(invoiceRiseType == 1) {//个人
                mLlInvoiceNo.setSelected(false);
                mLlElectronicInvoice.setSelected(true);
                mLlVATSpecialInvoice.setSelected(false);
                mLlPersonal.setSelected(true);
                mLlEnterprise.setSelected(false);
                mLlModelPersonal.setVisibility(View.VISIBLE);
                mLlModelEnterprise.setVisibility(View.GONE);
            }else {//企业
                mLlInvoiceNo.setSelected(false);
                mLlElectronicInvoice.setSelected(true);
                mLlVATSpecialInvoice.setSelected(false);
                mLlPersonal.setSelected(false);
                mLlEnterprise.setSelected(true);
                mLlModelPersonal.setVisibility(View.GONE);
                mLlModelEnterprise.setVisibility(View.VISIBLE);
            }
            if(invoiceContentType == 1) {//明细
                mLlDetails.setSelected(true);
                mLlCategory.setSelected(false);
            } else { //类别
                mLlDetails.setSelected(false);
                mLlCategory.setSelected(true);
            }
        } else if(invoiceType == 4){//电子发票
            // Same header and content handling as the defaulted branch above, without the request.
            if(invoiceRiseType == 1) {//个人
                mLlInvoiceNo.setSelected(false);
                mLlElectronicInvoice.setSelected(true);
                mLlVATSpecialInvoice.setSelected(false);
                mLlPersonal.setSelected(true);
                mLlEnterprise.setSelected(false);
                mLlModelPersonal.setVisibility(View.VISIBLE);
                mLlModelEnterprise.setVisibility(View.GONE);
            }else {//企业
                mLlInvoiceNo.setSelected(false);
                mLlElectronicInvoice.setSelected(true);
                mLlVATSpecialInvoice.setSelected(false);
                mLlPersonal.setSelected(false);
                mLlEnterprise.setSelected(true);
                mLlModelPersonal.setVisibility(View.GONE);
                mLlModelEnterprise.setVisibility(View.VISIBLE);
            }
            if(invoiceContentType == 1) {//明细
                mLlDetails.setSelected(true);
                mLlCategory.setSelected(false);
            } else { //类别
                mLlDetails.setSelected(false);
                mLlCategory.setSelected(true);
            }
            mLlInvoiceRise.setVisibility(View.VISIBLE);//发票抬头
            mLlModelVATSpecialInvoice.setVisibility(View.GONE);//专票
            mLlModelContent.setVisibility(View.VISIBLE);//内容
            mLlCategory.setVisibility(View.VISIBLE);//发票内容
        } else if(invoiceType == 1){//专用发票
            mLlInvoiceNo.setSelected(false);
            mLlElectronicInvoice.setSelected(false);
            mLlVATSpecialInvoice.setSelected(true);
            mLlDetails.setSelected(true);
            mLlInvoiceRise.setVisibility(View.GONE);//发票抬头
            mLlModelPersonal.setVisibility(View.GONE);//个人、企业
            mLlModelEnterprise.setVisibility(View.GONE);//企业
            mLlModelVATSpecialInvoice.setVisibility(View.VISIBLE);//专票
            mLlModelContent.setVisibility(View.VISIBLE);//内容
            mLlCategory.setVisibility(View.GONE);//发票内容
        }
    }

    /**
     * Modify-entry counterpart of baseViewApply: it hides all detail panels and presets the type
     * rows for support 4 and 5. For support 0 it changes neither invoiceType nor the checkboxes,
     * and for 5 it leaves the VAT row's enabled state as it is.
     */
    private void baseViewModify() {//不开发票、开电子发票、开专票
        if(invoiceTypeSupport == 0){//不开发票
            mLlInvoiceRise.setVisibility(View.GONE);//发票抬头
            mLlModelPersonal.setVisibility(View.GONE);//个人、企业
            mLlModelEnterprise.setVisibility(View.GONE);//企业
            mLlModelVATSpecialInvoice.setVisibility(View.GONE);//专票
            mLlModelContent.setVisibility(View.GONE);//内容
        } else if(invoiceTypeSupport == 4){//开电子发票
            mLlInvoiceRise.setVisibility(View.GONE);//发票抬头
            mLlModelPersonal.setVisibility(View.GONE);//个人、企业
            mLlModelEnterprise.setVisibility(View.GONE);//企业
            mLlModelVATSpecialInvoice.setVisibility(View.GONE);//专票
            mLlModelContent.setVisibility(View.GONE);//内容
            mLlInvoiceNo.setSelected(false);
            mLlElectronicInvoice.setSelected(true);
            mLlVATSpecialInvoice.setSelected(false);
            mLlVATSpecialInvoice.setEnabled(false);
            mCbVATSpecialInvoice.setEnabled(false);
        } else if(invoiceTypeSupport == 5){//可开电子发票(申请开专票)
            mLlInvoiceRise.setVisibility(View.GONE);//发票抬头
            mLlModelPersonal.setVisibility(View.GONE);//个人、企业
            mLlModelEnterprise.setVisibility(View.GONE);//企业
            mLlModelVATSpecialInvoice.setVisibility(View.GONE);//专票
            mLlModelContent.setVisibility(View.GONE);//内容
            mLlInvoiceNo.setSelected(false);
            mLlElectronicInvoice.setSelected(true);
            mLlVATSpecialInvoice.setSelected(false);
        }
    }

    /**
     * Fills only the fields of the record's own type, selects rows and panels from invoiceType,
     * then applies the compensation override.
     */
    private void showBaseDataModify() {//数据初始化3
        if(invoiceTypeSupport == 0 || invoiceTypeSupport == 4 || invoiceTypeSupport == 5){
            // Type 4 fills the personal header, or the company header and tax number, by
            // invoiceRiseType. Every other type, including 0, fills the nine special invoice
            // fields.
            if(invoiceType == 4){//电子发票
                if(invoiceRiseType == 1) {//个人
                    mEdtInvoiceRise.setText(invoiceRise);
                }else {//企业
                    mEdtCompanyName.setText(invoiceRiseCom);
                    mEdtTaxpayer.setText(taxNumber);
                }
            } else {//专用发票信息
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
        }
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
        // No invoice: only the no-invoice row is selected, and the panels stay hidden from
        // baseViewModify.
        if(invoiceType == 0){//不开发票
            mLlInvoiceNo.setSelected(true);
            mLlElectronicInvoice.setSelected(false);
            mLlVATSpecialInvoice.setSelected(false);
        } else if(invoiceType == 4){//电子发票
            if(invoiceRiseType == 1) {//个人
                mLlInvoiceNo.setSelected(false);
                mLlElectronicInvoice.setSelected(true);
                mLlVATSpecialInvoice.setSelected(false);
                mLlPersonal.setSelected(true);
                mLlEnterprise.setSelected(false);
                mLlModelPersonal.setVisibility(View.VISIBLE);
                mLlModelEnterprise.setVisibility(View.GONE);
            }else {//企业
                mLlInvoiceNo.setSelected(false);
                mLlElectronicInvoice.setSelected(true);
                mLlVATSpecialInvoice.setSelected(false);
                mLlPersonal.setSelected(false);
                mLlEnterprise.setSelected(true);
                mLlModelPersonal.setVisibility(View.GONE);
                mLlModelEnterprise.setVisibility(View.VISIBLE);
            }
            if(invoiceContentType == 1) {//明细
                mLlDetails.setSelected(true);
                mLlCategory.setSelected(false);
            } else { //类别
                mLlDetails.setSelected(false);
                mLlCategory.setSelected(true);
            }
            mLlInvoiceRise.setVisibility(View.VISIBLE);//发票抬头
            mLlModelVATSpecialInvoice.setVisibility(View.GONE);//专票
            mLlModelContent.setVisibility(View.VISIBLE);//内容
            mLlCategory.setVisibility(View.VISIBLE);//发票内容
        } else if(invoiceType == 1){//专用发票
            mLlInvoiceNo.setSelected(false);
            mLlElectronicInvoice.setSelected(false);
            mLlVATSpecialInvoice.setSelected(true);
            mLlDetails.setSelected(true);
            mLlInvoiceRise.setVisibility(View.GONE);//发票抬头
            mLlModelPersonal.setVisibility(View.GONE);//个人、企业
            mLlModelEnterprise.setVisibility(View.GONE);//企业
            mLlModelVATSpecialInvoice.setVisibility(View.VISIBLE);//专票
            mLlModelContent.setVisibility(View.VISIBLE);//内容
            mLlCategory.setVisibility(View.GONE);//发票内容
        }
        // Compensation case, orderStatus 8 with compensationPrice above 0: the record is forced to
        // an electronic invoice with itemised content, and the VAT row is disabled. The enterprise
        // selection set here is provisional; the invoiceRiseType check below replaces it.
        if(orderStatus == 8 && compensationPrice > 0) {//偿团
            mLlVATSpecialInvoice.setSelected(false);
            mLlElectronicInvoice.setSelected(true);
            mLlVATSpecialInvoice.setEnabled(false);
            mLlPersonal.setSelected(false);
            mLlEnterprise.setSelected(true);
            mLlDetails.setSelected(true);
            mLlCategory.setSelected(false);
            mLlCategory.setVisibility(View.VISIBLE);
            mLlModelContent.setVisibility(View.VISIBLE);
            mLlInvoiceRise.setVisibility(View.VISIBLE);
            mLlModelVATSpecialInvoice.setVisibility(View.GONE);
            // When the record was a special invoice, its header and tax number are copied into the
            // electronic company fields, which stayed empty because only the special fields were
            // filled above.
            if(invoiceType == 1){//选择专用
                mEdtCompanyName.setText(invoiceDetailDataBean.getInvoiceRise());
                mEdtTaxpayer.setText(invoiceDetailDataBean.getTaxNumber());
            }
            invoiceType = 4;
            // The header rows follow invoiceRiseType; the personal panel is shown afterwards by
            // the final pass in initData.
            if(invoiceRiseType == 1) {//个人
                mLlPersonal.setSelected(true);
                mLlEnterprise.setSelected(false);
                mLlModelEnterprise.setVisibility(View.GONE);
            }else {//企业
                mLlPersonal.setSelected(false);
                mLlEnterprise.setSelected(true);
                mLlModelEnterprise.setVisibility(View.VISIBLE);
            }
            if(invoiceContentType == 1) {//明细
                mLlDetails.setSelected(true);
                mLlCategory.setSelected(false);
            } else { //类别
                mLlDetails.setSelected(false);
                mLlCategory.setSelected(true);
            }
        }
    }

    /**
     * 请求：获取用户上一次开票信息接口
     */
    private void getLastOrderInvoice(int requestInvoiceType, String token, boolean showDialog){
        // Asks the server for the user's previous invoice of requestInvoiceType, which callers
        // pass as 4 or 1, by adding invoiceType to the base parameter map. A response with null
        // data changes nothing.
        Map<String,String> map = LibApplication.getBaseMapList();
        map.put("invoiceType", String.valueOf(requestInvoiceType));
        HLHttpUtils<LastOrderInvoiceResponse> mHLHttpUtils = new HLHttpUtils<>();
        mHLHttpUtils.get(map, Cons.LAST_ORDER_INVOICE(),token).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<LastOrderInvoiceResponse>() {
            @Override
            public void onSuccess(LastOrderInvoiceResponse response) {
                // The returned record's type replaces invoiceType, whichever row is selected on
                // screen, and validateInfo and applyInvoice later read that field.
                if(response.getData() != null){//旧数据
                    LastOrderInvoiceResponse.DataBean mDataBean = response.getData();
                    invoiceType = mDataBean.getInvoiceType();
                    int _invoiceRiseType = mDataBean.getInvoiceRiseType();
                    // A returned type 4 fills the personal or company fields by the returned
                    // header type. Any other returned type fills the nine special invoice fields
                    // and their state copies.
                    if(invoiceType == 4) {//旧数据-电子发票
                        if(_invoiceRiseType == 1) {//个人
                            invoiceRise = mDataBean.getInvoiceRise();
                            mEdtInvoiceRise.setText(invoiceRise);
                        }else {//企业
                            invoiceRiseCom = mDataBean.getInvoiceRise();
                            taxNumber = mDataBean.getTaxNumber();
                            mEdtCompanyName.setText(invoiceRiseCom);
                            mEdtTaxpayer.setText(taxNumber);
                        }
                        // The header rows and invoiceRiseType move only after an electronic switch
                        // from onClick; for example, a returned header type 2 with the tag at 1
                        // selects enterprise and sets invoiceRiseType to 2. During the initial
                        // set-up the rows are kept.
                        if(invoiceTypeTag == 1){//切换到电子发票
                            if(_invoiceRiseType == 1) {//个人
                                mLlPersonal.setSelected(true);
                                mLlEnterprise.setSelected(false);
                                mLlModelPersonal.setVisibility(View.VISIBLE);
                                mLlModelEnterprise.setVisibility(View.GONE);
                                invoiceRiseType = _invoiceRiseType;
                            }else {//企业
                                mLlPersonal.setSelected(false);
                                mLlEnterprise.setSelected(true);
                                mLlModelPersonal.setVisibility(View.GONE);
                                mLlModelEnterprise.setVisibility(View.VISIBLE);
                                invoiceRiseType = _invoiceRiseType;
                            }
                        }
                    } else{//旧数据-专用发票
                        invoiceRiseComSpecial = mDataBean.getInvoiceRise();
                        taxNumberSpecial = mDataBean.getTaxNumber();
                        registerAddress = mDataBean.getRegisterAddress();
                        registerPhone = mDataBean.getRegisterPhone();
                        bankName = mDataBean.getBankName();
                        bankAccount = mDataBean.getBankAccount();
                        ticketCollectorName = mDataBean.getTicketCollectorName();
                        ticketCollectorPhone = mDataBean.getTicketCollectorPhone();
                        ticketCollectorAddress = mDataBean.getTicketCollectorAddress();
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
            public void onFailure(String code, String errMsg) {
                HelpUtil.showToast(context, errMsg);
            }

            @Override
            public void result(String string) {

            }

        });
    }

    /**
     * 请求：申请开票、修改发票接口
     */
    private void applyInvoice(long orderId,String token, boolean showDialog){
        // Builds the request from the current state. Type 0 sends only the type. Type 4 sends
        // header type, content type and header, plus the tax number for a company header. Type 1
        // sends the nine special fields with invoiceContentTypeSpecial. Text comes from the
        // EditTexts, not the state fields, so the user's edits are what is sent.
        Map<String,String> map = LibApplication.getBaseMapList();
        map.put("orderId", String.valueOf(orderId));
        if (invoiceType == 0){//无发票
            map.put("invoiceType", String.valueOf(invoiceType));
        } else if(invoiceType == 4){//电子发票
            map.put("invoiceType", String.valueOf(invoiceType));
            if(invoiceRiseType == 1) {//个人
                map.put("invoiceRiseType", String.valueOf(invoiceRiseType));
                map.put("invoiceContentType", String.valueOf(invoiceContentType));
                map.put("invoiceRise", editTextContent(mEdtInvoiceRise));
            }else {//企业
                map.put("invoiceRiseType", String.valueOf(invoiceRiseType));
                map.put("invoiceContentType", String.valueOf(invoiceContentType));
                map.put("invoiceRise", editTextContent(mEdtCompanyName));
                map.put("taxNumber", editTextContent(mEdtTaxpayer));
            }
        } else if(invoiceType == 1){//专用发票
            map.put("invoiceType", String.valueOf(invoiceType));
            // invoiceRiseType is sent as held. The VAT row tap sets it to 2, but a special record
            // submitted without that tap sends the record's own header type.
            map.put("invoiceRiseType", String.valueOf(invoiceRiseType));
            map.put("invoiceContentType", String.valueOf(invoiceContentTypeSpecial));
            map.put("invoiceRise", editTextContent(mEdtCompanyNameSpecial));
            map.put("taxNumber", editTextContent(mEdtTaxpayerSpecial));
            map.put("registerAddress", editTextContent(mEdtRegisteredAddress));
            map.put("registerPhone", editTextContent(mEdtRegisteredPhone));
            map.put("bankName", editTextContent(mEdtDepositBank));
            map.put("bankAccount", editTextContent(mEdtAccountNumber));
            map.put("ticketCollectorName", editTextContent(mEdtInvoiceName));
            map.put("ticketCollectorPhone", editTextContent(mEdtInvoicePhone));
            map.put("ticketCollectorAddress", editTextContent(mEdtInvoiceAddress));
        }
        // Entry 1 (apply) and entry 3 (reissue) post to the apply endpoint with invoiceMold 1 or
        // 2. Every other entry posts to the update endpoint with the record id.
        if(isApplyInvoice == 1 || isApplyInvoice == 3){
            if(isApplyInvoice == 1){
                map.put("invoiceMold", String.valueOf(1));
            } else {
                map.put("invoiceMold", String.valueOf(2));
            }
            HLHttpUtils<BaseResponse> mHLHttpUtils = new HLHttpUtils<>();
            mHLHttpUtils.postWithToken(map, Cons.APPLY_INVOICE(),token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    if(isApplyInvoice == 1){
                        HelpUtil.showToast(context,"申请开票成功");
                    }else{
                        HelpUtil.showToast(context,"发票换开成功");
                    }
                    // Posts REFRESH_BECAUSE_APPLY_FOR_INVOICE before finishing so subscribers can
                    // reload; on failure the screen stays open and shows the server message.
                    EventBus.getDefault().post(new MessageEvent(InvoiceDetailActivity.REFRESH_BECAUSE_APPLY_FOR_INVOICE,""));
                    finish();
                }

                @Override
                public void onFailure(String code, String errMsg) {
                    HelpUtil.showToast(context, errMsg);
                }

                @Override
                public void result(String string) {

                }
            });
        } else{
            // The update is keyed by the record's id, which stays 0 when no record arrived.
            map.put("id", String.valueOf(id));
            HLHttpUtils<BaseResponse> mHLHttpUtils = new HLHttpUtils<>();
            mHLHttpUtils.postWithToken(map, Cons.UPDATE_INVOICE(),token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    HelpUtil.showToast(context,"修改发票成功");
                    EventBus.getDefault().post(new MessageEvent(InvoiceDetailActivity.REFRESH_BECAUSE_APPLY_FOR_INVOICE,""));
                    finish();
                }

                @Override
                public void onFailure(String code, String errMsg) {
                    HelpUtil.showToast(context, errMsg);
                }

                @Override
                public void result(String string) {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The content rows change the electronic content type when invoiceType is 4 and the
            // special one otherwise, so each invoice type keeps its own choice.
            case R.id.ll_details:
                mLlDetails.setSelected(true);
                mLlCategory.setSelected(false);
                if(invoiceType == 4) {
                    invoiceContentType = 1;
                    invoiceContentTypeOrigin = 1;
                } else{
                    invoiceContentTypeSpecial = 1;
                }
                break;
            case R.id.ll_category:
                mLlDetails.setSelected(false);
                mLlCategory.setSelected(true);
                if(invoiceType == 4) {
                    invoiceContentType = 2;
                    invoiceContentTypeOrigin = 2;
                } else{
                    invoiceContentTypeSpecial = 2;
                }
                break;
            // A repeated tap caught by ClickUtils.is3000Click, or a failed validateInfo, returns
            // early. Each early return records the click itself, because the trailing
            // trackViewOnClick is then skipped.
            case R.id.ll_btn_submit:
                if(ClickUtils.is3000Click()){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // validateInfo must run first: for invoiceType 0 it can switch invoiceType and
                // invoiceRiseType, which applyInvoice then reads.
                if (!validateInfo()){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                applyInvoice(orderId,HelpUtil.getUserToken(), false);
                break;
            // Picking a header also updates invoiceRiseTypeOrigin, so a later electronic tap sees
            // no header change and fetches nothing.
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
            // Switching to electronic: the header defaults to personal when neither row is
            // selected, and the panels follow the rows.
            case R.id.ll_electronic_invoice://电子发票
                mLlInvoiceRise.setVisibility(View.VISIBLE);
                if(!mLlPersonal.isSelected() && !mLlEnterprise.isSelected()){
                    mLlPersonal.setSelected(true);
                    mLlEnterprise.setSelected(false);
                }
                if(mLlPersonal.isSelected() && !mLlEnterprise.isSelected()){
                    mLlModelPersonal.setVisibility(View.VISIBLE);
                    mLlModelEnterprise.setVisibility(View.GONE);
                    invoiceRiseType = 1;
                } else if(!mLlPersonal.isSelected() && mLlEnterprise.isSelected()){
                    mLlModelPersonal.setVisibility(View.GONE);
                    mLlModelEnterprise.setVisibility(View.VISIBLE);
                    invoiceRiseType = 2;
                }
                mLlModelVATSpecialInvoice.setVisibility(View.GONE);//专票
                mLlModelContent.setVisibility(View.VISIBLE);//发票内容
                mLlCategory.setVisibility(View.VISIBLE);//发票内容
                mLlInvoiceNo.setSelected(false);
                mLlElectronicInvoice.setSelected(true);
                mLlVATSpecialInvoice.setSelected(false);
                invoiceType = 4;
                // Fetches the last electronic invoice only when the record was not electronic and
                // the header differs from the original. Example: a special record with origin
                // header 2 and neither row selected becomes personal (1); 1 differs from 2, so the
                // fetch runs and invoiceTypeTag becomes 1, letting the response move the header
                // rows.
                if (invoiceTypeOrigin != 4 && invoiceRiseType != invoiceRiseTypeOrigin){//切换了类型和抬头
                    getLastOrderInvoice(4, HelpUtil.getUserToken(),false);
                    invoiceTypeTag = 1;
                } else {//默认类型
                    // Otherwise the content rows are restored from invoiceContentType, defaulting
                    // to itemised when neither row is selected.
                    if(!mLlDetails.isSelected() && !mLlCategory.isSelected()){
                        mLlDetails.setSelected(true);
                        mLlCategory.setSelected(false);
                        invoiceContentType = 1;
                        invoiceContentTypeOrigin = 1;
                    }
                    if(invoiceContentType == 1) {//明细
                        mLlDetails.setSelected(true);
                        mLlCategory.setSelected(false);
                    } else { //类别
                        mLlDetails.setSelected(false);
                        mLlCategory.setSelected(true);
                    }
                }
                break;
            // Special invoices are always enterprise with itemised content, and each tap resets
            // the special content type to 1.
            case R.id.ll_VAT_special_invoice://增值税专用发票
                mLlInvoiceRise.setVisibility(View.GONE);
                mLlModelPersonal.setVisibility(View.GONE);
                mLlModelEnterprise.setVisibility(View.GONE);
                mLlModelVATSpecialInvoice.setVisibility(View.VISIBLE);//专票
                mLlModelContent.setVisibility(View.VISIBLE);//发票内容
                mLlCategory.setVisibility(View.GONE);//发票内容
                mLlInvoiceNo.setSelected(false);
                mLlElectronicInvoice.setSelected(false);
                mLlVATSpecialInvoice.setSelected(true);
                invoiceType = 1;
                invoiceRiseType = 2;//专用发票只有企业
                mLlDetails.setSelected(true);
                mLlCategory.setSelected(false);
                invoiceContentTypeSpecial = 1;
                // Fetches the last special invoice only when the record was of another type and
                // the registered address is still empty, so text already entered or loaded is not
                // overwritten. For example, origin 4 with an empty address fetches, while origin 1
                // never does.
                if (invoiceTypeOrigin != invoiceType && TextUtils.isEmpty(editTextContent(mEdtRegisteredAddress))){//申请
                    getLastOrderInvoice(1, HelpUtil.getUserToken(),false);
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 提交数据前校验数据
     * @return
     */
    public boolean validateInfo(){
        // Checks the required fields of the current type in on-screen order and stops at the first
        // empty one with its hint toast. Type 0 reads the checkboxes' selected state, not the
        // rows. If neither box is selected nothing is checked, invoiceType stays 0 and true is
        // returned, so the request asks for no invoice.
        if(invoiceType == 0){//未确定发票类型，按勾选项校验
            if(mCbElectronicInoice.isSelected()){//电子发票
                if(mCbPersonal.isSelected()){//个人
                    if (TextUtils.isEmpty(editTextContent(mEdtInvoiceRise))) {
                        HelpUtil.showToast(context, getString(R.string.new_settlement_invoice_rise_hint));
                        return false;
                    }
                    invoiceRiseType = 1;
                } else if(mCbEnterprise.isSelected()){//企业
                    if (TextUtils.isEmpty(editTextContent(mEdtCompanyName))) {
                        HelpUtil.showToast(context, getString(R.string.new_settlement_invoice_company_name_hint));
                        return false;
                    }
                    if (TextUtils.isEmpty(editTextContent(mEdtTaxpayer))) {
                        HelpUtil.showToast(context, getString(R.string.new_settlement_invoice_taxpayer_hint));
                        return false;
                    }
                    invoiceRiseType = 2;
                }
                // With the electronic box selected, invoiceType becomes 4 even when neither header
                // box is; invoiceRiseType then keeps its earlier value and no header is checked.
                invoiceType = 4;
            } else if(mCbVATSpecialInvoice.isSelected()){//专用发票
                if (TextUtils.isEmpty(editTextContent(mEdtCompanyNameSpecial))) {
                    HelpUtil.showToast(context, getString(R.string.new_settlement_invoice_company_name_hint));
                    return false;
                }
                if (TextUtils.isEmpty(editTextContent(mEdtTaxpayerSpecial))) {
                    HelpUtil.showToast(context, getString(R.string.new_settlement_invoice_taxpayer_hint));
                    return false;
                }
                if (TextUtils.isEmpty(editTextContent(mEdtRegisteredAddress))) {
                    HelpUtil.showToast(context, getString(R.string.new_settlement_invoice_registered_address_hint));
                    return false;
                }
                if (TextUtils.isEmpty(editTextContent(mEdtRegisteredPhone))) {
                    HelpUtil.showToast(context, getString(R.string.new_settlement_invoice_registered_phone_hint));
                    return false;
                }
                if (TextUtils.isEmpty(editTextContent(mEdtDepositBank))) {
                    HelpUtil.showToast(context, getString(R.string.new_settlement_invoice_bank_of_deposit_hint));
                    return false;
                }
                if (TextUtils.isEmpty(editTextContent(mEdtAccountNumber))) {
                    HelpUtil.showToast(context, getString(R.string.new_settlement_invoice_account_number_hint));
                    return false;
                }
                if (TextUtils.isEmpty(editTextContent(mEdtInvoiceName))) {
                    HelpUtil.showToast(context, getString(R.string.new_settlement_invoice_name_hint));
                    return false;
                }
                if (TextUtils.isEmpty(editTextContent(mEdtInvoicePhone))) {
                    HelpUtil.showToast(context, getString(R.string.new_settlement_invoice_phone_hint));
                    return false;
                }
                if (TextUtils.isEmpty(editTextContent(mEdtInvoiceAddress))) {
                    HelpUtil.showToast(context, getString(R.string.new_settlement_invoice_address_hint));
                    return false;
                }
                invoiceRiseType = 2;
                invoiceType = 1;
            }
        } else if(invoiceType == 4){//点电子发票
            // Any header type other than 1 is validated as enterprise, matching how applyInvoice
            // builds the request.
            if(invoiceRiseType == 1){//个人
                if (TextUtils.isEmpty(editTextContent(mEdtInvoiceRise))) {
                    HelpUtil.showToast(context, getString(R.string.new_settlement_invoice_rise_hint));
                    return false;
                }
            } else{//企业
                if (TextUtils.isEmpty(editTextContent(mEdtCompanyName))) {
                    HelpUtil.showToast(context, getString(R.string.new_settlement_invoice_company_name_hint));
                    return false;
                }
                if (TextUtils.isEmpty(editTextContent(mEdtTaxpayer))) {
                    HelpUtil.showToast(context, getString(R.string.new_settlement_invoice_taxpayer_hint));
                    return false;
                }
            }
        } else if(invoiceType == 1){//点专用发票
            // The same nine checks as the checkbox path above, in the same order.
            if (TextUtils.isEmpty(editTextContent(mEdtCompanyNameSpecial))) {
                HelpUtil.showToast(context, getString(R.string.new_settlement_invoice_company_name_hint));
                return false;
            }
            if (TextUtils.isEmpty(editTextContent(mEdtTaxpayerSpecial))) {
                HelpUtil.showToast(context, getString(R.string.new_settlement_invoice_taxpayer_hint));
                return false;
            }
            if (TextUtils.isEmpty(editTextContent(mEdtRegisteredAddress))) {
                HelpUtil.showToast(context, getString(R.string.new_settlement_invoice_registered_address_hint));
                return false;
            }
            if (TextUtils.isEmpty(editTextContent(mEdtRegisteredPhone))) {
                HelpUtil.showToast(context, getString(R.string.new_settlement_invoice_registered_phone_hint));
                return false;
            }
            if (TextUtils.isEmpty(editTextContent(mEdtDepositBank))) {
                HelpUtil.showToast(context, getString(R.string.new_settlement_invoice_bank_of_deposit_hint));
                return false;
            }
            if (TextUtils.isEmpty(editTextContent(mEdtAccountNumber))) {
                HelpUtil.showToast(context, getString(R.string.new_settlement_invoice_account_number_hint));
                return false;
            }
            if (TextUtils.isEmpty(editTextContent(mEdtInvoiceName))) {
                HelpUtil.showToast(context, getString(R.string.new_settlement_invoice_name_hint));
                return false;
            }
            if (TextUtils.isEmpty(editTextContent(mEdtInvoicePhone))) {
                HelpUtil.showToast(context, getString(R.string.new_settlement_invoice_phone_hint));
                return false;
            }
            if (TextUtils.isEmpty(editTextContent(mEdtInvoiceAddress))) {
                HelpUtil.showToast(context, getString(R.string.new_settlement_invoice_address_hint));
                return false;
            }
        }
        // Types other than 0, 1 and 4 pass without any check.
        return true;
    }
}
