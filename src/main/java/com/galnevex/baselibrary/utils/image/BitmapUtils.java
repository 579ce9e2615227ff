/*
 * Measures and shrinks bitmaps by encoding them to JPEG in memory; the bitmap passed in is only
 * read.
 */
package com.galnevex.baselibrary.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap 大小检查与压缩（分享缩略图用）。
 */
public class BitmapUtils {

    /**
     * 按 JPEG（质量 100）编码后是否超过 maxKb 千字节。
     */
    public static boolean isOverSize(Bitmap bitmap, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // maxKb * 1024 is int arithmetic; for example, maxKb 32 allows 32768 bytes.
        return out.size() > maxKb * 1024;
    }

    /**
     * 逐步降低 JPEG 质量（每次 10），直到不超过 maxKb 千字节或质量降到 10，返回压缩后的图。
     */
    public static Bitmap compressImage(Bitmap bitmap, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Tries qualities 100, 90 and so on down to 10, at most ten encodes; if even quality 10 is
        // too large, that result is still returned. The decoded result is a new bitmap even when
        // no step was needed.
        while (out.size() > maxKb * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
