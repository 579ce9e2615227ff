/*
 * A loading dialog built on RxYDDialog that inflates its own layout, puts a frame animation into
 * the ImageView there and starts it looping while the dialog is being constructed. Each of the
 * four constructors passes its arguments to the matching superclass constructor and then runs the
 * same view setup, so the animation field is already set when any cancel method runs. One close
 * path stops the animation and cancels silently; the other cancels and then shows a toast styled
 * by the given type.
 */
package com.galnevex.baselibrary.dialog.rxdialogutil;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.galnevex.baselibrary.R;
import com.vondear.rxtool.view.RxToast;
import com.vondear.rxui.view.dialog.RxDialogLoading;
import com.vondear.rxui.view.dialog.RxYDDialog;

/**
 * 带帧动画的加载对话框
 */

public class RxYDLoadingCustom extends RxYDDialog {
    public RxYDLoadingCustom(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public RxYDLoadingCustom(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    public RxYDLoadingCustom(Context context) {
        super(context);
        initView(context);
    }

    public RxYDLoadingCustom(Context context, float width, int gravity) {
        super(context, width, gravity);
        initView(context);
    }

    private View mDialogContentView;

    /**
     * Inflated with a null parent, so the layout's root gets no parent layout params; the dialog
     * receives it through setContentView.
     */
    private void initView(Context context) {
        mDialogContentView = LayoutInflater.from(context).inflate(
                R.layout.custiom_yd_progress, null);
        setContentView(mDialogContentView);
        mIvLoading = (ImageView) mDialogContentView.findViewById(R.id.iv_loading);
        mIvLoading.setImageResource(R.drawable.anim_loading);
        // The cast requires anim_loading to be a frame animation drawable, or it throws
        // ClassCastException here.
        mAnimLoadDrawable = (AnimationDrawable) mIvLoading.getDrawable();
        // Not one-shot, so the frames repeat until stop is called.
        mAnimLoadDrawable.setOneShot(false);
        mAnimLoadDrawable.start();
    }

    private ImageView mIvLoading;
    private AnimationDrawable mAnimLoadDrawable;

    /**
     * 取消进度框，并按类型弹出提示
     *
     * @param type
     * @param message
     */
    public void cancel(RxDialogLoading.RxCancelType type, String message) {
        // The dialog is cancelled before the toast, so the message appears after the loader
        // closes; any type not matched by a case falls to the normal toast.
        cancel();
        switch (type) {
            case normal:
                RxToast.normal(message);
                break;
            case error:
                RxToast.error(message);
                break;
            case success:
                RxToast.success(message);
                break;
            case info:
                RxToast.info(message);
                break;
            default:
                RxToast.normal(message);
        }
    }

    /**
     * 取消进度框，不显示
     */
    public void cancelYD() {
        // Guarded so stop only runs on an animation that exists and is still playing.
        if (mAnimLoadDrawable != null && mAnimLoadDrawable.isRunning()) {
            mAnimLoadDrawable.stop();
        }
        cancel();
    }

    /**
     * Returns the inflated root so callers can reach its child views.
     */
    public View getDialogContentView() {
        return mDialogContentView;
    }

    public enum RxCancelType {normal, error, success, info}
}
