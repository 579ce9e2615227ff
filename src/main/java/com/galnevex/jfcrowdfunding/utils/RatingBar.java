/*
 * A horizontal LinearLayout that shows a row of star ImageViews and draws a fractional rating as
 * lit, half and empty stars. The constructor reads sizes, counts and drawables from XML
 * attributes, builds one ImageView per star with a click handler, then paints the starting rating
 * through setStar. Taps and outside callers both go through setStar, which notifies the listener,
 * stores the value in starStep and repaints every star. The click handler reads starStep back to
 * decide what a tap means. The drawable setters only store values, so a new drawable shows at the
 * next setStar call.
 */
package com.galnevex.jfcrowdfunding.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galnevex.jfcrowdfunding.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;

/**
 * 星级评分控件，支持整星与半星，每颗星可设置各自的点亮图片。
 */
public class RatingBar extends LinearLayout {

    private float starImageSize;
    private float starPadding;
    private int starCount;
    /**
     * Current rating. The integer part counts fully lit stars, and a nonzero fractional part
     * half-lights the next star, e.g. 2.5 lights indices 0 and 1 and half-lights index 2.
     */
    private float starStep;
    private Drawable starEmptyDrawable;
    /**
     * Fill drawables for star indices 0 to 4, so each lit star can have its own image.
     */
    private Drawable starFillDrawable1, starFillDrawable2, starFillDrawable3, starFillDrawable4, starFillDrawable5;
    private Drawable starHalfDrawable;
    /**
     * Half lets a tap on the boundary star toggle it between half and full; Full makes that tap do
     * nothing.
     */
    private StepSize stepSize;

    public void setStarHalfDrawable(Drawable starHalfDrawable) {
        this.starHalfDrawable = starHalfDrawable;
    }

    public void setStarFillDrawable1(Drawable starFillDrawable1) {
        this.starFillDrawable1 = starFillDrawable1;
    }

    public void setStarFillDrawable2(Drawable starFillDrawable2) {
        this.starFillDrawable2 = starFillDrawable2;
    }

    public void setStarFillDrawable3(Drawable starFillDrawable3) {
        this.starFillDrawable3 = starFillDrawable3;
    }

    public void setStarFillDrawable4(Drawable starFillDrawable4) {
        this.starFillDrawable4 = starFillDrawable4;
    }

    public void setStarFillDrawable5(Drawable starFillDrawable5) {
        this.starFillDrawable5 = starFillDrawable5;
    }

    public void setStarEmptyDrawable(Drawable starEmptyDrawable) {
        this.starEmptyDrawable = starEmptyDrawable;
    }

    public enum StepSize {
        Half(0),
        Full(1);

        int step;

        StepSize(int step) {
            this.step = step;
        }

        /**
         * Maps the stepSize attribute integer to a constant: 0 gives Half and 1 gives Full. Any
         * other value throws IllegalArgumentException, which makes construction from XML fail.
         */
        public static StepSize fromStep(int step) {
            for (StepSize size : values()) {
                if (size.step == step) return size;
            }
            throw new IllegalArgumentException();
        }
    }

    private boolean mClickable;

    /**
     * The superclass is not called; the stored flag is read only by the star click listeners,
     * which ignore taps while it is false.
     */
    @Override
    public void setClickable(boolean onClickable) {
        mClickable = onClickable;
    }

    private OnRatingChangeListener onRatingChangeListener;

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    public void setStarImageSize(float starImageSize) {
        this.starImageSize = starImageSize;
    }

