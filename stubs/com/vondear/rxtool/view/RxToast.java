// Stand-in for RxTool (com.vondear.rxtool), not served: only what this app calls.
package com.vondear.rxtool.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.vondear.rxtool.RxTool;

/**
 * Short toasts on the context given to RxTool.init: showToast is the plain system toast, the
 * others a white text on a coloured badge (grey normal, red error, green success, blue info).
 */
public class RxToast {

    private RxToast() {
    }

    public static void showToast(String message) {
        Toast.makeText(RxTool.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void normal(String message) {
        show(message, 0xFF353A3E);
    }

    public static void error(String message) {
        show(message, 0xFFD50000);
    }

    public static void success(String message) {
        show(message, 0xFF388E3C);
    }

    public static void info(String message) {
        show(message, 0xFF3F51B5);
    }

    @SuppressWarnings("deprecation")
    private static void show(String message, int color) {
        Context context = RxTool.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(20 * density);
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setBackground(background);
        int h = (int) (16 * density);
        int v = (int) (10 * density);
        text.setPadding(h, v, h, v);
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(text);
        toast.show();
    }
}
