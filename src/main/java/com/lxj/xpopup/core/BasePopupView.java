/*
 * Base popup that attaches itself as a full-size child of the current Activity's DecorView and
 * runs its own life cycle. show() finds the Activity, inflates the content layout, adds the view,
 * runs onCreate when not yet created, starts the content animation, takes focus and runs onShow;
 * dismissWith reverses this and may destroy the popup. The isShowing and isCreated flags are
 * shared by show, dismissWith and destroyPopup. Each hook is followed by the matching
 * XPopupCallback call. Measuring and layout of the single content child are delegated to
 * measureContent and layoutContent, which subclasses override.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.TranslateAnimator;
import com.lxj.xpopup.enums.PopupAnimation;

/**
 * 所有弹窗的基类。show() 把弹窗作为一个铺满的 View 加到当前 Activity 的 DecorView 上，
 * 第一次显示时填充 getImplLayoutId() 的布局并调用一次 onCreate()，然后 onShow()；
 * dismiss() 调用 beforeDismiss()、移除弹窗、再 onDismiss()。XPopupCallback 按同样的顺序收到回调。
 * 弹窗的内容（填充出来的布局）是这个 View 唯一的子 View，由子类决定它的大小和位置。
 */
public abstract class BasePopupView extends FrameLayout {
    /**
     * Set by XPopup.Builder.asCustom; show() creates a default one if it is still null.
     */
    public PopupInfo popupInfo;
    /**
     * Built fresh on each show() and used by dismissWith; null when no animation applies.
     */
    protected PopupAnimator popupContentAnimator;
    /**
     * True from the first onCreate until destroyPopup. While it is true, the layout is not
     * inflated again and onCreate is not repeated.
     */
    private boolean isCreated = false;
    private boolean isShowing = false;
    /**
     * The Activity found by the last show(); destroyPopup uses it to remove the lifecycle
     * observer.
     */
    private Activity activity;
    private final LifecycleEventObserver lifecycleObserver = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            // 所在的 Activity 销毁时，弹窗跟着移除并销毁
            if (event == Lifecycle.Event.ON_DESTROY) {
                destroyPopup();
            }
        }
    };

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    /**
     * 弹窗内容的布局
     */
    protected int getImplLayoutId() {
        // Zero means show() inflates nothing.
        return 0;
    }

    /**
     * 布局填充后调用一次（销毁后再显示会再调用）
     */
    protected void onCreate() {
    }

    /**
     * 每次显示后调用
     */
    protected void onShow() {
    }

    /**
     * 每次移除前调用
     */
    protected void beforeDismiss() {
    }

    /**
     * 每次移除后调用
     */
    protected void onDismiss() {
    }

    /**
     * 弹窗销毁时调用：设置了 isDestroyOnDismiss 时在关闭后，或所在 Activity 销毁时
     */
    public void onDestroy() {
    }

    /**
     * 内容的最大宽度，0 表示不限制
     */
    protected int getMaxWidth() {
        return 0;
    }

    /**
     * 内容的最大高度，0 表示不限制
     */
    protected int getMaxHeight() {
        return 0;
    }

    /**
     * 内容的固定宽度，0 表示由内容决定
     */
    protected int getPopupWidth() {
        return 0;
    }

    /**
     * 内容的固定高度，0 表示由内容决定
     */
    protected int getPopupHeight() {
        return 0;
    }

    /**
     * 内容的动画，由 Builder 的 popupAnimation 决定；没有设置或 NoAnimation 时没有动画
     */
    protected PopupAnimator getPopupAnimator() {
        // The content view must exist, because the animator is bound to it when created.
        if (popupInfo == null || popupInfo.popupAnimation == null || getPopupContentView() == null) {
            return null;
        }
        if (popupInfo.popupAnimation == PopupAnimation.TranslateFromTop) {
            return new TranslateAnimator(getPopupContentView(), popupInfo.popupAnimation);
        }
        return null;
    }

    /**
     * 阴影背景的颜色
     */
    public int getShadowBgColor() {
        return 0x7F000000;
    }

    /**
     * 弹窗的内容，即填充出来的布局（或包着它的容器）
     */
    protected View getPopupContentView() {
        // Relies on the content being the only child, since show() adds a single wrapped view.
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /**
     * 把填充出来的布局交给弹窗之前，子类可以给它套一层容器
     */
    protected View wrapImplView(View implView) {
        return implView;
    }

    /**
     * 弹窗在 DecorView 中的布局参数，默认铺满
     */
    protected FrameLayout.LayoutParams getPopupLayoutParams(ViewGroup parent) {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public BasePopupView show() {
        if (isShowing) {
            return this;
        }
        if (popupInfo == null) {
            // Lets show() work on a popup that never went through the builder, with all PopupInfo
            // defaults applying.
            popupInfo = new PopupInfo();
        }
        // The view's own context is tried first, then the builder's. A missing or finishing
        // Activity makes show() do nothing.
        activity = findActivity(getContext());
        if (activity == null) {
            activity = findActivity(popupInfo.context);
        }
        if (activity == null || activity.isFinishing()) {
            return this;
        }
        if (!isCreated && getImplLayoutId() != 0 && getChildCount() == 0) {
            // Inflating with attachToRoot false returns the layout itself. The child-count check
            // in the condition keeps a re-show from adding a second content view.
            View implView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            addView(wrapImplView(implView));
        }
        // A view can have only one parent, so any earlier parent is detached before the view is
        // added to the DecorView.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(this, getPopupLayoutParams(decorView));
        // Set before onCreate so that a dismiss() called from onCreate or the callback goes
        // through dismissWith, and is then caught by the check below.
        isShowing = true;
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(lifecycleObserver);
        }
        if (!isCreated) {
            isCreated = true;
            onCreate();
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onCreated(this);
            }
        }
        if (!isShowing) {
            // onCreate 里已经关闭了
            return this;
        }
        // The shadow is simply this full-size view's own background.
        setBackgroundColor(popupInfo.hasShadowBg ? getShadowBgColor() : Color.TRANSPARENT);
        // A new animator each time binds it to the current content view, which changes after
        // destroyPopup forces a re-inflate.
        popupContentAnimator = getPopupAnimator();
        if (popupContentAnimator != null) {
            popupContentAnimator.initAnimator();
            popupContentAnimator.animateShow();
        }
        // 拿到焦点才能收到返回键
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        if (popupInfo.autoOpenSoftInput) {
            openSoftInput();
        }
        onShow();
        // Rechecked because onShow may have dismissed the popup.
        if (isShowing && popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onShow(this);
        }
        return this;
    }

    public void dismiss() {
        dismissWith(null);
    }

    /**
     * 弹窗所在的窗口：dialog.dismiss() 关闭本弹窗
     */
    public final PopupDialog dialog = new PopupDialog();

    /**
     * Small handle that forwards dismiss() to the enclosing popup.
     */
    public class PopupDialog {
        public void dismiss() {
            BasePopupView.this.dismiss();
        }
    }

    /**
     * 关闭弹窗，移除后执行 after
     */
    public void dismissWith(Runnable after) {
        // Repeat calls, and calls after destroyPopup, return here, so the dismiss hooks run at
        // most once per show.
        if (!isShowing) {
            return;
        }
        // Cleared first, so a dismiss triggered from inside the hooks below returns early.
        isShowing = false;
        beforeDismiss();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.beforeDismiss(this);
        }
        if (popupContentAnimator != null) {
            popupContentAnimator.animateDismiss();
        }
        // The keyboard is hidden through a focused child's window token, which is taken while the
        // view is still attached, before the removal below.
        View focused = findFocus();
        if (focused != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        onDismiss();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss(this);
        }
        if (after != null) {
            after.run();
        }
        // Skipped if the after runnable or a callback called show() again, so a re-shown popup is
        // not torn down.
        if (popupInfo.isDestroyOnDismiss && !isShowing) {
            destroyPopup();
        }
    }

    public boolean isShow() {
        return isShowing;
    }

    public boolean isDismiss() {
        return !isShowing;
    }

    /**
     * 移除弹窗（不走关闭回调）并调用 onDestroy；之后再 show 会重新填充布局、重新 onCreate
     */
    private void destroyPopup() {
        // Unlike dismissWith, no beforeDismiss or onDismiss hooks or callbacks run here.
        isShowing = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().removeObserver(lifecycleObserver);
        }
        if (isCreated) {
            isCreated = false;
            onDestroy();
        }
        // Dropping the content, together with isCreated being false, makes the next show() inflate
        // again and call onCreate.
        removeAllViews();
    }

    private void openSoftInput() {
        // Only the first EditText found by a depth-first search over the children is focused.
        EditText editText = findEditText(this);
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Activity findActivity(Context context) {
        // Walks down the ContextWrapper chain, such as a theme wrapper around an Activity, until
        // an Activity appears. A context that is not a wrapper yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The popup always takes the full size offered, whatever the spec mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        View content = getPopupContentView();
        if (content != null && content.getVisibility() != GONE) {
            measureContent(content, width, height);
        }
    }

    /**
     * 测量内容：默认宽高都由内容决定，受 getPopupWidth/getMaxWidth 等限制
     */
    protected void measureContent(View content, int width, int height) {
        content.measure(makeContentSpec(width, getPopupWidth(), getMaxWidth(), false),
                makeContentSpec(height, getPopupHeight(), getMaxHeight(), false));
    }

    /**
     * available 为可用空间；fixed > 0 时固定为 fixed，max > 0 时不超过 max；fill 时铺满可用空间
     */
    protected static int makeContentSpec(int available, int fixed, int max, boolean fill) {
        // For example, available 1000 and max 600 give a limit of 600. Fixed 800 then yields
        // EXACTLY 600, fixed 0 yields AT_MOST 600, and fixed 0 with fill yields EXACTLY 600.
        int limit = max > 0 ? Math.min(max, available) : available;
        if (fixed > 0) {
            return MeasureSpec.makeMeasureSpec(Math.min(fixed, limit), MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(limit, fill ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View content = getPopupContentView();
        if (content != null && content.getVisibility() != GONE) {
            layoutContent(content, right - left, bottom - top);
        }
    }

    /**
     * 摆放内容，默认居中
     */
    protected void layoutContent(View content, int width, int height) {
        // Integer halves. Content larger than the popup gets a negative offset and overhangs both
        // sides equally.
        int x = (width - content.getMeasuredWidth()) / 2;
        int y = (height - content.getMeasuredHeight()) / 2;
        content.layout(x, y, x + content.getMeasuredWidth(), y + content.getMeasuredHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = getPopupContentView();
        float x = event.getX();
        float y = event.getY();
        // The touch coordinates are in this view's space, as are the content's bounds from its
        // last layout, so they compare directly.
        boolean inside = content != null && x >= content.getLeft() && x < content.getRight()
                && y >= content.getTop() && y < content.getBottom();
        if (inside) {
            // 内容里没人处理的点击到这里为止
            return true;
        }
        if (popupInfo != null && popupInfo.isClickThrough) {
            // 点击交给下面的界面
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && popupInfo.dismissOnTouchOutside) {
                dismiss();
            }
            // Returning false on ACTION_DOWN means this view does not take the gesture, so the
            // DecorView can offer it to views beneath. That is why dismissal here happens on the
            // down event.
            return false;
        }
        // Without click-through, the whole gesture is consumed and dismissal waits for the finger
        // to lift.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && popupInfo != null && popupInfo.dismissOnTouchOutside) {
            dismiss();
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back key events reach this view only while it or a child holds focus, which show()
        // requests. Both down and up are consumed, so nothing beneath reacts to either.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isShowing) {
            // 显示中的弹窗吃掉返回键，允许时关闭自己
            if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.dismissOnBackPressed) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
