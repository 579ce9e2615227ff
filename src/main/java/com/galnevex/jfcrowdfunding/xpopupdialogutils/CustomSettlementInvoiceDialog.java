/*
 * Shows a bottom sheet, 70% of the window tall, where the user picks an invoice type, a personal
 * or enterprise header and a content type, fills in header, tax number, phone and email fields,
 * and then confirms. The caller passes the starting values through
 * setCustomSettlementInvoiceDialog before the popup is created. onCreate then binds the views,
 * hides the type rows that invoiceTypeSupport does not allow, and paints the starting selection.
 * Each option tap goes through an inner listener that rewrites the shared int fields and the
 * visibility, icon and clickable state of the rows. Confirm hands those fields, plus the trimmed
 * field text, to OnSelectedClickListener.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galnevex.jfcrowdfunding.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * XPopup inflates the layout from getImplLayoutId into this bottom sheet, and the view lookups in
 * initView depend on that layout.
 */
public class CustomSettlementInvoiceDialog extends BottomPopupView {

    View     view;
    Context  context;
    /**
     * Receives the confirm result. It stays null until setOnSelectedClickListener is called, and
     * IsOkOnClickListener uses it without a null check.
     */
    private OnSelectedClickListener onSelectedClickListener;

    /**
     * 取消
     */
    RelativeLayout mRlCancel;
    /**
     * 发票类型选项
     */
    LinearLayout   mLlInvoiceNo;
    /**
     * Rows and icons of the four invoice-type options. Their ids are the same ones held, in
     * position order 0 to 3, by invoiceLinearLayout and invoiceImage, so findViewById through the
     * arrays reaches these same views.
     */
    LinearLayout   mLlValue;
    LinearLayout   mLlInvoiceElectronicNormal;
    LinearLayout   mLlPaperNormal;

    /**
     * 未开/取消
     */
    ImageView      mIvInvoiceNo;
    /**
     * 增值税发票
     */
    ImageView      mIvValue;
    ImageView      mIvInvoiceElectronicNormal;
    /**
     * 纸质发票
     */
    ImageView      mIvPaperNormal;
    /**
     * Header choice rows. The personal row is made unclickable while the VAT special invoice
     * (position 1) is chosen, because that path forces invoiceRiseType to 2.
     */
    LinearLayout   mLlPersonal;
    LinearLayout   mLlEnterprise;
    /**
     * 抬头 收款人名称
     */
    LinearLayout   mLlCollectorName;
    /**
     * Company name and taxpayer rows appear only for an enterprise header on a type other than 0,
     * while the bank row appears only for the VAT type.
     */
    LinearLayout   mLlCompanyName;
    LinearLayout   mLlTaxpayer;
    /**
     * 开户银行
     */
    LinearLayout   mLlBank;
    /**
     * 收款人手机号
     */
    LinearLayout   mLlCollectorPhone;
    /**
     * 收款人邮箱
     */
    LinearLayout   mLlCollectorEmail;

    ImageView      mIvPersonal;
    ImageView      mIvEnterprise;
    /**
     * 抬头 收款人名称 输入框
     */
    EditText       mEdtCollectorName;
    EditText       mEdtCompanyName;
    /**
     * 纳税人识别号
     */
    EditText       mEdtTaxpayer;
    EditText       mEdtBank;
    /**
     * 收款人手机号
     */
    EditText       mEdtCollectorPhone;
    /**
     * 收款人邮箱
     */
    EditText       mEdtCollectorEmail;
    /**
     * 发票内容类型
     */
    LinearLayout   mLlDetails;
    LinearLayout   mLlCategory;
    ImageView      mIvDetails;
    ImageView      mIvCategory;
    LinearLayout   mLlIsOk;
    LinearLayout   mLlModelInvoiceContent;

    /**
     * Row index used by every loop and by InvoiceCategoryOnClickListener: 0 none, 1 VAT special, 2
     * electronic ordinary, 3 paper ordinary. The invoiceType codes are numbered differently:
     * position 2 maps to type 4 and position 3 to type 2.
     */
    int[] invoiceLinearLayout = {R.id.ll_invoice_no, R.id.ll_value, R.id.ll_invoice_electronic_normal, R.id.ll_paper_normal};
    /**
     * Icons parallel to invoiceLinearLayout. Index i in one array must match index i in the other,
     * because the repaint loops set icon i and the clickable state of row i together.
     */
    int[] invoiceImage        = {R.id.iv_invoice_no, R.id.iv_value, R.id.iv_invoice_electronic_normal, R.id.iv_paper_normal};

    /**
     * 默认0    未开发票  1   增值税专用发票   2   纸质普通发票   4   电子普通发票
     */
    int    invoiceType         = 0;
    /**
     * 默认 0 仅未开/取消    1   未开/取消 增值税专用发票    2   未开/取消 纸质普通发票    3   未开/取消 增值税专用发票 纸质普通发票
     * 4  未开/取消 电子普通发票    5   未开/取消 增值税专用发票 电子普通发票    6  未开/取消 电子普通发票 纸质普通发票    7   全部显示
     */
    int    invoiceTypeSupport  = 0;
    /**
     * 发票类型位置
     */
    int    invoiceTypePosition = 0;
    /**
     * 默认1  个人  2 企业
     */
    int    invoiceRiseType     = 1;
    /**
     * 默认1  详细  2 类别
     */
    int    invoiceContentType  = 1;
    /**
     * Starting text for the form, written into the EditTexts by showBaseData. A null left here
     * shows as an empty field, since TextView.setText treats null as empty text.
     */
    String invoiceRise;
    String ticketCollectorPhone;
    String ticketCollectorEmail;
    String taxNumber;


