// Stand-in for uCrop (com.yalantis.ucrop), not served for androidx: only what this app calls.
package com.yalantis.ucrop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crop screen started by UCrop.start: the image under a frame of the asked aspect ratio, moved
 * by dragging and zoomed by pinching (the image always covers the frame). "完成" writes the part
 * inside the frame, scaled down to the max result size, as JPEG to the output Uri.
 * Needs a manifest entry.
 */
public class UCropActivity extends AppCompatActivity {
    /** Gestures for UCrop.Options.setAllowedGestures. */
    public static final int SCALE = 1;
    /**
     * ROTATE is accepted but never acted on in this stub: its screen has no rotation gesture or
     * rotate control, unlike uCrop, whose crop screen can rotate the image.
     */
    public static final int ROTATE = 2;
    public static final int ALL = 3;

    private Uri mOutputUri;
    private int mMaxSizeX;
    private int mMaxSizeY;
    private CropView mCropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri inputUri = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        mOutputUri = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        mMaxSizeX = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
        mMaxSizeY = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
        float ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        int toolbarColor = intent.getIntExtra(UCrop.Options.EXTRA_TOOL_BAR_COLOR, Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && intent.hasExtra(UCrop.Options.EXTRA_STATUS_BAR_COLOR)) {
            getWindow().setStatusBarColor(intent.getIntExtra(UCrop.Options.EXTRA_STATUS_BAR_COLOR, Color.BLACK));
        }
        boolean scaleEnabled = false;
        int[] gestures = intent.getIntArrayExtra(UCrop.Options.EXTRA_ALLOWED_GESTURES);
        if (gestures == null) {
            scaleEnabled = true;
        } else {
            for (int gesture : gestures) {
                scaleEnabled |= gesture == SCALE || gesture == ALL;
            }
        }

