// Stand-in for RxTool (com.vondear.rxtool), not served: only what this app calls.
package com.vondear.rxtool;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/**
 * Styled text: getBuilder(text).append(part).setForegroundColor(..).setBold()... .into(textView).
 * Each setter styles the part added last (the text given to getBuilder, then each append).
 */
public class RxTextTool {

    private RxTextTool() {
    }

    public static Builder getBuilder(@NonNull CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        private CharSequence text;
        private Integer foregroundColor;
        private boolean bold;
        private ClickableSpan clickSpan;
        private boolean hasClickSpan;

        Builder(@NonNull CharSequence text) {
            this.text = text;
        }

        public Builder append(@NonNull CharSequence text) {
            flush();
            this.text = text;
            return this;
        }

        public Builder setForegroundColor(@ColorInt int color) {
            this.foregroundColor = color;
            return this;
        }

        public Builder setBold() {
            this.bold = true;
            return this;
        }

        /** Makes the part clickable; into() then lets the TextView follow the click. */
        public Builder setClickSpan(@NonNull ClickableSpan clickSpan) {
            this.clickSpan = clickSpan;
            return this;
        }

        public void into(TextView textView) {
            flush();
            textView.setText(builder);
            if (hasClickSpan) {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        /** Adds the current part with its styles and clears them for the next part. */
        private void flush() {
            int start = builder.length();
            builder.append(text);
            int end = builder.length();
            if (foregroundColor != null) {
                builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (bold) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (clickSpan != null) {
                builder.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                hasClickSpan = true;
            }
            text = "";
            foregroundColor = null;
            bold = false;
            clickSpan = null;
        }
    }
}
