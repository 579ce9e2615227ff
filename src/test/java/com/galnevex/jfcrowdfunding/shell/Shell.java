package com.galnevex.jfcrowdfunding.shell;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;



/** Helpers of the shell tests. */
final class Shell {

    private Shell() {
    }

    /** The popup of this class shown over the screen, or null (the screen holds other views with its ids). */
    static View popup(Activity activity, Class<?> type) {
        return find(activity.getWindow().getDecorView(), type);
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
