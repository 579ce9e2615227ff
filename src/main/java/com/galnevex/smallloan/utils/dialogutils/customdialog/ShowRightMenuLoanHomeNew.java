/*
 * Shows a popup menu, laid out by custom_loan_home_new_menu, whose four item rows all report to
 * the one click listener given at construction, and supplies the background drawable for the
 * popup.
 */
package com.galnevex.smallloan.utils.dialogutils.customdialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.galnevex.smallloan.R;

public class ShowRightMenuLoanHomeNew extends AttachPopupViewNew {
    Context context;
    private OnDismissListener onDismissListener;
    OnClickListener onClickListener;

    public interface OnDismissListener {
        void onItemClick(View view);
    }



    public ShowRightMenuLoanHomeNew(Context context, OnClickListener onClickListener) {
        super(context, onClickListener);
        this.context = context;
        this.onClickListener = onClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_loan_home_new_menu;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Every row shares this listener, so its handler must tell the rows apart by the clicked
        // view's id; passing a null listener leaves the rows with no click handling.
        findViewById(R.id.ll_xuzhi).setOnClickListener(onClickListener);//处设置须知
        findViewById(R.id.ll_renzheng).setOnClickListener(onClickListener);//这里去认证
        findViewById(R.id.ll_zhangdan).setOnClickListener(onClickListener);//这里去账单
        findViewById(R.id.ll_kefu).setOnClickListener(onClickListener);//这里去客服

    }

    @Override
    protected Drawable getPopupBackground() {
        return getResources().getDrawable( R.drawable.icon_menu_loan_bg);
    }

    public void doDismiss() {
        dismiss();
    }


    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

}
