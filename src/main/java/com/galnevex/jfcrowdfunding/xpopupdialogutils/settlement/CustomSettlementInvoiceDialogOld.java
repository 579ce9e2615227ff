/*
 * Shows a bottom sheet where the user picks one of four invoice options, a rise type (the personal
 * or enterprise row) and a content type (details or category), then checks the typed details and
 * hands everything to a caller-supplied listener. The caller seeds the state with
 * setCustomSettlementInvoiceDialog and registers an OnSelectedClickListener before the popup is
 * shown. onCreate binds the views, hides the options that invoiceTypeSupport does not allow, and
 * redraws the seeded selection. The four inner click listeners share and change the outer fields
 * invoiceType, invoiceTypePosition, invoiceRiseType and invoiceContentType, and each one redraws
 * the icons and rows it affects. The confirm listener reads those fields and the edit texts, runs
 * the checks for the current invoiceType, and reports the result through onItemClick.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.settlement;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.utils.TextUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * XPopup inflates the layout named by getImplLayoutId into this popup before onCreate runs, so
 * every findViewById below resolves against that layout.
 */
public class CustomSettlementInvoiceDialogOld extends BottomPopupView {

    /**
     * Radio-style icons whose selected, normal or unchecked background is redrawn by showBaseData
     * and the click listeners. None of these icons holds its own state; the int fields below hold
     * it.
     */
    ImageView mIvInvoiceNo,mIvValue,mIvInvoiceElectronicNormal,
            mIvPaperNormal,mIvPersonal, mIvEnterprise,mIvDetails, mIvCategory;
    /**
     * Option rows that take the clicks, plus the form rows whose visibility changes with the
     * invoice type and rise type. mLlModelInvoiceContent wraps the whole form.
     */
    LinearLayout mLlInvoiceNo,mLlValue,mLlInvoiceElectronicNormal,
            mLlPaperNormal,mLlPersonal, mLlEnterprise,
            mLlDetails, mLlCategory,mLlCollectorName,mLlCompanyName,mLlTaxpayer,
            mLlBank,mLlCollectorPhone,mLlCollectorEmail,mLlModelInvoiceContent,mLlIsOk;
    /**
     * Input fields read back by editTextContent on confirm. All of them are reported to the
     * listener, including the ones hidden at the time.
     */
    EditText mEdtCollectorName,mEdtCompanyName,mEdtTaxpayer,mEdtBank,
            mEdtCollectorPhone,mEdtCollectorEmail;

    RelativeLayout mRlCancel;

    /**
     * Parallel arrays indexed by option position 0–3. The same index picks a row here and its icon
     * in invoiceImage, and it is the value stored in invoiceTypePosition.
     */
    int [] invoiceLinearLayout={R.id.ll_invoice_no,R.id.ll_value,
            R.id.ll_invoice_electronic_normal,R.id.ll_paper_normal};

    int [] invoiceImage={R.id.iv_invoice_no,R.id.iv_value,
            R.id.iv_invoice_electronic_normal,R.id.iv_paper_normal};

    /**
     * Invoice type code set by the option clicks. Position 0 gives 0, position 1 gives 1, position
     * 2 gives 4 and position 3 gives 2. The confirm checks and showBaseData switch on these codes,
     * not on the position.
     */
    int invoiceType = 0;
    /**
     * Bit set of allowed invoice types, read once by showInvoiceType. Bits 1, 2 and 4 match the
     * invoiceType codes.
     */
    int invoiceTypeSupport = 0;
    /**
     * Index of the selected option row, 0–3. It is kept separately from invoiceType because the
     * two numberings differ.
     */
    int invoiceTypePosition = 0;
    /**
     * 1 selects the personal row and 2 the enterprise row. Choosing option 1 forces this to 2.
     */
    int invoiceRiseType = 1;
    /**
     * 2 selects the category icon; any other value leaves the details icon selected.
     */
    int invoiceContentType = 1;
    /**
     * Seeded title text. showBaseData puts it in the collector name field when invoiceRiseType is
     * 1, otherwise in the company name field.
     */
    String invoiceRise;
    String ticketCollectorPhone,ticketCollectorEmail,taxNumber,bankCard;

