// Stand-in for Luban 1.x (top.zibin.luban), not served in the 1.x API: only what this app calls.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Image compression: Luban.with(context).load(file).ignoreBy(kb).setTargetDir(dir)
 * .setCompressListener(listener).launch() writes each image, upright, with its long side brought
 * down to about 1280 px, as JPEG (quality 60) into the target dir on a background thread.
 */
public class Luban {

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<File> files = new ArrayList<>();
        private int ignoreSize = 100;
        private String targetDir;
        private OnCompressListener compressListener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            files.add(file);
            return this;
        }

        /** Files of at most this many KB are handed back as they are. */
        public Builder ignoreBy(int size) {
            this.ignoreSize = size;
            return this;
        }

        /** Folder of the compressed files; the app's cache folder when not set. */
        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.compressListener = listener;
            return this;
        }

        /** Compresses every loaded file, calling the listener once per file. */
        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            // When no target folder is set, this stub writes into the internal cache folder
            // itself, while Luban 1.x uses a luban_disk_cache folder under the external cache
            // folder.
            final File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
            for (final File file : files) {
                if (compressListener != null) {
                    compressListener.onStart();
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final File result = file.length() <= ignoreSize * 1024L ? file : compress(file, dir);
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (compressListener != null) {
                                        compressListener.onSuccess(result);
                                    }
                                }
                            });
                        } catch (final IOException | RuntimeException e) {
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (compressListener != null) {
                                        compressListener.onError(e);
                                    }
                                }
                            });
                        }
                    }
                }, "luban").start();
            }
        }

        /**
         * This stub shrinks by a fixed rule: it halves the sample size while the long side stays
         * at least 1280 px, then scales the long side down to 1280 px. A 4000 px side samples at 2
         * to 2000 px, then scales to 1280 px. Luban computes its own size from the image's side
         * ratio instead.
         */
        private static File compress(File source, File dir) throws IOException {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source.getPath(), options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                throw new IOException("not an image: " + source);
            }
            int longSide = Math.max(options.outWidth, options.outHeight);
            int sample = 1;
            while (longSide / (sample * 2) >= 1280) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
            if (bitmap == null) {
                throw new IOException("cannot decode: " + source);
            }
            if (bitmap.getWidth() > 1280 || bitmap.getHeight() > 1280) {
                float scale = 1280f / Math.max(bitmap.getWidth(), bitmap.getHeight());
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
            }
            int degrees = new ExifInterface(source.getPath()).getRotationDegrees();
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            dir.mkdirs();
            File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
            try (OutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
            }
            return out;
        }
    }
}
