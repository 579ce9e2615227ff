/*
 * Empties the picture library's disk cache directory by deleting each entry depth-first, and
 * leaves the directory itself in place.
 */
package com.galnevex.baselibrary.utils.file;

import android.content.Context;

import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;

/**
 * 文件工具。
 */
public class FileUtils {

    /**
     * 删除图片磁盘缓存目录（PictureFileUtils.getDiskCacheDir）下的所有文件，含 heic 转换的图片。
     */
    public static void deleteDiskCacheDir(Context context) {
        File dir = new File(PictureFileUtils.getDiskCacheDir(context));
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
    }

    private static void delete(File file) {
        // listFiles is null for plain files and unreadable entries, which ends the recursion;
        // children go first because File.delete fails on a non-empty directory, and failed
        // deletions are ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
