package com.galnevex.jfcrowdfunding.xpopupdialogutils.orderdetails.morebtn;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;

/**
 * XPopupDialog  订单详情"更多"菜单弹窗的class封装
 */

public class XPopupDialogOrderDetailMore {

    /**
     * Holds only the popup from the latest call, until it leaves the window; each call replaces it.
     */
    public static BasePopupView basePopupView;

    /**
     * 显示更多选项
     * @param context  传递上下文
     * @param v        按钮对象
     * @param dialog   dialog弹窗对象
     */
    public static void showOrderDetailMenuMore(Context context, View v, ShowOrderDetailMenuMore dialog){
        // The popup is anchored to v and opens above it, with no dimmed background.
        final BasePopupView popup = new XPopup.Builder(context)
                .hasShadowBg(false) // 是否有背景阴影
                .popupPosition(PopupPosition.Top) // 弹出窗体的位置
                .atView(v)
                .asCustom(dialog);
        basePopupView = popup;
        popup.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                if (basePopupView == popup) {
                    basePopupView = null;
                }
            }
        });
        popup.show();
    }
}
