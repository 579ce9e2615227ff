/*
 * Shows a loading dialog whose content is an inflated layout with a looping image animation and a
 * message text. Every constructor first runs the matching RxDialog constructor and then calls
 * initView, so the views exist before any setter or getter is used. The cancel overloads dismiss
 * the dialog first and then show an RxToast whose style is picked from the given type. The getters
 * expose the inflated views so callers can restyle them.
 */
package com.galnevex.baselibrary.dialog.rxdialogutil;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnevex.baselibrary.R;
import com.vondear.rxtool.view.RxToast;
import com.vondear.rxui.view.dialog.RxDialog;
import com.vondear.rxui.view.dialog.RxDialogLoading;

public class RxDialogLoadingCustom extends RxDialog {
    private View mDialogContentView;
    private ImageView mImageView;

    /**
     * Works as soon as the dialog is constructed, because each constructor has already filled
     * mTextView.
     */
    public void setLoadingText(CharSequence loadingText) {
        mTextView.setText(loadingText);
    }

    public enum RxCancelType {
        normal, error, success, info;
    }

    private TextView mTextView;

    /**
     * Takes RxDialogLoading's own RxCancelType, not the enum nested in this class. For example,
     * passing error shows an error-style toast after the dialog is dismissed.
     */
    public void cancel(RxDialogLoading.RxCancelType type, String cancelText) {
        cancel();
        switch (type) {
            case normal:
                RxToast.normal(cancelText);
                break;
            case error:
                RxToast.error(cancelText);
                break;
            case success:
                RxToast.success(cancelText);
                break;
            case info:
                RxToast.info(cancelText);
                break;
            default:
                RxToast.normal(cancelText);
                break;
        }
    }

    /**
     * Same as the typed overload with the normal toast style.
     */
    public void cancel(String cancelText) {

        cancel();
        RxToast.normal(cancelText);
    }

    public void setLoadingColor(int color) {

    }

    private void initView(Context context) {
        // Inflates with a null parent, so the root's layout params come from the dialog window
        // once setContentView attaches it.
        mDialogContentView = LayoutInflater.from(context).inflate(R.layout.custiom_dialog_progress, null);
        mImageView = mDialogContentView.findViewById(R.id.img);
        mTextView = mDialogContentView.findViewById(R.id.textViewDialogMessage);
        setContentView(mDialogContentView);
        // Starts the animation on the image found under R.id.img, which is the same view that
        // getImageView returns.
        Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.load_animation);
        ImageView imgLoad = (ImageView) mDialogContentView.findViewById(R.id.img);
        imgLoad.startAnimation(loadAnimation);

    }

    public RxDialogLoadingCustom(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public RxDialogLoadingCustom(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    public RxDialogLoadingCustom(Context context) {
        super(context);
        initView(context);
    }

    /**
     * The width scale and gravity are passed straight to RxDialog before the content is inflated.
     */
    public RxDialogLoadingCustom(Context context, float widthScale, int gravity) {
        super(context, widthScale, gravity);
        initView(context);
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public View getDialogContentView() {
        return mDialogContentView;
    }

    public TextView getTextView() {
        return mTextView;
    }
}
