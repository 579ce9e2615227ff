/*
 * Extends BaseResponse with a single data object, not a list, that carries an id, a name, an image
 * URL, an int refType and a refContent string, each read only through its getter.
 */
package com.galnevex.jfcrowdfunding.bean.fragmentfirsttab;

import com.galnevex.baselibrary.base.BaseResponse;

public class ADListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long id;
        private String name;
        private String imgUrl;
        /**
         * refType is a primitive int, so it reads 0 when it was never filled.
         */
        private int refType;
        private String refContent;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getRefType() {
            return refType;
        }

        public String getRefContent() {
            return refContent;
        }
    }
}
