package com.galnevex.smallloan.utils.dialogutils;

import android.content.Context;
import android.view.View;

import com.galnevex.smallloan.utils.dialogutils.customdialog.ShowRightMenuLoanHomeNew;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

public class XPopupDialogUtil {
    /**
     * Holds only the most recently shown popup, until it leaves the window; every call overwrites
     * it, so earlier popups are no longer reachable here.
     */
    public static BasePopupView basePopupView;

    public static void showLoanHomeNewRightMenus(Context context,View view, ShowRightMenuLoanHomeNew showRightMenu){
        final BasePopupView popup = new XPopup.Builder(context)
            .hasShadowBg(false)//设置种下面是否有暗背景
            .atView(view)
            .asCustom(showRightMenu);
        basePopupView = popup;
        popup.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (basePopupView == popup) {
                    basePopupView = null;
                }
            }
        });
        popup.show();
    }


}
