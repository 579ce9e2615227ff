/*
 * Re-encodes an image file as JPEG at a given quality into another path, decoding the whole image
 * into memory first.
 */
package com.galnevex.baselibrary.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件压缩（如把 heic 转成 jpg）。
 */
public class ImageBitmapUtils {

    /**
     * 读取 srcPath 的图片，按 quality（0~100）压成 JPEG 写到 targetPath（目录不存在时创建）。
     * 读不出图片时不写文件。
     */
    public static void compressImage(String srcPath, String targetPath, int quality) {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            return;
        }
        File target = new File(targetPath);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // try-with-resources closes the stream; an IOException is only logged, so a partly written
        // target file may remain.
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The decoded bitmap is local and never returned, so it is recycled on every path.
            bitmap.recycle();
        }
    }
}
