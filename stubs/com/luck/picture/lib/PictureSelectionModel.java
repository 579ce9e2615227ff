// Stand-in for PictureSelector 2.x (com.luck.picture.lib), not served in the version this app uses: only what this app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.exifinterface.media.ExifInterface;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Options of one picker request, ended by forResult. The options that shape the library's own
 * picker screen and crop step (theme, grid, preview, zoom, sound, crop frame) have no
 * counterpart in the system picker and change nothing; crop is off at every call site.
 */
public final class PictureSelectionModel {

    /** The request last started; obtainMultipleResult builds its result. */
    static PictureSelectionModel lastRequest;

    private final PictureSelector selector;
    private int maxSelectNum = 9;
    private int selectionMode = PictureConfig.MULTIPLE;
    private boolean isCamera = true;
    private String imageFormat = ".jpg";
    private String outputCameraPath;
    private boolean compress;
    private int minimumCompressSize = 100;
    private boolean isGif;
    private List<LocalMedia> selectionMedia = new ArrayList<>();

    private Context appContext;
    private Uri cameraUri;

    PictureSelectionModel(PictureSelector selector) {
        this.selector = selector;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    /** The whole selection, preselected media included, holds at most this many. */
    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** A picker that returns nothing counts as cancelled, so at least one is always picked. */
    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    /** PictureConfig.SINGLE or MULTIPLE. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enable) {
        return this;
    }

    /** Offers the camera beside the picker. */
    public PictureSelectionModel isCamera(boolean isCamera) {
        this.isCamera = isCamera;
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    /** Suffix of the camera shot's file name, e.g. PictureMimeType.PNG. */
    public PictureSelectionModel imageFormat(String suffixType) {
        this.imageFormat = suffixType;
        return this;
    }

    /** Folder (under Pictures) the camera shot is saved in, e.g. "/AppName". */
    public PictureSelectionModel setOutputCameraPath(String outputCameraPath) {
        this.outputCameraPath = outputCameraPath;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    /** Compresses each new file larger than minimumCompressSize KB (LocalMedia.getCompressPath). */
    public PictureSelectionModel compress(boolean isCompress) {
        this.compress = isCompress;
        return this;
    }

    /** The compression always runs before the result is handed back. */
    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hideBottomControls) {
        return this;
    }

    /** false leaves picked GIFs out of the result. */
    public PictureSelectionModel isGif(boolean isGif) {
        this.isGif = isGif;
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean showCropFrame) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean showCropGrid) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean openClickSound) {
        return this;
    }

    /** Media already selected: the result starts with them. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        this.selectionMedia = selectionMedia == null ? new ArrayList<LocalMedia>() : new ArrayList<>(selectionMedia);
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int size) {
        this.minimumCompressSize = size;
        return this;
    }

    /**
     * Starts the system image picker (several at once in MULTIPLE mode), with the camera offered
     * beside it when isCamera; the shot goes to a new image of the media store.
     */
    public void forResult(int requestCode) {
        Activity activity = selector.getActivity();
        if (activity == null) {
            return;
        }
        appContext = activity.getApplicationContext();
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType("image/*");
        if (selectionMode == PictureConfig.MULTIPLE) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        Intent intent = pick;
        cameraUri = isCamera ? newCameraImage() : null;
        if (cameraUri != null) {
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            camera.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent = Intent.createChooser(pick, "选择图片");
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        lastRequest = this;
        selector.startForResult(intent, requestCode);
    }

    private Uri newCameraImage() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + imageFormat);
        values.put(MediaStore.Images.Media.MIME_TYPE, PictureMimeType.PNG.equalsIgnoreCase(imageFormat) ? "image/png" : "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES
                    + (outputCameraPath == null ? "" : outputCameraPath));
        }
        return appContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * The picked files (or the camera shot when nothing was picked) after the preselected media,
     * up to maxSelectNum in all (one new file in SINGLE mode).
     */
    List<LocalMedia> collectResult(Intent data) {
        List<Uri> picked = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    picked.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                picked.add(data.getData());
            }
        }
        ContentResolver resolver = appContext.getContentResolver();
        if (cameraUri != null) {
            if (picked.isEmpty()) {
                picked.add(cameraUri);
            } else {
                // The camera was offered but not used: drop its empty media-store entry.
                resolver.delete(cameraUri, null, null);
            }
        }
        boolean single = selectionMode == PictureConfig.SINGLE;
        List<LocalMedia> result = single ? new ArrayList<LocalMedia>() : new ArrayList<>(selectionMedia);
        int max = single ? 1 : maxSelectNum;
        for (Uri uri : picked) {
            if (result.size() >= max) {
                break;
            }
            String type = resolver.getType(uri);
            if (!isGif && "image/gif".equals(type)) {
                continue;
            }
            File file = copyToCache(resolver, uri, type);
            if (file == null) {
                continue;
            }
            LocalMedia media = new LocalMedia();
            media.setPath(file.getAbsolutePath());
            media.setPictureType(type != null ? type : "image/jpeg");
            media.setMimeType(PictureMimeType.ofImage());
            if (compress && file.length() > minimumCompressSize * 1024L) {
                File compressed = compressImage(file);
                if (compressed != null) {
                    media.setCompressed(true);
                    media.setCompressPath(compressed.getAbsolutePath());
                }
            }
            result.add(media);
        }
        return result;
    }

    /** Copies the content into the app cache, keeping its file name (and so its suffix, e.g. .heic). */
    private File copyToCache(ContentResolver resolver, Uri uri, String type) {
        String name = null;
        Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        if (name == null && ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            name = uri.getLastPathSegment();
        }
        if (name == null) {
            String suffix = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
            name = "image." + (suffix == null ? "jpg" : suffix);
        }
        File file = new File(appContext.getCacheDir(), System.currentTimeMillis() + "_" + name.replace('/', '_'));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            file.delete();
            return null;
        }
        if (file.length() == 0) {
            // e.g. the camera was closed without a shot
            file.delete();
            return null;
        }
        return file;
    }

    /**
     * JPEG (quality 60) of the image, upright, its long side brought down to about 1280 px;
     * null when the file is no image.
     */
    private File compressImage(File source) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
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
            return null;
        }
        try {
            int degrees = new ExifInterface(source.getPath()).getRotationDegrees();
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        } catch (IOException ignored) {
            // no readable EXIF: keep the image as decoded
        }
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        File out = new File(appContext.getCacheDir(), "compress_" + (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        } catch (IOException e) {
            out.delete();
            return null;
        }
        return out;
    }
}
