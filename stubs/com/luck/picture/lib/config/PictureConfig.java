// Stand-in for PictureSelector 2.x (com.luck.picture.lib), not served in the version this app uses: only what this app calls.
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** Request code the pickers are started with; the result comes back to onActivityResult. */
    public static final int CHOOSE_REQUEST = 188;

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    /** Kinds of media, as PictureMimeType.pictureToVideo returns them. */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    private PictureConfig() {
    }
}
