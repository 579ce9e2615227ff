// Stand-in for RxTool (com.vondear.rxtool), not served: only what this app calls.
package com.vondear.rxtool;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class RxKeyboardTool {

    private RxKeyboardTool() {
    }

    /** Focuses the field and opens the soft keyboard on it. */
    public static void showSoftInput(Context context, EditText edit) {
        edit.setFocusable(true);
        edit.setFocusableInTouchMode(true);
        edit.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edit, 0);
    }
}
