// Stand-in for PictureSelector 2.x (com.luck.picture.lib), not served in the version this app uses: only what this app calls.
package com.luck.picture.lib.entity;

/**
 * One picked file. path is the local file (or a URL set by the app), pictureType its MIME type
 * ("image/jpeg"), mimeType the kind of media (PictureMimeType.ofImage()). compressPath is set
 * only when compressed is true.
 */
public class LocalMedia {
    private String path;
    private String compressPath;
    private boolean compressed;
    private String pictureType;
    private int mimeType;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }
}
