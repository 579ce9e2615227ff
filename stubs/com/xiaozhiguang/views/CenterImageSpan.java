// Stand-in for TagTextView's CenterImageSpan (com.xiaozhiguang.views), not served: only what this app calls.
package com.xiaozhiguang.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image in text, centred on the line's height instead of sitting on the baseline. The
 * drawable's bounds give its size.
 */
public class CenterImageSpan extends ImageSpan {

    public CenterImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        int width = drawable.getBounds().width();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            int imageHeight = drawable.getBounds().height();
            int centerY = pfm.ascent + fontHeight / 2;
            fm.ascent = Math.min(pfm.ascent, centerY - imageHeight / 2);
            fm.descent = Math.max(pfm.descent, centerY + imageHeight / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int centerY = y + (fm.descent + fm.ascent) / 2;
        int save = canvas.save();
        canvas.translate(x, centerY - drawable.getBounds().height() / 2f);
        drawable.draw(canvas);
        canvas.restoreToCount(save);
    }
}
