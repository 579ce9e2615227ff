package com.galnevex.jfcrowdfunding.aftersale;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.galnevex.jfcrowdfunding.App;
import org.robolectric.shadows.ShadowToast;

/** Steps shared by the after-sale, refund, evaluation and coupon tests. */
final class AfterSale {

    static String text(Activity activity, int id) {
        return ((TextView) activity.getWindow().getDecorView().findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        EditText edit = activity.getWindow().getDecorView().findViewById(id);
        edit.requestFocus();
        edit.setText(text);
        App.settle();
    }

    /** The text of the last toast (the utility toasts show a view of their own). */
    static String toast() {
        android.widget.Toast last = ShadowToast.getLatestToast();
        if (last == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        return text != null && !text.isEmpty() ? text : App.texts(last.getView()).replace(" | ", "");
    }

    /** A finger on the view with this id in the window (popups included); a disabled view ignores it. */
    static void tap(Activity activity, int id) {
        View view = activity.getWindow().getDecorView().findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        tap(view);
    }

    /** Taps the view showing this text, or its nearest clickable parent (a list row). */
    static void tapText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no view shows " + text + ": " + App.texts(activity));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** A shown view with a size only; a disabled one ignores the finger. */
    static void tap(View view) {
        App.waitBetweenTaps();
        App.assertTappable(view);
        if (view.isEnabled()) {
            view.setPressed(true);
            view.performClick();
            view.setPressed(false);
        }
        App.settle();
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
