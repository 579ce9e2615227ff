// Stand-in for TagTextView (com.xiaozhiguang.views), not served: only what this app calls.
package com.xiaozhiguang.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * A TextView that can show a tag image at the start of its text.
 */
public class TagTextView extends AppCompatTextView {

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the drawable (width x height in dp) centred on the first line, then the text.
     */
    public void setTagImageStart(Context context, int tagDrawableRes, String text, int widthDp, int heightDp) {
        SpannableStringBuilder builder = new SpannableStringBuilder(" ");
        builder.append(text == null ? "" : text);
        Drawable drawable = ContextCompat.getDrawable(context, tagDrawableRes);
        if (drawable != null) {
            float density = context.getResources().getDisplayMetrics().density;
            drawable.setBounds(0, 0, (int) (widthDp * density + 0.5f), (int) (heightDp * density + 0.5f));
            builder.setSpan(new CenterImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(builder);
    }
}
