package com.quavenia.ui.utils;

import android.content.Context;
import android.widget.Toast;

import java.util.regex.Pattern;

public class JXCommonUtils {

    // an opening, closing or empty tag, e.g. <p>, </a>, <br/>
    private static final Pattern HTML_TAG = Pattern.compile("</?[a-zA-Z][a-zA-Z0-9]*(\\s[^<>]*)?/?>");

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Whether the text holds an HTML tag.
     */
    public static boolean isHtmlText(String text) {
        return text != null && HTML_TAG.matcher(text).find();
    }
}