    /**
     * Only stores the context. The views do not exist yet, so nothing is looked up here.
     */
    public CustomSettlementInvoiceDialog(Context context) {
        super(context);
        this.context = context;
    }


    //invoiceType(发票类型)
    //invoiceTypeSupport(可选的发票类型)
    //invoiceTypePosition(发票类型位置)
    //invoiceRiseType(发票抬头) 1=个人,2=企业
    //invoiceContentType(发票内容) 1=详细内容，2=类别
    //invoiceRise(发票抬头)
    //ticketCollectorPhone(收票人手机号)
    //ticketCollectorEmail(收票人邮箱)
    //taxNumber(纳税人识别号)
    public void setCustomSettlementInvoiceDialog(int invoiceType, int invoiceTypeSupport, int invoiceTypePosition, int invoiceRiseType, int invoiceContentType, String invoiceRise, String ticketCollectorPhone, String ticketCollectorEmail, String taxNumber) {
        // Values are only copied into fields and reach the screen when onCreate runs
        // showInvoiceType and showBaseData. This must therefore be called before the popup is
        // first shown, and calling it later does not repaint a popup that already exists. For
        // example, support 5 with position 2 and type 4 opens on the electronic invoice.
        this.invoiceType = invoiceType;
        this.invoiceTypeSupport = invoiceTypeSupport;
        this.invoiceTypePosition = invoiceTypePosition;
        this.invoiceRiseType = invoiceRiseType;
        this.invoiceContentType = invoiceContentType;
        this.invoiceRise = invoiceRise;
        this.ticketCollectorPhone = ticketCollectorPhone;
        this.ticketCollectorEmail = ticketCollectorEmail;
        this.taxNumber = taxNumber;

    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // initView must come first, because showInvoiceType and showBaseData use the view fields
        // it fills; calling them earlier would throw NullPointerException.
        initView();
        showInvoiceType();
        // Paints the starting selection from the fields set by setCustomSettlementInvoiceDialog.
        // If that was never called, the field defaults apply: type 0, position 0, personal header,
        // details content.
        showBaseData();

    }

