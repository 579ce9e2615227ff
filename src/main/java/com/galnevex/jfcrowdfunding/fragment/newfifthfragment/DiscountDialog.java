/*
 * Dialog whose content can be set from a View or a layout id, and whose window position and size
 * are set in one call. setProperty works on the dialog's current Window and always centres the
 * window, with x and y applied as offsets.
 */
package com.galnevex.jfcrowdfunding.fragment.newfifthfragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class DiscountDialog extends Dialog {

    //定义全局变量window,用于获取窗口管理类
    private Window window = null;

    public DiscountDialog(Context context) {
        super(context);
    }

    public DiscountDialog(Context context, int theme) {
        super(context, theme);
    }

    public DiscountDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 设置对话框的展示内容
     */
    public void setView(View view) {
        this.setContentView(view);
    }

    /**
     * 设置展示的内容
     */
    public void setView(int layoutResID) {
        this.setContentView(layoutResID);
    }

    /**
     * 设置对话框的属性，默认居中显示，需要实现X,Y轴坐标，宽，高等属性设置
     */
    public void setProperty(int x, int y, int width, int height) {
        // The window is fetched on every call and kept in the field.
        window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        //根据x，y坐标设置窗口需要显示的位置
        wl.x = x;//x轴偏移位置
        wl.y = y;//y轴偏移位置
        // Width and height take pixel values or the LayoutParams MATCH_PARENT and WRAP_CONTENT
        // constants.
        wl.width = width;//宽度
        wl.height = height;//高度
        wl.alpha = 1.0f;//透明度
        wl.gravity = Gravity.CENTER;//默认居中
        // The changes take effect only once the modified attributes are written back here.
        window.setAttributes(wl);
    }
}
