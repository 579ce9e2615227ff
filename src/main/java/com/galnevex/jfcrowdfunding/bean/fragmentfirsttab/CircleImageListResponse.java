/*
 * Extends BaseResponse with a data object that holds a list of entries shaped like the single
 * entry in ADListResponse: id, name, image URL, refType and refContent. Getters are the only
 * access, and nothing here builds or checks the list.
 */
package com.galnevex.jfcrowdfunding.bean.fragmentfirsttab;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class CircleImageListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        /**
         * Returns the stored reference as is, so it is null when the list was never set.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private long id;
            private String name;
            private String imgUrl;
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
}