    /**
     * Caps the sheet at 70% of the window height. The cast drops the fraction, so a 2000 px window
     * gives 1400 and a 1999 px window gives 1399.
     */
    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .7f);
    }

    /**
     * Uses the same 70% figure as getMaxHeight, so the requested height equals the cap; the two
     * must change together to keep that.
     */
    @Override
    protected int getPopupHeight() {
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .7f);

    }

    /**
     * Binds every view field and wires all click listeners. It runs once from onCreate, so
     * listeners are not added twice.
     */
    private void initView() {
        mRlCancel = findViewById(R.id.rl_cancel);
        mRlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without calling onSelectedClickListener, so the caller gets no result on
                // cancel.
                dismiss();
            }
        });

        mIvInvoiceNo = findViewById(R.id.iv_invoice_no);
        mLlInvoiceNo = findViewById(R.id.ll_invoice_no);
        mIvValue = findViewById(R.id.iv_value);
        mLlValue = findViewById(R.id.ll_value);
        mIvInvoiceElectronicNormal = findViewById(R.id.iv_invoice_electronic_normal);
        mLlInvoiceElectronicNormal = findViewById(R.id.ll_invoice_electronic_normal);
        mIvPaperNormal = findViewById(R.id.iv_paper_normal);
        mLlPaperNormal = findViewById(R.id.ll_paper_normal);
        mIvPersonal = findViewById(R.id.iv_personal);
        mLlPersonal = findViewById(R.id.ll_personal);
        mIvEnterprise = findViewById(R.id.iv_enterprise);
        mLlEnterprise = findViewById(R.id.ll_enterprise);
        mEdtCollectorName = findViewById(R.id.edt_collector_name);
        mLlCollectorName = findViewById(R.id.ll_collector_name);
        mEdtCompanyName = findViewById(R.id.edt_company_name);
        mLlCompanyName = findViewById(R.id.ll_company_name);
        mEdtTaxpayer = findViewById(R.id.edt_taxpayer);
        mLlTaxpayer = findViewById(R.id.ll_taxpayer);
        mEdtBank = findViewById(R.id.edt_bank);
        mLlBank = findViewById(R.id.ll_bank);
        mEdtCollectorPhone = findViewById(R.id.edt_collector_phone);
        mLlCollectorPhone = findViewById(R.id.ll_collector_phone);
        mEdtCollectorEmail = findViewById(R.id.edt_collector_email);
        mLlCollectorEmail = findViewById(R.id.ll_collector_email);

        mIvDetails = findViewById(R.id.iv_details);
        mLlDetails = findViewById(R.id.ll_details);
        mIvCategory = findViewById(R.id.iv_category);
        mLlCategory = findViewById(R.id.ll_category);
        mLlModelInvoiceContent = findViewById(R.id.ll_model_invoice_content);
        mLlIsOk = findViewById(R.id.ll_is_ok);

        // The invoice content block starts hidden, and showBaseData shows it again for types 1, 2
        // and 4.
        mLlModelInvoiceContent.setVisibility(GONE);

        //发票类型
        for (int i = 0; i < invoiceLinearLayout.length; i++) {
            // Each type row gets a listener carrying its index i, which
            // InvoiceCategoryOnClickListener later maps to an invoiceType code. Reordering the id
            // arrays therefore changes which code each row reports.
            findViewById(invoiceLinearLayout[i]).setOnClickListener(new InvoiceCategoryOnClickListener(i));
        }
        // The constants 1 and 2 are the invoiceRiseType values, and each listener stores the one
        // it was built with.
        mLlPersonal.setOnClickListener(new InvoiceRiseOnClickListener(1));
        mLlEnterprise.setOnClickListener(new InvoiceRiseOnClickListener(2));
        //发票内容
        mLlDetails.setOnClickListener(new InvoiceDetailsOnClickListener(1));
        // The constants 1 and 2 match invoiceContentType, and showBaseData reuses the same
        // listener class to paint the starting choice.
        mLlCategory.setOnClickListener(new InvoiceDetailsOnClickListener(2));
        //是否完成
        mLlIsOk.setOnClickListener(new IsOkOnClickListener());

    }

    /**
     * Always shows the none row, and shows each other row when its bit is set in
     * invoiceTypeSupport: bit 1 is VAT (position 1), bit 2 is paper (position 3), bit 4 is
     * electronic (position 2). For example, 6 = 2 + 4 shows positions 0, 2 and 3.
     */
    private void showInvoiceType() {
        // Values outside 0 to 7 match no case, so every row keeps the visibility it already had.
        switch (invoiceTypeSupport) {

            //默认 0 - 仅未开/取消
            case 0:
                // Hides every row except position 0, leaving only the no-invoice option.
                for (int i = 0; i < invoiceLinearLayout.length; i++) {
                    if (i == 0) {
                        findViewById(invoiceLinearLayout[i]).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(invoiceLinearLayout[i]).setVisibility(View.GONE);
                    }
                }
                break;

            //1 - 未开/取消 增值税专用发票
            case 1:
                for (int i = 0; i < invoiceLinearLayout.length; i++) {
                    if (i == 0 || 1 == i) {
                        findViewById(invoiceLinearLayout[i]).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(invoiceLinearLayout[i]).setVisibility(View.GONE);
                    }
                }
                break;

            //2 - 未开/取消 纸质普通发票
            case 2:
                // Value 2 is the paper bit, which sits at position 3 rather than 2, because rows
                // are ordered VAT, electronic, paper while the bits are VAT 1, paper 2, electronic
                // 4.
                for (int i = 0; i < invoiceLinearLayout.length; i++) {
                    if (i == 0 || 3 == i) {
                        findViewById(invoiceLinearLayout[i]).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(invoiceLinearLayout[i]).setVisibility(View.GONE);
                    }
                }
                break;

            //3 - 未开/取消 增值税专用发票 纸质普通发票
            case 3:
                for (int i = 0; i < invoiceLinearLayout.length; i++) {
                    if (i == 0 || 1 == i || 3 == i) {
                        findViewById(invoiceLinearLayout[i]).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(invoiceLinearLayout[i]).setVisibility(View.GONE);
                    }
                }
                break;

            //4  未开/取消 电子普通发票
            case 4:
                // Value 4 is the electronic bit, shown at position 2.
                for (int i = 0; i < invoiceLinearLayout.length; i++) {
                    if (i == 0 || 2 == i) {
                        findViewById(invoiceLinearLayout[i]).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(invoiceLinearLayout[i]).setVisibility(View.GONE);
                    }
                }
                break;

            //5  未开/取消 增值税专用发票 电子普通发票
            case 5:
                for (int i = 0; i < invoiceLinearLayout.length; i++) {
                    if (i == 0 || 1 == i || 2 == i) {
                        findViewById(invoiceLinearLayout[i]).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(invoiceLinearLayout[i]).setVisibility(View.GONE);
                    }
                }
                break;

            //6  未开/取消 电子普通发票 纸质普通发票
            case 6:
                for (int i = 0; i < invoiceLinearLayout.length; i++) {
                    if (i == 0 || 2 == i || 3 == i) {
                        findViewById(invoiceLinearLayout[i]).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(invoiceLinearLayout[i]).setVisibility(View.GONE);
                    }
                }
                break;

            //7  全部显示
            case 7:
                // All three bits are set, so every row is shown.
                for (int i = 0; i < invoiceLinearLayout.length; i++) {
                    findViewById(invoiceLinearLayout[i]).setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Rebuilds the form for the starting invoiceType, then repaints the four type icons for
     * invoiceTypePosition, fills the EditTexts and marks the content type. invoiceType and
     * invoiceTypePosition are read separately, so the caller must pass a matching pair (type 0
     * with position 0, 1 with 1, 4 with 2, 2 with 3) for the form and the highlighted row to
     * agree.
     */
    private void showBaseData() {
        //发票类型
        switch (invoiceType) {
            //默认0    未开发票
            case 0:
                // Type 0 hides the content block, so only the header icons are set here, to match
                // the incoming invoiceRiseType.
                mLlModelInvoiceContent.setVisibility(GONE);
                if (1 == invoiceRiseType) {
                    mIvPersonal.setBackgroundResource(R.drawable.icon_new_payment_selected);
                    mIvEnterprise.setBackgroundResource(R.drawable.icon_new_payment_normal);
                } else {
                    mIvPersonal.setBackgroundResource(R.drawable.icon_new_payment_normal);
                    mIvEnterprise.setBackgroundResource(R.drawable.icon_new_payment_selected);
                }

                break;

            //1   增值税专用发票    个人禁止选择
            case 1:
                mLlModelInvoiceContent.setVisibility(VISIBLE);

                // Forces the enterprise header before the loop below reads invoiceRiseType. With a
                // personal header, that loop would grey out the chosen VAT row, and invoiceRise
                // would go into the collector name field instead of the company name field.
                invoiceRiseType = 2;
                mIvEnterprise.setBackgroundResource(R.drawable.icon_new_payment_selected);
                mLlCollectorName.setVisibility(GONE);
                mLlCompanyName.setVisibility(VISIBLE);
                mLlTaxpayer.setVisibility(VISIBLE);
                mLlBank.setVisibility(VISIBLE);
                mLlCollectorPhone.setVisibility(VISIBLE);
                mLlCollectorEmail.setVisibility(GONE);
                mIvPersonal.setBackgroundResource(R.drawable.icon_new_payment_unchecked);
                // Blocks taps on the personal row while VAT is chosen; InvoiceRiseOnClickListener
                // also returns early for this case.
                mLlPersonal.setClickable(false);
                break;

            //2   纸质普通发票
            case 2:
                mLlModelInvoiceContent.setVisibility(VISIBLE);
                // Re-enables the personal row, which a VAT selection disables.
                mLlPersonal.setClickable(true);
                if (1 == invoiceRiseType) {
                    //个人  隐藏纳税人识别号  银行  开户行
                    mIvPersonal.setBackgroundResource(R.drawable.icon_new_payment_selected);
                    mIvEnterprise.setBackgroundResource(R.drawable.icon_new_payment_normal);
                    mLlCollectorName.setVisibility(VISIBLE);
                    mLlCompanyName.setVisibility(GONE);
                    mLlTaxpayer.setVisibility(GONE);
                    mLlBank.setVisibility(GONE);
                    mLlCollectorPhone.setVisibility(VISIBLE);
                    mLlCollectorEmail.setVisibility(GONE);
                    // With a personal header the VAT row is greyed out and made unclickable, and
                    // the loop below applies the same rule again.
                    findViewById(invoiceImage[1]).setBackgroundResource(R.drawable.icon_new_payment_unchecked);
                    findViewById(invoiceLinearLayout[1]).setClickable(false);
                } else {
                    //企业  隐藏收款人名称
                    mIvPersonal.setBackgroundResource(R.drawable.icon_new_payment_normal);
                    mIvEnterprise.setBackgroundResource(R.drawable.icon_new_payment_selected);
                    mLlCollectorName.setVisibility(GONE);
                    mLlCompanyName.setVisibility(VISIBLE);
                    mLlTaxpayer.setVisibility(VISIBLE);
                    // Paper and electronic enterprise headers ask for the tax number but not the
                    // bank, which only VAT shows.
                    mLlBank.setVisibility(GONE);
                    mLlCollectorPhone.setVisibility(VISIBLE);
                    mLlCollectorEmail.setVisibility(GONE);
                }

                break;
            //4   电子普通发票
            case 4:
                // Type 4 mirrors type 2 except for the email row. Any code not handled here, such
                // as 3, leaves the form as initView set it, with the content block hidden.
                mLlModelInvoiceContent.setVisibility(VISIBLE);
                mLlPersonal.setClickable(true);
                if (1 == invoiceRiseType) {
                    //个人  隐藏纳税人识别号  银行  开户行
                    mIvPersonal.setBackgroundResource(R.drawable.icon_new_payment_selected);
                    mIvEnterprise.setBackgroundResource(R.drawable.icon_new_payment_normal);
                    mLlCollectorName.setVisibility(VISIBLE);
                    mLlCompanyName.setVisibility(GONE);
                    mLlTaxpayer.setVisibility(GONE);
                    mLlBank.setVisibility(GONE);
                    mLlCollectorPhone.setVisibility(VISIBLE);
                    // Email is shown for electronic invoices only, under either header; the paper
                    // and VAT layouts hide it.
                    mLlCollectorEmail.setVisibility(VISIBLE);
                    findViewById(invoiceImage[1]).setBackgroundResource(R.drawable.icon_new_payment_unchecked);
                    findViewById(invoiceLinearLayout[1]).setClickable(false);
                } else {
                    //企业  隐藏收款人名称
                    mIvPersonal.setBackgroundResource(R.drawable.icon_new_payment_normal);
                    mIvEnterprise.setBackgroundResource(R.drawable.icon_new_payment_selected);
                    mLlCollectorName.setVisibility(GONE);
                    mLlCompanyName.setVisibility(VISIBLE);
                    mLlTaxpayer.setVisibility(VISIBLE);
                    mLlBank.setVisibility(GONE);
                    mLlCollectorPhone.setVisibility(VISIBLE);
                    mLlCollectorEmail.setVisibility(VISIBLE);
                }
                break;
        }


        //發票類型默認
        for (int i = 0; i < invoiceLinearLayout.length; i++) {
            //未开/取消 默认选中
            if (invoiceTypePosition == 0) {
                // With position 0, every pass sets icon 0 to selected and then icon i to normal.
                // Pass 0 briefly clears icon 0, but passes 1 to 3 restore it. The result is icon 0
                // selected, icons 1 to 3 normal, and every row clickable.
                findViewById(invoiceImage[0]).setBackgroundResource(R.drawable.icon_new_payment_selected);
                findViewById(invoiceLinearLayout[0]).setClickable(true);

                findViewById(invoiceImage[i]).setBackgroundResource(R.drawable.icon_new_payment_normal);
                findViewById(invoiceLinearLayout[i]).setClickable(true);
            } else {
                // For other positions the chosen row gets the selected icon and the rest get the
                // normal one. The exception is the VAT row (i == 1), which shows unchecked and
                // unclickable whenever the header is personal, even when it is the chosen row.
                if (invoiceTypePosition == i) {
                    if (i == 1) {
                        if (invoiceRiseType == 1) {
                            findViewById(invoiceImage[i]).setBackgroundResource(R.drawable.icon_new_payment_unchecked);
                            findViewById(invoiceLinearLayout[i]).setClickable(false);

                        } else {
                            findViewById(invoiceImage[i]).setBackgroundResource(R.drawable.icon_new_payment_selected);
                            findViewById(invoiceLinearLayout[i]).setClickable(true);
                        }
                    } else {
                        // The clickable flag of a chosen row other than VAT is not touched here;
                        // it keeps the true value that setOnClickListener gave it in initView.
                        findViewById(invoiceImage[i]).setBackgroundResource(R.drawable.icon_new_payment_selected);

                    }
                } else {
                    if (i == 1 && invoiceRiseType == 1) {
                        findViewById(invoiceImage[i]).setBackgroundResource(R.drawable.icon_new_payment_unchecked);
                        findViewById(invoiceLinearLayout[i]).setClickable(false);
                    } else {
                        findViewById(invoiceImage[i]).setBackgroundResource(R.drawable.icon_new_payment_normal);
                        findViewById(invoiceLinearLayout[i]).setClickable(true);
                    }
                }
            }


        }
        // Reads invoiceRiseType after the switch above may have forced it to 2, so for type 1 the
        // header text goes into the company name field.
        if (1 == invoiceRiseType) {
            mEdtCollectorName.setText(invoiceRise);
        } else {
            mEdtCompanyName.setText(invoiceRise);
        }
        // Tax number, phone and email fill their fields whether or not those rows are visible, so
        // hidden values are still sent back through the callback on confirm.
        mEdtTaxpayer.setText(taxNumber);
        mEdtCollectorPhone.setText(ticketCollectorPhone);
        // After email comes the content-type step, which calls
        // InvoiceDetailsOnClickListener.onClick directly. That onClick never reads its view
        // argument, so invoiceContentType decides the marked option, and a value other than 1 or 2
        // marks neither icon.
        mEdtCollectorEmail.setText(ticketCollectorEmail);
        //发票内容
        new InvoiceDetailsOnClickListener(invoiceContentType).onClick(mLlDetails);
    }


    /**
     * Returns the trimmed field text, so an empty or all-blank field gives an empty string.
     */
    private String editTextContent(EditText editText) {
        return editText.getText().toString().trim();
    }


    /**
     * Must be called before the confirm row is tapped; a second call replaces the earlier
     * listener.
     */
    public void setOnSelectedClickListener(OnSelectedClickListener onSelectedClickListener) {
        this.onSelectedClickListener = onSelectedClickListener;
    }

    /**
     * Callback for confirm. invoiceTypeSupport comes back unchanged from
     * setCustomSettlementInvoiceDialog, while the other values reflect the last choices.
     * invoiceRise is the trimmed text of whichever header field matches invoiceRiseType.
     */
    public interface OnSelectedClickListener {
        /**
         * @param view
         * @param invoiceType          发票类型
         * @param invoiceTypeSupport   发票类型支持
         * @param invoiceTypePosition  发票类型位置
         * @param invoiceRiseType      发票抬头类型  1=个人,2=企业
         * @param invoiceContentType   发票内容类型
         * @param invoiceRise          发票抬头
         * @param ticketCollectorPhone 收票人手机号码
         * @param ticketCollectorEmail 收票人邮箱
         * @param taxNumber            纳税人识别号
         */
        void onItemClick(View view, int invoiceType, int invoiceTypeSupport, int invoiceTypePosition, int invoiceRiseType, int invoiceContentType, String invoiceRise, String ticketCollectorPhone, String ticketCollectorEmail, String taxNumber);
    }

    // 发票类型监听
    class InvoiceCategoryOnClickListener implements OnClickListener {

        /**
         * Row index 0 to 3 from invoiceLinearLayout, fixed when initView creates the listener.
         */
        int invoiceCategoryPosition;

        private InvoiceCategoryOnClickListener(int invoiceCategoryPosition) {
            this.invoiceCategoryPosition = invoiceCategoryPosition;
        }

        /**
         * Maps the row index to an invoiceType code, rebuilds the form the way showBaseData does,
         * stores the index in invoiceTypePosition and repaints all four type icons. For example, a
         * tap on row 3 sets invoiceType to 2 and invoiceTypePosition to 3.
         */
        @Override
        public void onClick(View view) {
            //发票类型
            switch (invoiceCategoryPosition) {
                //未开具
                case 0:
                    // Hiding the content block keeps the header fields and invoiceRiseType as they
                    // were, so switching back to another type restores the same header choice.
                    invoiceType = 0;
                    mLlModelInvoiceContent.setVisibility(GONE);
                    if (1 == invoiceRiseType) {
                        mIvPersonal.setBackgroundResource(R.drawable.icon_new_payment_selected);
                        mIvEnterprise.setBackgroundResource(R.drawable.icon_new_payment_normal);
                    } else {
                        mIvPersonal.setBackgroundResource(R.drawable.icon_new_payment_normal);
                        mIvEnterprise.setBackgroundResource(R.drawable.icon_new_payment_selected);
                    }
                    break;

                //增值税专用发票  仅企业抬头
                case 1:
                    invoiceType = 1;
                    mLlModelInvoiceContent.setVisibility(VISIBLE);
                    // Switching to VAT overwrites a personal header with enterprise, so the
                    // confirm result then reads the company name field.
                    invoiceRiseType = 2;
                    mIvEnterprise.setBackgroundResource(R.drawable.icon_new_payment_selected);
                    mLlCollectorName.setVisibility(GONE);
                    mLlCompanyName.setVisibility(VISIBLE);
                    mLlTaxpayer.setVisibility(VISIBLE);
                    mLlBank.setVisibility(VISIBLE);
                    mLlCollectorPhone.setVisibility(VISIBLE);
                    mLlCollectorEmail.setVisibility(GONE);
                    mIvPersonal.setBackgroundResource(R.drawable.icon_new_payment_unchecked);
                    mLlPersonal.setClickable(false);
                    break;

                //电子普通发票
                case 2:
                    // Row 2 reports code 4, not 2, because row positions and type codes use
                    // different numbering.
                    invoiceType = 4;
                    mLlModelInvoiceContent.setVisibility(VISIBLE);
                    // Lifts the block that a VAT selection put on the personal row.
                    mLlPersonal.setClickable(true);
                    if (1 == invoiceRiseType) {
                        //个人  隐藏纳税人识别号  银行  开户行
                        mIvPersonal.setBackgroundResource(R.drawable.icon_new_payment_selected);
                        mIvEnterprise.setBackgroundResource(R.drawable.icon_new_payment_normal);
                        mLlCollectorName.setVisibility(VISIBLE);
                        mLlCompanyName.setVisibility(GONE);
                        mLlTaxpayer.setVisibility(GONE);
                        mLlBank.setVisibility(GONE);
                        mLlCollectorPhone.setVisibility(VISIBLE);
                        mLlCollectorEmail.setVisibility(VISIBLE);
                        // Every path keeps this rule: a personal header leaves the VAT row
                        // unchecked and unclickable.
                        findViewById(invoiceImage[1]).setBackgroundResource(R.drawable.icon_new_payment_unchecked);
                        findViewById(invoiceLinearLayout[1]).setClickable(false);
                    } else {
                        //企业  隐藏收款人名称
                        mIvPersonal.setBackgroundResource(R.drawable.icon_new_payment_normal);
                        mIvEnterprise.setBackgroundResource(R.drawable.icon_new_payment_selected);
                        mLlCollectorName.setVisibility(GONE);
                        mLlCompanyName.setVisibility(VISIBLE);
                        mLlTaxpayer.setVisibility(VISIBLE);
                        mLlBank.setVisibility(GONE);
                        mLlCollectorPhone.setVisibility(VISIBLE);
                        mLlCollectorEmail.setVisibility(VISIBLE);
                    }
                    break;

                //纸质普通发票
                case 3:
                    // Row 3 reports code 2, the paper type.
                    invoiceType = 2;
                    mLlModelInvoiceContent.setVisibility(VISIBLE);
                    mLlPersonal.setClickable(true);
                    if (1 == invoiceRiseType) {
                        //个人  隐藏纳税人识别号  银行  开户行
                        mIvPersonal.setBackgroundResource(R.drawable.icon_new_payment_selected);
                        mIvEnterprise.setBackgroundResource(R.drawable.icon_new_payment_normal);
                        mLlCollectorName.setVisibility(VISIBLE);
                        mLlCompanyName.setVisibility(GONE);
                        mLlTaxpayer.setVisibility(GONE);
                        mLlBank.setVisibility(GONE);
                        mLlCollectorPhone.setVisibility(VISIBLE);
                        mLlCollectorEmail.setVisibility(GONE);
                        findViewById(invoiceImage[1]).setBackgroundResource(R.drawable.icon_new_payment_unchecked);
                        findViewById(invoiceLinearLayout[1]).setClickable(false);
                    } else {
                        //企业  隐藏收款人名称
                        mIvPersonal.setBackgroundResource(R.drawable.icon_new_payment_normal);
                        mIvEnterprise.setBackgroundResource(R.drawable.icon_new_payment_selected);
                        mLlCollectorName.setVisibility(GONE);
                        mLlCompanyName.setVisibility(VISIBLE);
                        mLlTaxpayer.setVisibility(VISIBLE);
                        mLlBank.setVisibility(GONE);
                        mLlCollectorPhone.setVisibility(VISIBLE);
                        mLlCollectorEmail.setVisibility(GONE);
                    }
                    break;
            }
            // Stored after the switch. The loop below uses invoiceCategoryPosition directly, and
            // InvoiceRiseOnClickListener later reads this field to choose its layout.
            invoiceTypePosition = invoiceCategoryPosition;

            //未开/取消 默认选中
            for (int i = 0; i < invoiceLinearLayout.length; i++) {
                // Applies the same repaint rule as the loop in showBaseData, keyed on the tapped
                // row. Tapping row 0 ends with icon 0 selected and every row clickable, which also
                // re-enables the VAT row under a personal header.
                if (invoiceCategoryPosition == 0) {
                    findViewById(invoiceImage[0]).setBackgroundResource(R.drawable.icon_new_payment_selected);
                    findViewById(invoiceLinearLayout[0]).setClickable(true);
                    findViewById(invoiceImage[i]).setBackgroundResource(R.drawable.icon_new_payment_normal);
                    findViewById(invoiceLinearLayout[i]).setClickable(true);
                } else {
                    if (invoiceCategoryPosition == i) {
                        if (i == 1) {
                            if (invoiceRiseType == 1) {
                                findViewById(invoiceImage[i]).setBackgroundResource(R.drawable.icon_new_payment_unchecked);
                                findViewById(invoiceLinearLayout[i]).setClickable(false);
                            } else {
                                findViewById(invoiceImage[i]).setBackgroundResource(R.drawable.icon_new_payment_selected);
                                findViewById(invoiceLinearLayout[i]).setClickable(true);
                            }
                        } else {
                            findViewById(invoiceImage[i]).setBackgroundResource(R.drawable.icon_new_payment_selected);
                        }
                    } else {
                        // An unchosen VAT row under a personal header stays greyed out and
                        // disabled, and every other unchosen row is reset to normal and clickable.
                        if (i == 1 && invoiceRiseType == 1) {
                            findViewById(invoiceImage[i]).setBackgroundResource(R.drawable.icon_new_payment_unchecked);
                            findViewById(invoiceLinearLayout[i]).setClickable(false);
                        } else {
                            findViewById(invoiceImage[i]).setBackgroundResource(R.drawable.icon_new_payment_normal);
                            findViewById(invoiceLinearLayout[i]).setClickable(true);
                        }
                    }
                }
            }
        }
    }

    // 发票抬头监听
    class InvoiceRiseOnClickListener implements OnClickListener {

        /**
         * 1 for the personal row and 2 for the enterprise row, matching invoiceRiseType.
         */
        int riseType;

        private InvoiceRiseOnClickListener(int riseType) {
            this.riseType = riseType;
        }

        @Override
        public void onClick(View view) {

            // Chooses the form layout from invoiceTypePosition (the row index), not invoiceType,
            // so positions 2 and 3 mean electronic and paper here. Position 0 matches no branch,
            // so only the icons and invoiceRiseType change while the content block stays hidden.
            switch (riseType) {
                case 1:
                    // Returns before invoiceRiseType is assigned, so a personal tap during VAT
                    // changes nothing. This guard works alongside the row already being
                    // unclickable.
                    if (1 == invoiceTypePosition) {
                        //增值税专用发票 个人不允许选择
                        return;
                    } else if (2 == invoiceTypePosition) {
                        //电子普通发票
                        //个人  隐藏纳税人识别号  银行  开户行
                        mLlCollectorName.setVisibility(VISIBLE);
                        mLlCompanyName.setVisibility(GONE);
                        mLlTaxpayer.setVisibility(GONE);
                        mLlBank.setVisibility(GONE);
                        mLlCollectorPhone.setVisibility(VISIBLE);
                        mLlCollectorEmail.setVisibility(VISIBLE);
                        findViewById(invoiceImage[1]).setBackgroundResource(R.drawable.icon_new_payment_unchecked);
                        findViewById(invoiceLinearLayout[1]).setClickable(false);
                    } else if (3 == invoiceTypePosition) {
                        //纸质普通发票
                        //个人  隐藏纳税人识别号  银行  开户行
                        mLlCollectorName.setVisibility(VISIBLE);
                        mLlCompanyName.setVisibility(GONE);
                        mLlTaxpayer.setVisibility(GONE);
                        mLlBank.setVisibility(GONE);
                        mLlCollectorPhone.setVisibility(VISIBLE);
                        mLlCollectorEmail.setVisibility(GONE);
                        findViewById(invoiceImage[1]).setBackgroundResource(R.drawable.icon_new_payment_unchecked);
                        findViewById(invoiceLinearLayout[1]).setClickable(false);
                    }
                    // Icons are set after the position branches, so they apply to positions 0, 2
                    // and 3 alike.
                    mIvPersonal.setBackgroundResource(R.drawable.icon_new_payment_selected);
                    mIvEnterprise.setBackgroundResource(R.drawable.icon_new_payment_normal);
                    break;
                case 2:
                    // Choosing enterprise during VAT reapplies the VAT layout and keeps the
                    // personal row disabled.
                    if (1 == invoiceTypePosition) {
                        //增值税专用发票 个人不允许选择
                        mLlCollectorName.setVisibility(GONE);
                        mLlCompanyName.setVisibility(VISIBLE);
                        mLlTaxpayer.setVisibility(VISIBLE);
                        mLlBank.setVisibility(VISIBLE);
                        mLlCollectorPhone.setVisibility(VISIBLE);
                        mLlCollectorEmail.setVisibility(GONE);
                        mIvPersonal.setBackgroundResource(R.drawable.icon_new_payment_unchecked);
                        mLlPersonal.setClickable(false);
                    } else if (2 == invoiceTypePosition) {
                        //电子普通发票
                        //企业  隐藏收款人名称
                        mLlCollectorName.setVisibility(GONE);
                        mLlCompanyName.setVisibility(VISIBLE);
                        mLlTaxpayer.setVisibility(VISIBLE);
                        mLlBank.setVisibility(GONE);
                        mLlCollectorPhone.setVisibility(VISIBLE);
                        mLlCollectorEmail.setVisibility(VISIBLE);
                        mIvPersonal.setBackgroundResource(R.drawable.icon_new_payment_normal);
                        mLlPersonal.setClickable(true);
                        // Moving to an enterprise header frees the VAT row for selection again
                        // with a normal icon; the chosen row here is position 2, so this icon is
                        // not the highlighted one.
                        findViewById(invoiceImage[1]).setBackgroundResource(R.drawable.icon_new_payment_normal);
                        findViewById(invoiceLinearLayout[1]).setClickable(true);
                    } else if (3 == invoiceTypePosition) {
                        //纸质普通发票
                        //企业  隐藏收款人名称
                        mLlCollectorName.setVisibility(GONE);
                        mLlCompanyName.setVisibility(VISIBLE);
                        mLlTaxpayer.setVisibility(VISIBLE);
                        mLlBank.setVisibility(GONE);
                        mLlCollectorPhone.setVisibility(VISIBLE);
                        mLlCollectorEmail.setVisibility(GONE);
                        mIvPersonal.setBackgroundResource(R.drawable.icon_new_payment_normal);
                        mLlPersonal.setClickable(true);
                        findViewById(invoiceImage[1]).setBackgroundResource(R.drawable.icon_new_payment_normal);
                        findViewById(invoiceLinearLayout[1]).setClickable(true);
                    }

                    // Set for every position, including 0, where no branch ran.
                    mIvEnterprise.setBackgroundResource(R.drawable.icon_new_payment_selected);
                    break;
            }
            // Written last, so the position branches above see the new header only through
            // riseType. With position 1 and riseType 1, this line is never reached.
            invoiceRiseType = riseType;
        }
    }

    // 发票内容监听
    class InvoiceDetailsOnClickListener implements OnClickListener {
        /**
         * 1 marks details and 2 marks category, matching invoiceContentType.
         */
        int type;

        private InvoiceDetailsOnClickListener(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View view) {
            // Other values mark neither icon but are still stored below; they can only arrive
            // through showBaseData with a caller value.
            switch (type) {
                case 1:
                    mIvDetails.setBackgroundResource(R.drawable.icon_new_payment_selected);
                    mIvCategory.setBackgroundResource(R.drawable.icon_new_payment_normal);
                    break;
                case 2:
                    mIvDetails.setBackgroundResource(R.drawable.icon_new_payment_normal);
                    mIvCategory.setBackgroundResource(R.drawable.icon_new_payment_selected);
                    break;
            }
            // Stored for the confirm callback; showBaseData also calls this to restore the
            // caller's choice.
            invoiceContentType = type;
        }
    }

    // 确认发票
    class IsOkOnClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            // Takes the header text from the collector name field for a personal header and from
            // the company name field otherwise, and trims every string. This listener does not
            // dismiss the popup.
            onSelectedClickListener.onItemClick(view, invoiceType, invoiceTypeSupport, invoiceTypePosition, invoiceRiseType, invoiceContentType,
                    invoiceRiseType == 1 ? editTextContent(mEdtCollectorName) : editTextContent(mEdtCompanyName)
                    , editTextContent(mEdtCollectorPhone), editTextContent(mEdtCollectorEmail), editTextContent(mEdtTaxpayer));
        }
    }

    @Override
    protected int getImplLayoutId() {
        // Layout that BottomPopupView inflates. It must contain every id looked up in initView and
        // listed in the two arrays; otherwise findViewById returns null and the calls on those
        // views throw.
        return R.layout.xpopup_custom_settlement_invoice;
    }
}
