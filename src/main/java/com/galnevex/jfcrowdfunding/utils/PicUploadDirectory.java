/*
 * Ties each upload category to a fixed directory name string, which getDirectoryName returns
 * unchanged.
 */
package com.galnevex.jfcrowdfunding.utils;

/**
 * 图片上传到服务器时的目录
 */

public enum PicUploadDirectory {
    EVALUATE("evaluate"),OTHER("");//其他

    private String directoryName;

    PicUploadDirectory(String directoryName) {
        this.directoryName = directoryName;
    }


    public String getDirectoryName() {
        return directoryName;
    }
}
