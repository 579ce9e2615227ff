/*
 * An AppCompatTextView under its own class name. All three constructors pass straight to the
 * superclass, so it adds no behaviour of its own.
 */
package com.galnevex.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 图文标签：文字配 compound drawable（drawableTop 等）显示。
 */
public class TextImageView extends AppCompatTextView {

    public TextImageView(Context context) {
        super(context);
    }

    public TextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