    public void setStepSize(StepSize stepSize) {
        this.stepSize = stepSize;
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.HORIZONTAL);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);

        // When the XML leaves an attribute out, the defaults are 20 px stars, a 10 px gap, rating
        // 1.0, Full steps, five stars and clickable.
        starImageSize = typedArray.getDimension(R.styleable.RatingBar_starImageSize, 20);
        starPadding = typedArray.getDimension(R.styleable.RatingBar_starPadding, 10);
        starStep = typedArray.getFloat(R.styleable.RatingBar_starStep, 1.0f);
        stepSize = StepSize.fromStep(typedArray.getInt(R.styleable.RatingBar_stepSize, 1));
        starCount = typedArray.getInteger(R.styleable.RatingBar_starCount, 5);
        starEmptyDrawable = typedArray.getDrawable(R.styleable.RatingBar_starEmpty);
        starFillDrawable1 = typedArray.getDrawable(R.styleable.RatingBar_starFill1);
        starFillDrawable2 = typedArray.getDrawable(R.styleable.RatingBar_starFill2);
        starFillDrawable3 = typedArray.getDrawable(R.styleable.RatingBar_starFill3);
        starFillDrawable4 = typedArray.getDrawable(R.styleable.RatingBar_starFill4);
        starFillDrawable5 = typedArray.getDrawable(R.styleable.RatingBar_starFill5);
        starHalfDrawable = typedArray.getDrawable(R.styleable.RatingBar_starHalf);
        mClickable = typedArray.getBoolean(R.styleable.RatingBar_clickable, true);

        typedArray.recycle();

        for (int i = 0; i < starCount; i++) {
            ImageView imageView = getStarImageView();
            imageView.setImageDrawable(starEmptyDrawable);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickable) {
                        // Finds the index of the boundary star, the last lit or half-lit one. For
                        // 3.0 the fraction is 0 and marked drops to 2; for 2.5 it stays 2.
                        int marked = (int) starStep; //整数部分
                        // Building the BigDecimal from the float's decimal string gives the
                        // fraction as written, e.g. 2.3 gives 0.3 rather than a float residue.
                        BigDecimal bigDecimal = new BigDecimal(Float.toString(starStep)).subtract(new BigDecimal(Integer.toString(marked)));
                        float value = bigDecimal.floatValue();//小数部分
                        if (value == 0) { //如果小数部分为0，那么点击前X颗星星
                            marked = marked - 1;
                        }

                        // A tap past the boundary sets the rating to that star's position, e.g. a
                        // rating of 3.0 tapped at index 4 gives setStar(5).
                        if (indexOfChild(v) > marked) {  //点击星星在标记x星之外
                            setStar(indexOfChild(v) + 1);
                        } else if (indexOfChild(v) == marked) { //点击星星在标记X星里
                            // Clicked the star where already marked.
                            if (stepSize == StepSize.Full) { //不支持半星情况，无响应
                                // Tracking is repeated before this early return, so this path
                                // reports the tap too.
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            // Compares constant states to tell whether this star now shows
                            // starHalfDrawable. A half star is completed (2.5 tapped at index 2
                            // gives 3) and a full one is halved (3.0 gives 2.5).
                            if (imageView.getDrawable()
                                    .getCurrent()
                                    .getConstantState()
                                    .equals(starHalfDrawable.getConstantState())) { //如果点击的X星是半星，那么点亮X星
                                setStar(indexOfChild(v) + 1);
                            } else {
                                setStar(indexOfChild(v) + 0.5f); //否则将X星设为半星
                            }
                        } else {  //点击的是X星之内，则减少星星
                            // A tap before the boundary lowers the rating to that star's position,
                            // e.g. a rating of 4 tapped at index 1 gives 2.
                            setStar(indexOfChild(v) + 1);
                        }
                    }

                    // Runs even when the bar is not clickable, so taps on a disabled bar are still
                    // reported.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            addView(imageView);
        }
        setStar(starStep);
    }

    /**
     * Builds one square star view of starImageSize pixels with starPadding as its right margin,
     * which leaves a gap after every star, the last included.
     */
    private ImageView getStarImageView() {
        ImageView imageView = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(Math.round(starImageSize), Math.round(starImageSize));
        layoutParams.setMargins(0, 0, Math.round(starPadding), 0);
        imageView.setLayoutParams(layoutParams);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageDrawable(starEmptyDrawable);
        imageView.setMinimumWidth(10);
        imageView.setMaxHeight(10);
        return imageView;
    }

    /**
     * The listener hears the raw value before any state changes, even when it equals the current
     * rating.
     */
    public void setStar(float star) {
        if (onRatingChangeListener != null) {
            onRatingChangeListener.onRatingChange(star);
        }
        this.starStep = star;
        int marked = (int) star; //整数部分
        BigDecimal b = new BigDecimal(Float.toString(star));
        float value = b.subtract(new BigDecimal(Integer.toString(marked))).floatValue();//小数部分

        for (int i = 0; i < marked; i++) { //凡是x前的星星全部点亮
            if (i == 0) {
                ((ImageView) getChildAt(i)).setImageDrawable(starFillDrawable1);
            }
            if (i == 1) {
                ((ImageView) getChildAt(i)).setImageDrawable(starFillDrawable2);
            }
            if (i == 2) {
                ((ImageView) getChildAt(i)).setImageDrawable(starFillDrawable3);
            }
            if (i == 3) {
                ((ImageView) getChildAt(i)).setImageDrawable(starFillDrawable4);
            }
            if (i == 4) {
                ((ImageView) getChildAt(i)).setImageDrawable(starFillDrawable5);
            }
        }

        // Every star from marked onward is reset to empty, so lowering the rating clears stars lit
        // earlier.
        for (int i = marked; i < starCount; i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(starEmptyDrawable);//x,x之后不点亮
        }

        // The half drawable is set only after that reset, e.g. 3.5 shows three lit stars, a half
        // star at index 3 and empty ones after it.
        if (value > 0) {//如果星星为小数，那么第X颗星星点亮半个
            ((ImageView) getChildAt(marked)).setImageDrawable(starHalfDrawable);
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }
}