    View view;

    /**
     * Kept for the validation toasts raised from the confirm listener.
     */
    Context context;

    /**
     * Receives the confirmed values. It has to be set before the confirm row is tapped, because
     * IsOkOnClickListener calls it without a null check.
     */
    private OnSelectedClickListener onSelectedClickListener;


    public CustomSettlementInvoiceDialogOld(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only stores the values; nothing is drawn here. It must run before the popup is shown,
     * because onCreate reads these fields only once, when it builds the view.
     */
    public void setCustomSettlementInvoiceDialog(int invoiceType, int invoiceTypeSupport,
                                                 int invoiceTypePosition, int invoiceRiseType,
                                                 int invoiceContentType,
                                                 String invoiceRise,
                                                 String ticketCollectorPhone, String ticketCollectorEmail,
                                                 String taxNumber, String bankCard){
        this.invoiceType = invoiceType;
        this.invoiceTypeSupport = invoiceTypeSupport;
        this.invoiceTypePosition = invoiceTypePosition;
        this.invoiceRiseType = invoiceRiseType;
        this.invoiceContentType = invoiceContentType;
        this.invoiceRise = invoiceRise;
        this.ticketCollectorPhone = ticketCollectorPhone;
        this.ticketCollectorEmail = ticketCollectorEmail;
        this.taxNumber = taxNumber;
        this.bankCard = bankCard;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // initView has to run first, since showInvoiceType and showBaseData use the view fields it
        // binds.
        initView();
        showInvoiceType();
        showBaseData();
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 70% of the app height. For example, an app height of 2000 px gives
        // 1400 px.
        return (int) (XPopupUtils.getAppHeight(getContext()) * .7f);
    }

    @Override
    protected int getPopupHeight() {
        // Uses the same 70% as getMaxHeight, so the sheet opens at its full allowed height instead
        // of wrapping its content.
        return (int) (XPopupUtils.getAppHeight(getContext()) * .7f);
    }

    private void initView() {
        // The cancel row closes the popup. Confirming does not dismiss it here; that is left to
        // the listener's caller.
        mRlCancel = findViewById(R.id.rl_cancel);
        mRlCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
                // The click is recorded after the dismiss call.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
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


        // The form starts hidden. showBaseData or a category click shows it again for invoice
        // types other than 0.
        mLlModelInvoiceContent.setVisibility(GONE);

        // Each option row gets a listener holding its index i, which later becomes
        // invoiceTypePosition.
        for (int i = 0; i < invoiceLinearLayout.length; i++) {
            findViewById(invoiceLinearLayout[i]).setOnClickListener(new InvoiceCategoryOnClickListener(i));
        }

        // The arguments 1 and 2 are the rise type values the listener writes into invoiceRiseType.
        mLlPersonal.setOnClickListener(new InvoiceRiseOnClickListener(1));
        mLlEnterprise.setOnClickListener(new InvoiceRiseOnClickListener(2));
        // The arguments 1 and 2 are the content type values written into invoiceContentType.
        mLlDetails.setOnClickListener(new InvoiceDetailsOnClickListener(1));
        mLlCategory.setOnClickListener(new InvoiceDetailsOnClickListener(2));

        mLlIsOk.setOnClickListener(new IsOkOnClickListener());
    }

    // Shows only the invoice options allowed by invoiceTypeSupport; option 0 (no invoice) is always shown
    private void showInvoiceType() {
        // Each case shows position 0 plus every position whose invoiceType code is a bit set in
        // invoiceTypeSupport. For example, 5 = 1|4 shows positions 1 (code 1) and 2 (code 4) and
        // hides position 3 (code 2). A value outside 0–7 matches no case and leaves the visibility
        // from the layout unchanged.
        switch (invoiceTypeSupport) {
            case 0:
                for (int i = 0; i < invoiceLinearLayout.length; i++) {
                    if (i==0) {
                        findViewById(invoiceLinearLayout[i]).setVisibility(VISIBLE);
                    } else {
                        findViewById(invoiceLinearLayout[i]).setVisibility(GONE);
                    }
                }
                break;
            case 1:
                for (int i = 0; i < invoiceLinearLayout.length; i++) {
                    if (i==0 || 1==i) {
                        findViewById(invoiceLinearLayout[i]).setVisibility(VISIBLE);
                    } else {
                        findViewById(invoiceLinearLayout[i]).setVisibility(GONE);
                    }
                }
                break;
            case 2:
                for (int i = 0; i < invoiceLinearLayout.length; i++) {
                    if (i==0 || 3==i) {
                        findViewById(invoiceLinearLayout[i]).setVisibility(VISIBLE);
                    } else {
                        findViewById(invoiceLinearLayout[i]).setVisibility(GONE);
                    }
                }
                break;
            case 3:
                for (int i = 0; i < invoiceLinearLayout.length; i++) {
                    if (i==0 || 1==i || 3==i) {
                        findViewById(invoiceLinearLayout[i]).setVisibility(VISIBLE);
                    } else {
                        findViewById(invoiceLinearLayout[i]).setVisibility(GONE);
                    }
                }
                break;
            case 4:
                for (int i = 0; i < invoiceLinearLayout.length; i++) {
                    if (i==0 || 2==i) {
                        findViewById(invoiceLinearLayout[i]).setVisibility(VISIBLE);
                    } else {
                        findViewById(invoiceLinearLayout[i]).setVisibility(GONE);
                    }
                }
                break;
            case 5:
                for (int i = 0; i < invoiceLinearLayout.length; i++) {
                    if (i==0 || 1==i || 2==i) {
                        findViewById(invoiceLinearLayout[i]).setVisibility(VISIBLE);
                    } else {
                        findViewById(invoiceLinearLayout[i]).setVisibility(GONE);
                    }
                }
                break;
            case 6:
                for (int i = 0; i < invoiceLinearLayout.length; i++) {
                    if (i==0 || 2==i || 3==i) {
                        findViewById(invoiceLinearLayout[i]).setVisibility(VISIBLE);
                    } else {
                        findViewById(invoiceLinearLayout[i]).setVisibility(GONE);
                    }
                }
                break;
            case 7:
                // This loop iterates over the view ids themselves rather than over indexes, so all
                // four rows become visible.
                for (int i : invoiceLinearLayout) {
                    findViewById(i).setVisibility(VISIBLE);
                }
                break;
        }
    }

    private void showBaseData() {
        // Draws the form for the seeded invoiceType. Code 3 and other unlisted codes match no
        // case, so the form stays hidden from initView and the rise icons keep their layout
        // defaults.
        switch (invoiceType) {
            case 0:
                mLlModelInvoiceContent.setVisibility(View.GONE);
                // With no invoice the form is hidden, so only the rise icons are synced to the
                // seeded rise type.
                if (1 == invoiceRiseType) {
                    mIvPersonal.setBackgroundResource(R.drawable.icon_new_payment_selected);
                    mIvEnterprise.setBackgroundResource(R.drawable.icon_new_payment_normal);
                } else {
                    mIvPersonal.setBackgroundResource(R.drawable.icon_new_payment_normal);
                    mIvEnterprise.setBackgroundResource(R.drawable.icon_new_payment_selected);
                }
                break;
            case 1:
                mLlModelInvoiceContent.setVisibility(View.VISIBLE);
                // Code 1 forces the enterprise rise type and shows the bank row. The personal row
                // is greyed out and made unclickable, so InvoiceRiseOnClickListener can't switch
                // it back.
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
            case 2:
                mLlModelInvoiceContent.setVisibility(View.VISIBLE);
                // Undoes the lock that code 1 may have put on the personal row.
                mLlPersonal.setClickable(true);
                if (1 == invoiceRiseType) {
                    mIvPersonal.setBackgroundResource(R.drawable.icon_new_payment_selected);
                    mIvEnterprise.setBackgroundResource(R.drawable.icon_new_payment_normal);
                    mLlCollectorName.setVisibility(VISIBLE);
                    mLlCompanyName.setVisibility(GONE);
                    mLlTaxpayer.setVisibility(GONE);
                    mLlBank.setVisibility(GONE);
                    mLlCollectorPhone.setVisibility(VISIBLE);
                    mLlCollectorEmail.setVisibility(GONE);

                    // With the personal rise type, option 1 is greyed out and disabled, which
                    // keeps option 1 and the personal row from being selected together.
                    findViewById(invoiceImage[1]).setBackgroundResource(R.drawable.icon_new_payment_unchecked);
                    findViewById(invoiceLinearLayout[1]).setClickable(false);
                } else {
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
            // Code 4 matches code 2 except that the email row is also shown, and the confirm check
            // then requires an email.
            case 4:
                mLlModelInvoiceContent.setVisibility(View.VISIBLE);
                mLlPersonal.setClickable(true);
                if (1 == invoiceRiseType) {
                    mIvPersonal.setBackgroundResource(R.drawable.icon_new_payment_selected);
                    mIvEnterprise.setBackgroundResource(R.drawable.icon_new_payment_normal);
                    mLlCollectorName.setVisibility(VISIBLE);
                    mLlCompanyName.setVisibility(GONE);
                    mLlTaxpayer.setVisibility(GONE);
                    mLlBank.setVisibility(GONE);
                    mLlCollectorPhone.setVisibility(VISIBLE);
                    mLlCollectorEmail.setVisibility(VISIBLE);

                    findViewById(invoiceImage[1]).setBackgroundResource(R.drawable.icon_new_payment_unchecked);
                    findViewById(invoiceLinearLayout[1]).setClickable(false);
                } else {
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

        // Redraws the four option icons. When the position is 0, each pass sets icon 0 selected
        // and then icon i normal, so after the last pass icon 0 is selected and icons 1–3 are
        // normal and clickable. For example, pass i=0 briefly sets icon 0 normal, and pass i=1
        // selects it again.
        for (int i = 0; i < invoiceLinearLayout.length; i++) {
            if (invoiceTypePosition == 0) {
                findViewById(invoiceImage[0]).setBackgroundResource(R.drawable.icon_new_payment_selected);
                findViewById(invoiceLinearLayout[0]).setClickable(true);
                findViewById(invoiceImage[i]).setBackgroundResource(R.drawable.icon_new_payment_normal);
                findViewById(invoiceLinearLayout[i]).setClickable(true);
            } else if (invoiceTypePosition == i) {
                if (i==1) {
                    if (invoiceRiseType==1) {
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
                // An unselected option 1 is also disabled under the personal rise type. Every
                // other unselected option is reset to normal and clickable.
                if (i == 1 && invoiceRiseType==1) {
                    findViewById(invoiceImage[i]).setBackgroundResource(R.drawable.icon_new_payment_unchecked);
                    findViewById(invoiceLinearLayout[i]).setClickable(false);
                } else {
                    findViewById(invoiceImage[i]).setBackgroundResource(R.drawable.icon_new_payment_normal);
                    findViewById(invoiceLinearLayout[i]).setClickable(true);
                }
            }
        }

        // The seeded title goes into whichever name field the rise type shows. The other seeded
        // strings fill their fields whether or not those rows are visible.
        if (1 == invoiceRiseType) {
            mEdtCollectorName.setText(invoiceRise);
        } else {
            mEdtCompanyName.setText(invoiceRise);
        }
        mEdtTaxpayer.setText(taxNumber);
        mEdtBank.setText(bankCard);
        mEdtCollectorPhone.setText(ticketCollectorPhone);
        mEdtCollectorEmail.setText(ticketCollectorEmail);
        // Any content type other than 2 falls back to the details selection, matching the default
        // of 1.
        if (2 == invoiceContentType) {
            mIvDetails.setBackgroundResource(R.drawable.icon_new_payment_normal);
            mIvCategory.setBackgroundResource(R.drawable.icon_new_payment_selected);
        } else {
            mIvDetails.setBackgroundResource(R.drawable.icon_new_payment_selected);
            mIvCategory.setBackgroundResource(R.drawable.icon_new_payment_normal);
        }
    }

    /**
     * Handles clicks on the four option rows. It sets invoiceType from the row index, redraws the
     * form for that type and then redraws the option icons the same way showBaseData does.
     */
    class InvoiceCategoryOnClickListener implements OnClickListener {

        int invoiceCategoryPosition;

        private InvoiceCategoryOnClickListener(int invoiceCategoryPosition) {
            this.invoiceCategoryPosition = invoiceCategoryPosition;
        }


        @Override
        public void onClick(View v) {

            // The position-to-code mapping lives only here. Positions 2 and 3 give codes 4 and 2,
            // so the codes are not equal to the indexes.
            switch (invoiceCategoryPosition) {
                case 0://不需要发票
                    invoiceType = 0;
                    mLlModelInvoiceContent.setVisibility(GONE);
                    // No invoice type is chosen here, so only the rise icons are resynced and the
                    // form is hidden.
                    if (1 == invoiceRiseType) {
                        mIvPersonal.setBackgroundResource(R.drawable.icon_new_payment_selected);
                        mIvEnterprise.setBackgroundResource(R.drawable.icon_new_payment_normal);
                    } else {
                        mIvPersonal.setBackgroundResource(R.drawable.icon_new_payment_normal);
                        mIvEnterprise.setBackgroundResource(R.drawable.icon_new_payment_selected);
                    }
                    break;
                case 1:
                    invoiceType = 1;
                    mLlModelInvoiceContent.setVisibility(View.VISIBLE);
                    // Choosing option 1 overwrites the rise type with enterprise and locks the
                    // personal row. Choosing option 0 later does not unlock it, but choosing
                    // option 2 or 3 does.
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
                case 2:
                    invoiceType = 4;
                    mLlModelInvoiceContent.setVisibility(View.VISIBLE);
                    // Reenables the personal row in case option 1 locked it earlier.
                    mLlPersonal.setClickable(true);
                    if (1 == invoiceRiseType) {
                        mIvPersonal.setBackgroundResource(R.drawable.icon_new_payment_selected);
                        mIvEnterprise.setBackgroundResource(R.drawable.icon_new_payment_normal);
                        mLlCollectorName.setVisibility(VISIBLE);
                        mLlCompanyName.setVisibility(GONE);
                        mLlTaxpayer.setVisibility(GONE);
                        mLlBank.setVisibility(GONE);
                        mLlCollectorPhone.setVisibility(VISIBLE);
                        mLlCollectorEmail.setVisibility(VISIBLE);

                        findViewById(invoiceImage[1]).setBackgroundResource(R.drawable.icon_new_payment_unchecked);
                        findViewById(invoiceLinearLayout[1]).setClickable(false);
                    } else {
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
                case 3:
                    invoiceType = 2;
                    mLlModelInvoiceContent.setVisibility(View.VISIBLE);
                    mLlPersonal.setClickable(true);
                    if (1 == invoiceRiseType) {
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


            // The position is stored before the redraw loop, although the loop compares against
            // invoiceCategoryPosition directly.
            invoiceTypePosition = invoiceCategoryPosition;
            // Same icon redraw as in showBaseData, but keyed on the clicked index. Clicking 0
            // selects icon 0 and resets the rest, including option 1 under the personal rise type.
            for (int i = 0; i < invoiceLinearLayout.length; i++) {
                if (invoiceCategoryPosition == 0) {//不需要发票
                    findViewById(invoiceImage[0]).setBackgroundResource(R.drawable.icon_new_payment_selected);
                    findViewById(invoiceLinearLayout[0]).setClickable(true);
                    findViewById(invoiceImage[i]).setBackgroundResource(R.drawable.icon_new_payment_normal);
                    findViewById(invoiceLinearLayout[i]).setClickable(true);
                } else if (invoiceCategoryPosition == i) {//点击那个发票类型
                    if (i==1) {
                        if (invoiceRiseType==1) {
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
                    if (i == 1 && invoiceRiseType==1) {
                        findViewById(invoiceImage[i]).setBackgroundResource(R.drawable.icon_new_payment_unchecked);
                        findViewById(invoiceLinearLayout[i]).setClickable(false);
                    } else {
                        findViewById(invoiceImage[i]).setBackgroundResource(R.drawable.icon_new_payment_normal);
                        findViewById(invoiceLinearLayout[i]).setClickable(true);
                    }
                }
            }


            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Handles the personal (1) and enterprise (2) rows. It adjusts the visible form rows for the
     * current option position and stores the new rise type at the end.
     */
    class InvoiceRiseOnClickListener implements OnClickListener {

        int riseType;

        private InvoiceRiseOnClickListener(int riseType) {
            this.riseType = riseType;
        }

        @Override
        public void onClick(View v) {
            switch (riseType) {
                case 1://个人
                    // Under option 1 a personal click is ignored, and invoiceRiseType stays 2. The
                    // click is still recorded before returning early.
                    if (1 == invoiceTypePosition) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    } else if (2 == invoiceTypePosition) {
                        mLlCollectorName.setVisibility(VISIBLE);
                        mLlCompanyName.setVisibility(GONE);
                        mLlTaxpayer.setVisibility(GONE);
                        mLlBank.setVisibility(GONE);
                        mLlCollectorPhone.setVisibility(VISIBLE);
                        mLlCollectorEmail.setVisibility(VISIBLE);

                        findViewById(invoiceImage[1]).setBackgroundResource(R.drawable.icon_new_payment_unchecked);
                        findViewById(invoiceLinearLayout[1]).setClickable(false);
                    } else if (3 == invoiceTypePosition) {
                        mLlCollectorName.setVisibility(VISIBLE);
                        mLlCompanyName.setVisibility(GONE);
                        mLlTaxpayer.setVisibility(GONE);
                        mLlBank.setVisibility(GONE);
                        mLlCollectorPhone.setVisibility(VISIBLE);
                        mLlCollectorEmail.setVisibility(GONE);

                        findViewById(invoiceImage[1]).setBackgroundResource(R.drawable.icon_new_payment_unchecked);
                        findViewById(invoiceLinearLayout[1]).setClickable(false);
                    }
                    // Under position 0 no form rows change because the form is hidden; only the
                    // icons swap.
                    mIvPersonal.setBackgroundResource(R.drawable.icon_new_payment_selected);
                    mIvEnterprise.setBackgroundResource(R.drawable.icon_new_payment_normal);
                    break;
                case 2://单位
                    // Under option 1 the enterprise form includes the bank row, and the personal
                    // row stays locked.
                    if (1 == invoiceTypePosition) {
                        mLlCollectorName.setVisibility(GONE);
                        mLlCompanyName.setVisibility(VISIBLE);
                        mLlTaxpayer.setVisibility(VISIBLE);
                        mLlBank.setVisibility(VISIBLE);
                        mLlCollectorPhone.setVisibility(VISIBLE);
                        mLlCollectorEmail.setVisibility(GONE);
                        mIvPersonal.setBackgroundResource(R.drawable.icon_new_payment_unchecked);
                        mLlPersonal.setClickable(false);
                    } else if (2 == invoiceTypePosition) {
                        mLlCollectorName.setVisibility(GONE);
                        mLlCompanyName.setVisibility(VISIBLE);
                        mLlTaxpayer.setVisibility(VISIBLE);
                        mLlBank.setVisibility(GONE);
                        mLlCollectorPhone.setVisibility(VISIBLE);
                        mLlCollectorEmail.setVisibility(VISIBLE);
                        mIvPersonal.setBackgroundResource(R.drawable.icon_new_payment_normal);
                        mLlPersonal.setClickable(true);

                        // Leaving the personal rise type under option 2 or 3 reenables option 1,
                        // which the personal selection had disabled.
                        findViewById(invoiceImage[1]).setBackgroundResource(R.drawable.icon_new_payment_normal);
                        findViewById(invoiceLinearLayout[1]).setClickable(true);
                    } else if (3 == invoiceTypePosition) {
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
                    mIvEnterprise.setBackgroundResource(R.drawable.icon_new_payment_selected);
                    break;
            }
            // The stored rise type is updated after the redraw, and the confirm check and the
            // reported title source both read it.
            invoiceRiseType = riseType;

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Toggles between the details (1) and category (2) icons and stores the choice in
     * invoiceContentType.
     */
    class InvoiceDetailsOnClickListener implements OnClickListener {

        int type;

        private InvoiceDetailsOnClickListener(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            switch (type) {
                case 1://明细
                    mIvDetails.setBackgroundResource(R.drawable.icon_new_payment_selected);
                    mIvCategory.setBackgroundResource(R.drawable.icon_new_payment_normal);
                    break;
                case 2://大类
                    mIvDetails.setBackgroundResource(R.drawable.icon_new_payment_normal);
                    mIvCategory.setBackgroundResource(R.drawable.icon_new_payment_selected);
                    break;
            }
            invoiceContentType = type;

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Validates the form for the current invoiceType and then reports all values. Codes 0 and 3
     * skip validation entirely.
     */
    class IsOkOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Checks run in order and stop at the first failure, which shows a toast and returns
            // without notifying the listener. Every early return records the click first.
            switch (invoiceType) {
                case 1:
                    if (TextUtils.isEmpty(editTextContent(mEdtCompanyName))) {
                        HelpUtil.showToast(context, "请填写单位名称");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    } else if (TextUtils.isEmpty(editTextContent(mEdtTaxpayer))) {
                        HelpUtil.showToast(context, "请填写税号");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    } else if (TextUtils.isEmpty(editTextContent(mEdtBank))) {
                        HelpUtil.showToast(context, "请填写银行账号");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    } else if (TextUtils.isEmpty(editTextContent(mEdtCollectorPhone))) {
                        HelpUtil.showToast(context, "请填写收票人手机");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    } else if (editTextContent(mEdtCollectorPhone).length() != 11) {
                        HelpUtil.showToast(context, "手机格式不正确");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    break;
                case 2: {
                    // Code 2 with the personal rise type needs only a name and a phone. The
                    // enterprise rise type needs a company name, a tax number and a phone, but no
                    // bank account.
                    if (1 == invoiceRiseType) {//个人
                        if (TextUtils.isEmpty(editTextContent(mEdtCollectorName))) {
                            HelpUtil.showToast(context, "请填写收票人姓名");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        } else if (TextUtils.isEmpty(editTextContent(mEdtCollectorPhone))) {
                            HelpUtil.showToast(context, "请填写收票人手机");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        } else if (editTextContent(mEdtCollectorPhone).length() != 11) {
                            HelpUtil.showToast(context, "手机格式不正确");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        } 
                    } else {
                        if (TextUtils.isEmpty(editTextContent(mEdtCompanyName))) {
                            HelpUtil.showToast(context, "请填写单位名称");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        } else if (TextUtils.isEmpty(editTextContent(mEdtTaxpayer))) {
                            HelpUtil.showToast(context, "请填写税号");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        } else if (TextUtils.isEmpty(editTextContent(mEdtCollectorPhone))) {
                            HelpUtil.showToast(context, "请填写收票人手机");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        } else if (editTextContent(mEdtCollectorPhone).length() != 11) {
                            HelpUtil.showToast(context, "手机格式不正确");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }

                    }
                    break;
                }
                // Code 4 adds an email requirement to both rise types, checked after the phone
                // format.
                case 4:
                    if (1 == invoiceRiseType) {
                        if (TextUtils.isEmpty(editTextContent(mEdtCollectorName))) {
                            HelpUtil.showToast(context, "请填写收票人姓名");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        } else if (TextUtils.isEmpty(editTextContent(mEdtCollectorPhone))) {
                            HelpUtil.showToast(context, "请填写收票人手机");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        } else if (editTextContent(mEdtCollectorPhone).length() != 11) {
                            HelpUtil.showToast(context, "手机格式不正确");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        } else if (TextUtils.isEmpty(editTextContent(mEdtCollectorEmail))) {
                            HelpUtil.showToast(context, "请填写收票人邮箱");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    } else {
                        if (TextUtils.isEmpty(editTextContent(mEdtCompanyName))) {
                            HelpUtil.showToast(context, "请填写单位名称");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        } else if (TextUtils.isEmpty(editTextContent(mEdtTaxpayer))) {
                            HelpUtil.showToast(context, "请填写税号");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        } else if (TextUtils.isEmpty(editTextContent(mEdtCollectorPhone))) {
                            HelpUtil.showToast(context, "请填写收票人手机");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        } else if (editTextContent(mEdtCollectorPhone).length() != 11) {
                            HelpUtil.showToast(context, "手机格式不正确");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        } else if (TextUtils.isEmpty(editTextContent(mEdtCollectorEmail))) {
                            HelpUtil.showToast(context, "请填写收票人邮箱");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }

                    }
                    break;
            }


            // The title reported is the collector name under rise type 1 and the company name
            // otherwise. Every other field is sent trimmed, even if its row is hidden.
            onSelectedClickListener.onItemClick(
                    v,
                    invoiceType,
                    invoiceTypeSupport,
                    invoiceTypePosition,
                    invoiceRiseType,
                    invoiceContentType,
                    1 == invoiceRiseType ? editTextContent(mEdtCollectorName) : editTextContent(mEdtCompanyName),
                    editTextContent(mEdtCollectorPhone),
                    editTextContent(mEdtCollectorEmail),
                    editTextContent(mEdtTaxpayer),
                    editTextContent(mEdtBank));

            // The click is recorded only after the listener returns, so an exception thrown in
            // onItemClick skips it.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Trims surrounding whitespace, so a field of only spaces counts as empty for the
     * TextUtils.isEmpty checks.
     */
    private String editTextContent(EditText e){
        return e.getText().toString().trim();
    }

    /**
     * Must be called before the user can confirm; see the onSelectedClickListener field.
     */
    public void setOnSelectedClickListener(OnSelectedClickListener onSelectedClickListener) {
        this.onSelectedClickListener = onSelectedClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        // XPopup inflates this layout id, which must contain every id that initView looks up.
        return R.layout.xpopup_custom_settlement_invoice_old;
    }

    /**
     * The arguments mirror setCustomSettlementInvoiceDialog, so a caller can feed the reported
     * values back in to reopen the dialog in the same state.
     */
    public interface OnSelectedClickListener {
        void onItemClick(View v,
                         int invoiceType,
                         int invoiceTypeSupport,
                         int invoiceTypePosition,
                         int invoiceRiseType,
                         int invoiceContentType,
                         String invoiceRise,
                         String ticketCollectorPhone,
                         String ticketCollectorEmail,
                         String taxNumber,
                         String bankCard
        );
    }

}
