/*
 * Builds and shows one app-wide Dialog from a layout resource, using a chained builder on a lazily
 * created singleton. A caller binds a context with with(), which closes any open dialog and
 * creates a new one. The caller then sets layout, gravity, padding and a child-view callback, and
 * calls show() or wrapShow(). The Dialog sits in a static field shared by all callers, and the
 * builder settings persist on the singleton until overwritten. When a Lifecycle is bound,
 * ON_DESTROY closes the dialog and clears both the dialog and the context.
 */
package com.galnevex.jfcrowdfunding.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class DialogUtils implements LifecycleObserver {

    public static final int ANIM_FROM_BOTTOM = 0;
    public static final int ANIM_FADE_IN = 1;

    /**
     * This is the single shared builder, and its fields are not reset between dialogs. So padding
     * or position set for one dialog carry over to the next unless set again.
     */
    private static DialogUtils instance;
    private Context mContext;

    /**
     * 布局
     */
    private int layoutId;
    private int layoutPosition; //布局位置
    private int dialogAnimaType; //动画 目前只有  两个 DialogUtils.ANIM_FROM_BOTTOM  和 DialogUtils.ANIM_FADE_IN
    private int padingTop = 0;
    private int padingBottom = 0;
    private int padingRight = 0;
    private int padingLeft = 0;
    /**
     * Static, so dismiss() can close it without the instance. with() replaces it, and destroy sets
     * it to null.
     */
    private static Dialog dialog;

    public static DialogUtils getInstance() {
        if (instance == null) {
            instance = new DialogUtils();
        }
        return instance;
    }

    private DialogUtils() {

    }

    /**
     * 绑定生命周期，销毁时关闭弹框
     */
    public DialogUtils setLifeCycle(Lifecycle lifecycle) {
        // Registers the singleton itself, so destroy fires for every lifecycle bound this way.
        // Whichever owner is destroyed first clears the shared dialog.
        lifecycle.addObserver(this);
        return this;
    }

    /**
     * DESTROY
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy() {
        Log.e("Lifecycle.Event：", "ON_DESTROY");
        // Clearing both references keeps the singleton from holding the destroyed owner's context.
        // After this, with() must be called again before any setter that uses the dialog.
        DialogUtils.dismiss();
        dialog = null;
        mContext = null;
    }

    public final DialogUtils with(Context context) {
        // Must run before setCancelable, setCanceledOnTouchOutside, show or wrapShow, since those
        // use the Dialog created here. Any dialog still showing is closed first.
        this.mContext = context;
        dismiss();
        dialog = new Dialog(context);
        return this;
    }

    public final DialogUtils setlayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public final DialogUtils setlayoutPosition(int dialogPosition) {
        // Used as the window gravity in show and wrapShow, so it takes Gravity constants such as
        // Gravity.BOTTOM.
        this.layoutPosition= dialogPosition;
        return this;
    }

    public final DialogUtils setlayoutAnimaType(int dialogAnimaType) {
        this.dialogAnimaType = dialogAnimaType;
        return this;
    }

    public final DialogUtils setlayoutPading(int leftPading, int topPading, int rightPading, int bottomPading) {
        // Applied to the window's decor view in pixels, in left, top, right, bottom order.
        this.padingLeft = leftPading;
        this.padingTop = topPading;
        this.padingRight = rightPading;
        this.padingBottom = bottomPading;
        return this;
    }


    public DialogUtils setOnChildViewclickListener(ViewInterface listener) {
        this.listener = listener;
        return this;
    }

    public DialogUtils setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public DialogUtils setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public DialogUtils show() {
        dismiss();
        // Dismisses first, then inflates a fresh view on each call, so views from an earlier show
        // are not reused.
        View rootView = LayoutInflater.from(mContext).inflate(layoutId, null);
        dialog.setContentView(rootView);

        // The callback gets the inflated root and the layout id, so one listener can wire up
        // several layouts. It runs before the window is sized and shown.
        if (listener != null && layoutId != 0)
            listener.getChildView(rootView, layoutId);

        Window window = dialog.getWindow();
        //设置局部dialog的位置
        window.setGravity(layoutPosition);
        window.getDecorView().setPadding(padingLeft, padingTop, padingRight, padingBottom);
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width, with height fitting the content.
        params.width= WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.show();
        return this;
    }


    //宽高自适应显示，不先关闭已有弹框
    public DialogUtils wrapShow() {
        // Unlike show(), this does not dismiss first. If the dialog is already visible, its
        // content is replaced in place.
        View rootView = LayoutInflater.from(mContext).inflate(layoutId, null);
        dialog.setContentView(rootView);

        if (listener != null && layoutId != 0)
            listener.getChildView(rootView, layoutId);

        Window window = dialog.getWindow();
        //设置局部dialog的位置
        window.setGravity(layoutPosition);
        window.getDecorView().setPadding(padingLeft, padingTop, padingRight, padingBottom);
        WindowManager.LayoutParams params = window.getAttributes();
        // Both are WRAP_CONTENT, so the dialog shrinks to its content in both directions.
        params.width= WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.show();
        return this;
    }

    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    private ViewInterface listener;

    public static void dismiss() {
        // Does nothing when no dialog exists or it is already hidden, so it can be called before
        // with() or after destroy.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
