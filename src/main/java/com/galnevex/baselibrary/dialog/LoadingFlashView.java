/*
 * Shows a loading panel with a frame-by-frame animation in an ImageView, on a white or transparent
 * background. showLoading restarts the animation, and hideLoading stops it and drops the reference
 * to it. Making the view invisible or gone also stops the animation, and showLoading does nothing
 * while the view is not visible.
 */
package com.galnevex.baselibrary.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galnevex.baselibrary.R;
import com.galnevex.baselibrary.animutils.AnimationsContainer;

public class LoadingFlashView extends FrameLayout {

    private ImageView mIvLoading;
    private LinearLayout loadingFlash;

    /**
     * The running animation, or null when none is running. Each showLoading replaces it and
     * hideLoading clears it.
     */
    private AnimationsContainer.FramesSequenceAnimation mAnimLoadContainer;

    /**
     * The constructors chain down to the three-argument one, so initView runs whichever
     * constructor is used.
     */
    public LoadingFlashView(Context context) {
        this(context, null);
    }

    public LoadingFlashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingFlashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Passing this as the root attaches the inflated children directly to this view.
        LayoutInflater.from(context).inflate(R.layout.custiom_yd_progress, this);
        loadingFlash = (LinearLayout) findViewById(R.id.loading_flash);
        mIvLoading = (ImageView) findViewById(R.id.iv_loading);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs only when this view is inflated from XML. mIvLoading is also set in
        // initView, so the one-argument showLoading works for views constructed in code.
        mIvLoading = (ImageView) findViewById(R.id.iv_loading);
    }

    /**
     * A style of 1 gives a white background; any other value gives a transparent one. The frames
     * come from the anim_loading array resource.
     */
    public void showLoading(int style) {
        if (getVisibility() != VISIBLE) {
            // 如果已经被隐藏，则不显示动画
            return;
        }
        if (style == 1) {
            loadingFlash.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            loadingFlash.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        // Each call stops any running animation before starting a new one and replacing the field.
        hideLoading();
        mAnimLoadContainer = AnimationsContainer.getInstance(R.array.anim_loading, 25).createProgressDialogAnim(mIvLoading);
        mAnimLoadContainer.start();
    }

    /**
     * Works like showLoading(int), but animates the caller's ImageView. The parameter shadows the
     * field of the same name.
     */
    public void showLoading(int style, ImageView mIvLoading) {
        if (getVisibility() != VISIBLE) {
            // 如果已经被隐藏，则不显示动画
            return;
        }
        if (style == 1) {
            loadingFlash.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            loadingFlash.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        hideLoading();
        mAnimLoadContainer = AnimationsContainer.getInstance(R.array.anim_loading, 25).createProgressDialogAnim(mIvLoading);
        mAnimLoadContainer.start();
    }

    /**
     * Does nothing when no animation is running, so repeated calls are harmless.
     */
    public void hideLoading() {
        if (mAnimLoadContainer != null) {
            mAnimLoadContainer.stop();
            mAnimLoadContainer = null;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // Both INVISIBLE and GONE stop the animation, after the visibility change itself has been
        // applied.
        if (visibility != VISIBLE) {
            hideLoading();
        }
    }
}
