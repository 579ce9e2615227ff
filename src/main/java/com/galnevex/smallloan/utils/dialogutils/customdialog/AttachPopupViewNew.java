/*
 * Stores the caller's click listener at construction for subclasses to use. When wrapping, it
 * returns the content view itself, with only the optional background from getPopupBackground
 * applied.
 */
package com.galnevex.smallloan.utils.dialogutils.customdialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.AttachPopupView;

/**
 * 依附在 atView 上的菜单弹窗：内容铺在 getPopupBackground() 给出的背景上（不加气泡和阴影），
 * 菜单项的点击交给构造时传入的 onClickListener。
 */
public class AttachPopupViewNew extends AttachPopupView {

    /**
     * 菜单项共用的点击监听，子类在 onCreate 里把它设给各菜单项
     */
    protected View.OnClickListener onClickListener;

    public AttachPopupViewNew(@NonNull Context context, View.OnClickListener onClickListener) {
        super(context);
        this.onClickListener = onClickListener;
    }

    /**
     * 弹窗内容的背景，null 为不设背景
     */
    protected Drawable getPopupBackground() {
        // Returning null here makes wrapImplView leave the content view without a background.
        return null;
    }

    /**
     * Does not call super, so implView itself is returned and any wrapper that super.wrapImplView
     * would add is skipped.
     */
    @Override
    protected View wrapImplView(View implView) {
        Drawable background = getPopupBackground();
        if (background != null) {
            implView.setBackground(background);
        }
        return implView;
    }
}
