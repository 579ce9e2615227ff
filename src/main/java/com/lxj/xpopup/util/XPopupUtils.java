/*
 * Static helpers in three groups: unit conversion and display sizes read from WindowManager or
 * resources, bitmap loading that reads the bounds before decoding, and EXIF rotation plus drawing
 * a view into a bitmap. getImageSize and getBitmap both start with a bounds-only decode.
 * getRotateDegree supplies the angle that rotate applies to turn a photo upright. The private
 * constructor keeps the class from being instantiated.
 */
package com.lxj.xpopup.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;

/**
 * 弹窗用到的尺寸和图片工具
 */
public class XPopupUtils {

    private XPopupUtils() {
    }

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at a
        // density of 2.625 is 26.25, plus 0.5 gives 26.75, which truncates to 26.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 应用可用区域的宽度（不含系统栏）
     */
    public static int getAppWidth(Context context) {
        return getDisplaySize(context, false).x;
    }

    /**
     * 应用可用区域的高度（不含系统栏）
     */
    public static int getAppHeight(Context context) {
        return getDisplaySize(context, false).y;
    }

    /**
     * 屏幕的实际宽度
     */
    public static int getScreenWidth(Context context) {
        return getDisplaySize(context, true).x;
    }

    /**
     * 屏幕的实际高度
     */
    public static int getScreenHeight(Context context) {
        return getDisplaySize(context, true).y;
    }

    /**
     * 当前窗口（Resources 的显示尺寸）的宽度
     */
    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 当前窗口（Resources 的显示尺寸）的高度
     */
    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * real selects the full physical size including system bars, via getRealSize. Otherwise it
     * uses the area apps may use, via getSize.
     */
    private static Point getDisplaySize(Context context, boolean real) {
        Point point = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager, the resource metrics answer both the real and the app size.
        if (wm == null) {
            point.x = context.getResources().getDisplayMetrics().widthPixels;
            point.y = context.getResources().getDisplayMetrics().heightPixels;
            return point;
        }
        Display display = wm.getDefaultDisplay();
        if (real) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }
        return point;
    }

    /**
     * 图片文件的宽高 {宽, 高}，读不出时为 {-1, -1}
     */
    public static int[] getImageSize(File file) {
        if (file == null) {
            // -1 for both values marks a size that is unknown.
            return new int[]{-1, -1};
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode allocates no pixels. The sizes come back in options, and both stay
        // -1 when the file cannot be decoded.
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * 按宽高缩小采样读出图片，使它不超过 width × height
     */
    public static Bitmap getBitmap(File file, int width, int height) {
        if (file == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sampleSize = 1;
        if (width > 0 && height > 0) {
            // Example: fitting 4000x3000 into 1080x1920, sample 2 gives 2000, and 4 gives 1000 and
            // 750, both within bounds, so 4 is used. A failed bounds decode leaves -1, so the loop
            // never runs.
            while (options.outWidth / sampleSize > width || options.outHeight / sampleSize > height) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // The same options with bounds mode off make the second decode return pixels at the chosen
        // sample size.
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * 照片 EXIF 记录的旋转角度
     */
    public static int getRotateDegree(String filePath) {
        try {
            ExifInterface exif = new ExifInterface(filePath);
            // A missing tag defaults to normal, which gives 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Orientations that mirror the image fall through to 0 along with unrotated
                // photos.
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file is treated the same as a photo with no rotation.
            return 0;
        }
    }

    /**
     * 绕 (px, py) 旋转图片
     */
    public static Bitmap rotate(Bitmap bitmap, int degree, float px, float py) {
        if (bitmap == null || degree == 0) {
            // Returns the same instance when there is nothing to do, so the result is not always a
            // new bitmap.
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degree, px, py);
        // filter true smooths the resampled pixels. At 90 or 270 degrees, the output's width and
        // height are swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 把 View 画成 Bitmap；还没有测量过的 View 按内容大小测量、布局后再画。大小为 0 时返回 null
     */
    public static Bitmap view2Bitmap(View view) {
        if (view == null) {
            return null;
        }
        // Unspecified specs let the view take the size it wants. A view laid out with either
        // dimension at zero is remeasured as well.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Still zero after measuring means there is nothing to draw, and createBitmap would throw
        // on a zero size.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 keeps transparency at 4 bytes per pixel, so 1080x1920 takes about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
