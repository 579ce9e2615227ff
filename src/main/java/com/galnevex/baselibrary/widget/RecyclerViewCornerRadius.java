/*
 * An ItemDecoration that clips the RecyclerView's canvas to a rounded rectangle the size of the
 * list before the items are drawn.
 */
package com.galnevex.baselibrary.widget;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 把 RecyclerView 的内容裁成圆角（作为 ItemDecoration 添加）。
 */
public class RecyclerViewCornerRadius extends RecyclerView.ItemDecoration {

    /**
     * Held only so a radius change can force a redraw.
     */
    private final RecyclerView recyclerView;
    private final Path path = new Path();
    private final RectF rectF = new RectF();
    /**
     * With the starting value of 0 the clip is a plain rectangle, so nothing looks rounded until
     * setCornerRadius is called.
     */
    private float cornerRadius = 0;

    public RecyclerViewCornerRadius(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setCornerRadius(int radius) {
        this.cornerRadius = radius;
        // The decoration has no drawing of its own to trigger, so the list is invalidated to apply
        // the new radius.
        recyclerView.invalidate();
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        rectF.set(0, 0, parent.getWidth(), parent.getHeight());
        path.reset();
        path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
        // The clip is not restored, so it also applies to the items the RecyclerView draws after
        // this decoration's onDraw.
        c.clipPath(path);
    }
}
