// Stand-in for PictureSelector 2.x (com.luck.picture.lib), not served in the version this app uses: only what this app calls.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    /** Suffix of a camera shot saved as PNG. */
    public static final String PNG = ".png";

    private PictureMimeType() {
    }

    /** Picker choice: images only. */
    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }

    /**
     * The kind of media of a MIME type such as "image/jpeg": TYPE_VIDEO for video/*, TYPE_AUDIO
     * for audio/*, TYPE_IMAGE for anything else.
     */
    public static int pictureToVideo(String pictureType) {
        if (pictureType != null) {
            if (pictureType.startsWith("video")) {
                return PictureConfig.TYPE_VIDEO;
            }
            if (pictureType.startsWith("audio")) {
                return PictureConfig.TYPE_AUDIO;
            }
        }
        return PictureConfig.TYPE_IMAGE;
    }
}
