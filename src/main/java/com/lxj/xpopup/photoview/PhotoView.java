/*
 * Draws the image through one image matrix built from two parts. baseMatrix is recomputed whenever
 * the drawable or the frame changes. suppMatrix changes on pinch, single-finger drag,
 * setSuppMatrix and when zoom is turned off. Every change goes through applyMatrix, which
 * concatenates the two into drawMatrix, hands it to the view and reports the mapped drawable
 * bounds to the listener. Because suppMatrix survives image swaps, a new drawable keeps the
 * current zoom and pan.
 */
package com.lxj.xpopup.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可缩放的 ImageView：图片先按 FIT_CENTER 放进 View（基础矩阵），再叠加一个附加矩阵（双指缩放、拖动），
 * 显示矩阵 = 基础矩阵 × 附加矩阵。
 */
public class PhotoView extends AppCompatImageView {
    /**
     * Limits suppMatrix's scale only, so the real magnification is this times the fit-center
     * scale.
     */
    private static final float MAX_SCALE = 3f;

    private final Matrix baseMatrix = new Matrix();
    /**
     * Holds the user's zoom and pan. Identity means the fitted size.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Reused result of base followed by supp, so an update allocates no new matrix.
     */
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    /**
     * Buffer for getScale so that reading the scale allocates nothing.
     */
    private final float[] matrixValues = new float[9];
    private boolean zoomable = true;
    private OnMatrixChangedListener matrixChangeListener;
    private ScaleGestureDetector scaleDetector;
    /**
     * Previous pointer position, used as the origin for the next ACTION_MOVE delta.
     */
    private float lastX, lastY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without the MATRIX scale type, ImageView ignores the matrix that applyMatrix sets.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // 缩放范围 1 ~ MAX_SCALE 倍
                if (scale * factor < 1f) {
                    // Example: at a scale of 2.5 with a factor of 1.5, the product is 3.75, which
                    // exceeds 3, so the factor becomes 3 / 2.5 = 1.2 and the scale lands exactly
                    // on 3.
                    factor = 1f / scale;
                } else if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                }
                // Scaling around the focus point keeps the spot under the fingers fixed on screen.
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    /**
     * Turning zoom back on does not restore the zoom that was dropped here.
     */
    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        if (!zoomable) {
            // 关闭缩放时回到原始大小
            suppMatrix.reset();
            applyMatrix();
        }
    }

    public boolean isZoomable() {
        return zoomable;
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        this.matrixChangeListener = listener;
    }

    /**
     * 把附加矩阵复制到 matrix 中
     */
    public void getSuppMatrix(Matrix matrix) {
        matrix.set(suppMatrix);
    }

    /**
     * 设置附加矩阵（缩放、平移），立即生效
     */
    public void setSuppMatrix(Matrix matrix) {
        suppMatrix.set(matrix);
        applyMatrix();
    }

    /**
     * 当前附加矩阵的缩放倍数
     */
    public float getScale() {
        // Reads MSCALE_X only, so this equals the zoom only while suppMatrix is an unrotated
        // uniform scale, which pinching and dragging keep it.
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Each image setter refits the new drawable's intrinsic size to the view.
        updateBaseMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateBaseMatrix();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateBaseMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // Only a real change of size or position refits. A relayout to the same frame keeps
        // baseMatrix.
        if (changed) {
            updateBaseMatrix();
        }
        return changed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomable && getDrawable() != null) {
            // The scale detector sees every event first, so a pinch is tracked even while the
            // switch below handles the drag.
            scaleDetector.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 放大后单指拖动图片，同时不让外层 ViewPager 翻页
                    if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && getScale() > 1f) {
                        suppMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                        applyMatrix();
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // 抬起一根手指后，以仍按着的手指位置作为拖动起点
                    int remainIndex = event.getActionIndex() == 0 ? 1 : 0;
                    lastX = event.getX(remainIndex);
                    lastY = event.getY(remainIndex);
                    break;
                default:
                    break;
            }
        }
        // super still runs, so click and long-click listeners keep working on this view.
        boolean handled = super.onTouchEvent(event);
        // 可缩放时要收到整个手势
        return handled || (zoomable && getDrawable() != null);
    }

    private void updateBaseMatrix() {
        // 父类构造时就可能调用 setImageDrawable，此时字段还没有初始化
        if (baseMatrix == null) {
            return;
        }
        Drawable drawable = getDrawable();
        // The usable area excludes padding. For example, a width of 1080 with 16 px of padding on
        // each side gives 1048.
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        // Any zero or negative size, from a view not yet laid out or a drawable that reports -1
        // for no intrinsic size, leaves baseMatrix as identity, so the image draws unscaled at the
        // top-left.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // CENTER scales uniformly to fit and centers the result. A 2000x1000 image in a
            // 1000x1000 view scales by 0.5 and shifts down by 250.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        // Guards calls that arrive during the superclass constructor, before this field is
        // assigned.
        if (drawMatrix == null) {
            return;
        }
        drawMatrix.set(baseMatrix);
        // postConcat applies suppMatrix after baseMatrix, so pinch focus points and drag deltas
        // work in view coordinates.
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
        if (matrixChangeListener != null) {
            Drawable drawable = getDrawable();
            if (drawable != null) {
                displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                // Mapping the intrinsic bounds through the full matrix gives where the image is
                // drawn right now.
                drawMatrix.mapRect(displayRect);
            } else {
                displayRect.setEmpty();
            }
            matrixChangeListener.onMatrixChanged(displayRect);
        }
    }
}
