/*
 * Connects BankAddTwoActivity to its layout: each annotated field receives its view from the root
 * view, and the obtain and confirm rows get click listeners that forward to onViewClicked. unbind
 * reverses this by clearing the fields and listeners, and it may run only once.
 */
package com.galnevex.jfcrowdfunding.activity.me.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.jfcrowdfunding.R;

public class BankAddTwoActivity_ViewBinding implements Unbinder {
    /**
     * target is held until unbind; the two clickable views are kept so their listeners can be
     * removed then.
     */
    private BankAddTwoActivity target;
    private View llObtainView;
    private View llIsOkView;

    public BankAddTwoActivity_ViewBinding(BankAddTwoActivity target) {
        // With only the activity given, lookups start from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public BankAddTwoActivity_ViewBinding(final BankAddTwoActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has a different type; the
        // quoted text names the field in that error.
        target.mIvbankLogo = Utils.findRequiredViewAsType(source, R.id.iv_bank_logo, "field 'mIvbankLogo'", ImageView.class);
        target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
        target.mTvBankCardNo = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_no, "field 'mTvBankCardNo'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        target.mEdtVerification = Utils.findRequiredViewAsType(source, R.id.edt_verification, "field 'mEdtVerification'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.ll_obtain, "field 'mLlObtain' and method 'onViewClicked'");
        target.mLlObtain = Utils.castView(view, R.id.ll_obtain, "field 'mLlObtain'", LinearLayout.class);
        llObtainView = view;
        // DebouncingOnClickListener drops a click that comes right after another, so a double tap
        // does not start two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTvObtain = Utils.findRequiredViewAsType(source, R.id.tv_obtain, "field 'mTvObtain'", TextView.class);
        // The same local is reused for the confirm row, which is both a field and a click target.
        view = Utils.findRequiredView(source, R.id.ll_is_ok, "field 'mLlIsOk' and method 'onViewClicked'");
        target.mLlIsOk = Utils.castView(view, R.id.ll_is_ok, "field 'mLlIsOk'", LinearLayout.class);
        llIsOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTvIsOk = Utils.findRequiredViewAsType(source, R.id.tv_is_ok, "field 'mTvIsOk'", TextView.class);
        target.loadingFlashView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingFlashView'", LoadingFlashView.class);
    }

    @Override
    public void unbind() {
        BankAddTwoActivity target = this.target;
        // A second call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvbankLogo = null;
        target.mTvBankName = null;
        target.mTvBankCardNo = null;
        target.mTvPhone = null;
        target.mEdtVerification = null;
        target.mLlObtain = null;
        target.mTvObtain = null;
        target.mLlIsOk = null;
        target.mTvIsOk = null;
        target.loadingFlashView = null;

        // Removing the listeners stops clicks from reaching the activity after unbinding.
        llObtainView.setOnClickListener(null);
        llObtainView = null;
        llIsOkView.setOnClickListener(null);
        llIsOkView = null;
    }
}
