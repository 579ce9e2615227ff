/*
 * Soft-keyboard helpers built on InputMethodManager. closeBoard finds the focused view of an
 * Activity and passes its window token to HideSoftInput. isHideInput tells a touch handler whether
 * a touch fell outside a focused EditText, so the caller can then hide the keyboard.
 * isSHowKeyboard asks the input method manager whether the keyboard is serving a given view.
 */
package com.galnevex.baselibrary.utils.normalutils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘工具。
 */
public class KeyboardUtil {

    /**
     * 关闭当前页面获得焦点的输入框的软键盘。
     */
    public static void closeBoard(Context context) {
        // Any Context that is not an Activity, and an Activity with no focused view, leave the
        // keyboard as it is.
        if (context instanceof Activity) {
            View view = ((Activity) context).getCurrentFocus();
            if (view != null) {
                HideSoftInput(view.getWindowToken(), context);
            }
        }
    }

    public static void HideSoftInput(IBinder token, Context context) {
        // A null token, such as from a view not attached to a window, skips the call.
        // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 获得焦点的是输入框、且点在输入框之外时返回 true（应收起键盘）。
     */
    public static boolean isHideInput(View v, MotionEvent ev) {
        // Anything that is not an EditText returns false, null included. The bounds use strict
        // comparisons, so a touch exactly on an edge counts as outside. For example, with left 10
        // and width 100, right is 110, and a touch at x = 110 returns true.
        if (v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int right = left + v.getWidth();
            int bottom = top + v.getHeight();
            return !(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }

    /**
     * 软键盘是否正对 v 弹出。
     */
    public static boolean isSHowKeyboard(Context context, View v) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // True only while v is the view the input method is currently serving.
        return manager.isActive(v);
    }
}
