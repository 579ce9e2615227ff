// Stand-in for PictureSelector 2.x (com.luck.picture.lib), not served in the version this app uses: only what this app calls.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public final class PictureFileUtils {

    private PictureFileUtils() {
    }

    /**
     * The app's cache folder, on external storage when there is one.
     */
    public static String getDiskCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Deletes the files (not the folders) in the app's internal cache folder: the picker's copies
     * and compressed images, and the crops and compressions the app writes there.
     */
    public static void deleteCacheDirFile(Context context) {
        deleteFilesIn(context.getCacheDir());
    }

    /**
     * Deletes the files (not the folders) in the app's external cache folder.
     */
    public static void deleteExternalCacheDirFile(Context context) {
        deleteFilesIn(context.getExternalCacheDir());
    }

    /**
     * Deletes the file at the path, if there is one.
     */
    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    private static void deleteFilesIn(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
