/*
 * Draws a horizontal row of star ImageViews and lets clicks change the rating. Star count, size,
 * spacing, initial rating, step mode and drawables come from XML attributes. The constructor
 * builds the stars and gives each a click handler. Every change ends in setStar, which stores the
 * rating in starStep, notifies the listener and repaints each star as filled, half or empty. The
 * click handler reads starStep to find the last lit star.
 */
package cc.shinichi.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.shinichi.library.R;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;

/**
 * 星级评分控件
 */
public class RatingBar extends LinearLayout {
    private Drawable starFillDrawable1;
    private Drawable starFillDrawable2;
    private Drawable starFillDrawable3;
    private Drawable starFillDrawable4;
    private Drawable starFillDrawable5;
    private Drawable starEmptyDrawable;
    private Drawable starHalfDrawable;
    private float starImageSize;
    private float starPadding;
    private float starStep;
    private int starCount;
    private StepSize stepSize;
    private boolean mClickable;
    private OnRatingChangeListener onRatingChangeListener;

    /**
     * Like the other drawable setters, this only stores the drawable; stars show it from the next
     * setStar call.
     */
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

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }

    /**
     * Only stores the flag that the star click handlers read; the base View's clickable state is
     * left as it is.
     */
    @Override
    public void setClickable(boolean clickable) {
        this.mClickable = clickable;
    }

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
        setOrientation(HORIZONTAL);

        // Defaults are a 20 px star size, a 10 px gap, rating 1, step code 1 (Full), five stars
        // and clickable; a missing drawable attribute leaves its field null.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
        starImageSize = a.getDimension(R.styleable.RatingBar_starImageSize, 20);
        starPadding = a.getDimension(R.styleable.RatingBar_starPadding, 10);
        starStep = a.getFloat(R.styleable.RatingBar_starStep, 1.0f);
        // fromStep throws IllegalArgumentException for any code other than 0 or 1.
        stepSize = StepSize.fromStep(a.getInt(R.styleable.RatingBar_stepSize, 1));
        starCount = a.getInteger(R.styleable.RatingBar_starCount, 5);
        starEmptyDrawable = a.getDrawable(R.styleable.RatingBar_starEmpty);
        starFillDrawable1 = a.getDrawable(R.styleable.RatingBar_starFill1);
        starFillDrawable2 = a.getDrawable(R.styleable.RatingBar_starFill2);
        starFillDrawable3 = a.getDrawable(R.styleable.RatingBar_starFill3);
        starFillDrawable4 = a.getDrawable(R.styleable.RatingBar_starFill4);
        starFillDrawable5 = a.getDrawable(R.styleable.RatingBar_starFill5);
        starHalfDrawable = a.getDrawable(R.styleable.RatingBar_starHalf);
        mClickable = a.getBoolean(R.styleable.RatingBar_clickable, true);
        a.recycle();

        for (int i = 0; i < starCount; i++) {
            final ImageView imageView = getStarImageView();
            imageView.setImageDrawable(starEmptyDrawable);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickable) {
                        // Index of the last lit star: the integer part of starStep, minus one when
                        // starStep is whole. For example, 3.0 gives 2, and 2.5 also gives 2
                        // because index 2 is the half star. Comparing BigDecimal values built from
                        // the text forms avoids float rounding noise.
                        int starSelectd = (int) starStep;
                        BigDecimal b1 = new BigDecimal(Float.toString(starStep));
                        BigDecimal b2 = new BigDecimal(Integer.toString(starSelectd));
                        if ((b1.subtract(b2)).floatValue() == 0) {
                            starSelectd--;
                        }

                        // A click to the right or left of the last lit star sets the rating to
                        // that star's position; for example, index 4 gives 5 and index 0 gives 1.
                        if (indexOfChild(v) > starSelectd) {
                            setStar(indexOfChild(v) + 1);
                        } else if (indexOfChild(v) == starSelectd) {

                            // In Full mode a click on the last lit star changes nothing, but the
                            // analytics call still runs before returning.
                            if (stepSize == StepSize.Full) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            // In Half mode the last lit star toggles: if it shows the half
                            // drawable it becomes full (2.5 to 3); otherwise it drops to half (3.0
                            // to 2.5).
                            if (imageView.getDrawable().getCurrent().getConstantState()
                                    .equals(starHalfDrawable.getConstantState())) {
                                setStar(indexOfChild(v) + 1);
                            } else {
                                setStar(indexOfChild(v) + 0.5f);
                            }
                        } else {
                            setStar(indexOfChild(v) + 1);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            addView(imageView);
        }
        // Paints the initial rating once all stars are children, since setStar finds them with
        // getChildAt.
        setStar(starStep);
    }

    /**
     * Builds one square star, starImageSize rounded to whole pixels, with starPadding as its right
     * margin; setMargins needs LinearLayout's LayoutParams.
     */
    private ImageView getStarImageView() {
        ImageView imageView = new ImageView(getContext());
        ViewGroup.LayoutParams layoutParams = new LayoutParams(Math.round(starImageSize), Math.round(starImageSize));
        ((LayoutParams) layoutParams).setMargins(0, 0, Math.round(starPadding), 0);
        imageView.setLayoutParams(layoutParams);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageDrawable(starEmptyDrawable);
        imageView.setMinimumWidth(10);
        imageView.setMaxHeight(10);
        return imageView;
    }

    /**
     * The listener gets the new value before starStep is updated and before the stars are
     * repainted.
     */
    public void setStar(float star) {
        if (onRatingChangeListener != null) {
            onRatingChangeListener.onRatingChange(star);
        }
        this.starStep = star;
        // Splits the rating into whole stars and a fraction, so 3.5 gives starInt 3 and decimal
        // 0.5; using BigDecimal on the text form keeps decimal exactly 0 for whole ratings.
        int starInt = (int)star;
        BigDecimal b1 = new BigDecimal(Float.toString(star));
        BigDecimal b2 = new BigDecimal(Integer.toString(starInt));
        float decimal = (b1.subtract(b2)).floatValue();

        for (int i = 0; i < starInt; i++) {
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
        // Stars from starInt on are reset to empty first, so the half drawable set next replaces
        // only the star at starInt.
        for (int i = starInt; i < starCount; i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(starEmptyDrawable);
        }
        // Any nonzero fraction shows a half star; for example, 3.5 fills indices 0 to 2, puts a
        // half at 3 and leaves 4 empty.
        if(decimal > 0){
            ((ImageView) getChildAt(starInt)).setImageDrawable(starHalfDrawable);
        }
    }

    /**
     * 0-->半星级
     * 1-->全星级
     */
    public enum StepSize {
        /**
         * Half has code 0 and Full has code 1, matching the values of the stepSize attribute.
         */
        Half(0), Full(1);

        StepSize(int step) {
            this.step = step;
        }

        int step;

        public static StepSize fromStep(int step) {
            for (StepSize stepSize : StepSize.values()) {
                if (stepSize.step == step) {
                    return stepSize;
                }
            }
            throw new IllegalArgumentException();
        }
    }
}
