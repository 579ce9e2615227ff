/*
 * Carries the reply of a version check: BaseResponse's own fields plus a nested DataBean with the
 * download address, two int upgrade flags, the update text, an int version and its display name.
 * Both classes expose getters only, so nothing in this code changes a value once it is filled.
 */
package com.galnevex.jfcrowdfunding.bean.update;

import com.galnevex.baselibrary.base.BaseResponse;

public class VersionUpdateBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String downloadUrl;
        private int isCompulsoryUpgrade;
        private int isUpgrade;
        private String updateContent;
        private int version;
        private String versionName;

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public int getIsCompulsoryUpgrade() {
            return isCompulsoryUpgrade;
        }

        public int getIsUpgrade() {
            return isUpgrade;
        }

        public String getUpdateContent() {
            return updateContent;
        }

        public int getVersion() {
            return version;
        }

        public String getVersionName() {
            return versionName;
        }
    }
}
