/*
 * Puts the given text on the system clipboard as a plain-text clip labelled "text", replacing the
 * current primary clip.
 */
package com.galnevex.jfcrowdfunding.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 复制文本到剪贴板; the caller shows its own toast.
 */
public class CopyUtils {

    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
