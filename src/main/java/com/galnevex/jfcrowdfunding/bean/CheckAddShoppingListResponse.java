/*
 * Adds to BaseResponse a data object holding a list of read-only rows, each with a main image and
 * a showInfo string.
 */
package com.galnevex.jfcrowdfunding.bean;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class CheckAddShoppingListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Rows carry no id, so they cannot be matched back to goods from this class alone.
         */
        public static class ListBean {
            private String mainImage;
            private String showInfo;

            public String getMainImage() {
                return mainImage;
            }

            public String getShowInfo() {
                return showInfo;
            }
        }
    }
}
