/*
 * A span that replaces its text with the same characters drawn at a fixed pixel size. It measures
 * the width with that size and shifts the baseline so the smaller or larger text sits centered in
 * the line.
 */
package com.galnevex.baselibrary.utils.normalutils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

/**
 * 以指定字号（px）绘制文字，并与同一行其余文字垂直居中。
 */
public class VerticalCenterSpan extends ReplacementSpan {

    private final float fontSizePx;

    public VerticalCenterSpan(float fontSizePx) {
        this.fontSizePx = fontSizePx;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Only the width is reported. fm is left untouched, so the line height still comes from
        // the surrounding text.
        return (int) getCustomTextPaint(paint).measureText(text.subSequence(start, end).toString());
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        String sub = text.subSequence(start, end).toString();
        TextPaint p = getCustomTextPaint(paint);
        // The baseline is moved by the gap between the text's middle and the line's middle, using
        // integer division. Example: with top 0, bottom 40, y 30, ascent -20 and descent 5, the
        // text middle is (35 + 10) / 2 = 22 and the line middle is 20, so drawing happens at 30 -
        // 2 = 28.
        Paint.FontMetricsInt fm = p.getFontMetricsInt();
        // 让这段文字的中线与整行的中线对齐
        canvas.drawText(sub, x, y - ((y + fm.descent + y + fm.ascent) / 2 - (bottom + top) / 2), p);
    }

    private TextPaint getCustomTextPaint(Paint srcPaint) {
        // Working on a copy leaves the layout's shared paint at its own size for the rest of the
        // text.
        TextPaint paint = new TextPaint(srcPaint);
        paint.setTextSize(fontSizePx);
        return paint;
    }
}