        Bitmap bitmap;
        try {
            bitmap = decode(inputUri);
        } catch (IOException | RuntimeException e) {
            finishWithError(e);
            return;
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(toolbarColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText("取消");
        TextView title = barText("裁剪图片");
        title.setGravity(Gravity.CENTER);
        TextView done = barText("完成");
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(done);
        root.addView(bar, LinearLayout.LayoutParams.MATCH_PARENT, dp(48));
        mCropView = new CropView(this, bitmap, ratioX > 0 && ratioY > 0 ? ratioX / ratioY : 0,
                intent.getFloatExtra(UCrop.Options.EXTRA_MAX_SCALE_MULTIPLIER, 10f), scaleEnabled);
        root.addView(mCropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropAndSave();
            }
        });
    }

    private TextView barText(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(0xFF333333);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(dp(16), 0, dp(16), 0);
        return view;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The image, upright, decoded at no more than about 2048 px on its long side. */
    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (longSide / (sample * 2) >= 2048) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("无法读取图片: " + uri);
        }
        // Only the EXIF rotation is applied here, so mirrored orientations stay flipped; uCrop
        // also undoes the EXIF flip.
        int degrees;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            degrees = in == null ? 0 : new ExifInterface(in).getRotationDegrees();
        }
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    /**
     * This stub cuts, scales and writes the JPEG on the main thread, while uCrop does this work in
     * a background task.
     */
    private void cropAndSave() {
        Rect rect = mCropView.getCropRect();
        Bitmap cropped = Bitmap.createBitmap(mCropView.bitmap, rect.left, rect.top, rect.width(), rect.height());
        if (mMaxSizeX > 0 && mMaxSizeY > 0 && (cropped.getWidth() > mMaxSizeX || cropped.getHeight() > mMaxSizeY)) {
            float scale = Math.min((float) mMaxSizeX / cropped.getWidth(), (float) mMaxSizeY / cropped.getHeight());
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropped.getWidth() * scale)),
                    Math.max(1, Math.round(cropped.getHeight() * scale)), true);
        }
        try (OutputStream out = "file".equals(mOutputUri.getScheme())
                ? new FileOutputStream(new File(mOutputUri.getPath()))
                : getContentResolver().openOutputStream(mOutputUri)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException | RuntimeException e) {
            finishWithError(e);
            return;
        }
        // This stub's result carries only the output Uri; uCrop also puts the crop's aspect ratio,
        // width, height and offsets in the result.
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, mOutputUri));
        finish();
    }

    private void finishWithError(Throwable error) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, error));
        finish();
    }

    /**
     * The image drawn through a matrix under a fixed frame; the part outside the frame is dimmed.
     */
    private static final class CropView extends View {
        final Bitmap bitmap;
        private final float ratio;
        private final float maxScaleMultiplier;
        private final boolean scaleEnabled;
        private final Matrix matrix = new Matrix();
        private final RectF frame = new RectF();
        private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Paint dimPaint = new Paint();
        private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final ScaleGestureDetector scaleDetector;
        private float minScale;
        private float lastX;
        private float lastY;

        CropView(Context context, Bitmap bitmap, float ratio, float maxScaleMultiplier, boolean scaleEnabled) {
            super(context);
            this.bitmap = bitmap;
            this.ratio = ratio > 0 ? ratio : (float) bitmap.getWidth() / bitmap.getHeight();
            this.maxScaleMultiplier = maxScaleMultiplier;
            this.scaleEnabled = scaleEnabled;
            setBackgroundColor(Color.BLACK);
            dimPaint.setColor(0x99000000);
            framePaint.setColor(Color.WHITE);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float current = currentScale();
                    float target = Math.max(minScale, Math.min(current * detector.getScaleFactor(), minScale * CropView.this.maxScaleMultiplier));
                    matrix.postScale(target / current, target / current, detector.getFocusX(), detector.getFocusY());
                    keepFrameCovered();
                    invalidate();
                    return true;
                }
            });
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            float margin = 24 * getResources().getDisplayMetrics().density;
            float availableW = w - 2 * margin;
            float availableH = h - 2 * margin;
            float frameW = availableW;
            float frameH = frameW / ratio;
            if (frameH > availableH) {
                frameH = availableH;
                frameW = frameH * ratio;
            }
            frame.set((w - frameW) / 2, (h - frameH) / 2, (w + frameW) / 2, (h + frameH) / 2);
            minScale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
            matrix.setScale(minScale, minScale);
            matrix.postTranslate(frame.centerX() - bitmap.getWidth() * minScale / 2,
                    frame.centerY() - bitmap.getHeight() * minScale / 2);
        }

        private float currentScale() {
            float[] values = new float[9];
            matrix.getValues(values);
            return values[Matrix.MSCALE_X];
        }

        /** Moves the image back so that it covers the whole frame. */
        private void keepFrameCovered() {
            RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(image);
            float dx = image.left > frame.left ? frame.left - image.left
                    : image.right < frame.right ? frame.right - image.right : 0;
            float dy = image.top > frame.top ? frame.top - image.top
                    : image.bottom < frame.bottom ? frame.bottom - image.bottom : 0;
            matrix.postTranslate(dx, dy);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (scaleEnabled) {
                scaleDetector.onTouchEvent(event);
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                        matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                        keepFrameCovered();
                        invalidate();
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                default:
                    break;
            }
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, matrix, bitmapPaint);
            Path outside = new Path();
            outside.setFillType(Path.FillType.EVEN_ODD);
            outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            outside.addRect(frame, Path.Direction.CW);
            canvas.drawPath(outside, dimPaint);
            canvas.drawRect(frame, framePaint);
        }

        /**
         * The part of the bitmap inside the frame; before the view is laid out, the largest
         * centred part of the asked ratio.
         */
        Rect getCropRect() {
            RectF area;
            if (frame.isEmpty()) {
                float w = bitmap.getWidth();
                float h = w / ratio;
                if (h > bitmap.getHeight()) {
                    h = bitmap.getHeight();
                    w = h * ratio;
                }
                area = new RectF((bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2,
                        (bitmap.getWidth() + w) / 2, (bitmap.getHeight() + h) / 2);
            } else {
                Matrix inverse = new Matrix();
                matrix.invert(inverse);
                area = new RectF(frame);
                inverse.mapRect(area);
            }
            Rect rect = new Rect();
            area.round(rect);
            if (!rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || rect.isEmpty()) {
                rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            }
            return rect;
        }
    }
}
