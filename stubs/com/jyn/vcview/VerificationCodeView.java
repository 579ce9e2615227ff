// Stand-in for VerificationCodeView (com.jyn.vcview), not served: only what this app calls.
package com.jyn.vcview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galnevex.jfcrowdfunding.R;

/**
 * A row of one-digit input boxes (its children, 6 by default). A typed digit moves on to the next
 * box, delete in an empty box goes back to the one before; text pasted into a box spreads over
 * the boxes after it. Every change reports the digits so far; filling the last box reports
 * completion too.
 */
public class VerificationCodeView extends LinearLayout {

    private int mEtNumber = 6;
    private int mEtWidth;
    private int mEtTextColor = Color.parseColor("#333333");
    private float mEtTextSize;
    private int mEtBackground;
    private boolean mUpdating;
    private OnCodeFinishListener mOnCodeFinishListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        mEtWidth = (int) (40 * density);
        mEtTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, context.getResources().getDisplayMetrics());
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeView);
            mEtNumber = ta.getInt(R.styleable.VerificationCodeView_vcv_et_number, mEtNumber);
            mEtWidth = ta.getDimensionPixelSize(R.styleable.VerificationCodeView_vcv_et_width, mEtWidth);
            mEtTextColor = ta.getColor(R.styleable.VerificationCodeView_vcv_et_text_color, mEtTextColor);
            mEtTextSize = ta.getDimension(R.styleable.VerificationCodeView_vcv_et_text_size, mEtTextSize);
            mEtBackground = ta.getResourceId(R.styleable.VerificationCodeView_vcv_et_bg, 0);
            ta.recycle();
        }
        for (int i = 0; i < mEtNumber; i++) {
            addView(createBox(i));
        }
    }

    private EditText createBox(final int index) {
        EditText box = new EditText(getContext());
        LayoutParams lp = new LayoutParams(mEtWidth, mEtWidth);
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        box.setLayoutParams(lp);
        box.setGravity(Gravity.CENTER);
        box.setPadding(0, 0, 0, 0);
        box.setSingleLine(true);
        box.setInputType(InputType.TYPE_CLASS_NUMBER);
        box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mEtNumber)});
        box.setTextColor(mEtTextColor);
        box.setTextSize(TypedValue.COMPLEX_UNIT_PX, mEtTextSize);
        if (mEtBackground != 0) {
            box.setBackgroundResource(mEtBackground);
        } else {
            GradientDrawable frame = new GradientDrawable();
            frame.setColor(Color.WHITE);
            frame.setStroke((int) getResources().getDisplayMetrics().density, Color.parseColor("#CCCCCC"));
            frame.setCornerRadius(4 * getResources().getDisplayMetrics().density);
            box.setBackground(frame);
        }
        box.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!mUpdating) {
                    onBoxChanged(index, s.toString());
                }
            }
        });
        box.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && ((EditText) v).getText().length() == 0 && index > 0) {
                    EditText previous = (EditText) getChildAt(index - 1);
                    previous.setText("");
                    previous.requestFocus();
                    return true;
                }
                return false;
            }
        });
        return box;
    }

    private void onBoxChanged(int index, String text) {
        if (text.length() > 1) {
            // Keep one digit here and move the rest into the boxes after it.
            mUpdating = true;
            int box = index;
            for (int i = 0; i < text.length() && box < getChildCount(); i++, box++) {
                EditText et = (EditText) getChildAt(box);
                et.setText(String.valueOf(text.charAt(i)));
                et.setSelection(1);
            }
            mUpdating = false;
            ((EditText) getChildAt(Math.min(box, getChildCount() - 1))).requestFocus();
        } else if (text.length() == 1 && index < getChildCount() - 1) {
            getChildAt(index + 1).requestFocus();
        }
        report();
    }

    private void report() {
        StringBuilder content = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            content.append(((EditText) getChildAt(i)).getText());
        }
        if (mOnCodeFinishListener != null) {
            String code = content.toString();
            mOnCodeFinishListener.onTextChange(this, code);
            if (code.length() == getChildCount()) {
                mOnCodeFinishListener.onComplete(this, code);
            }
        }
    }

    /** Width of each box in px. */
    public void setmEtWidth(int width) {
        mEtWidth = width;
        for (int i = 0; i < getChildCount(); i++) {
            View box = getChildAt(i);
            LayoutParams lp = (LayoutParams) box.getLayoutParams();
            lp.width = width;
            box.setLayoutParams(lp);
        }
    }

    public void setOnCodeFinishListener(OnCodeFinishListener onCodeFinishListener) {
        mOnCodeFinishListener = onCodeFinishListener;
    }

    public interface OnCodeFinishListener {

        void onTextChange(View view, String content);

        void onComplete(View view, String content);
    }
}
