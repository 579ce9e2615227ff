/*
 * Extends BaseResponse with a data object that holds a list of tab entries, each with an id, a
 * name, four image URLs and two boolean flags.
 */
package com.galnevex.jfcrowdfunding.bean.fragmentfirsttab;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class GetTabListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private long id;
            private String name;
            /**
             * The four image URLs form two pairs, selected and unselected plus a top variant of
             * each, and choosing which one to show is left to the caller.
             */
            private String selectedImg;
            private String unselectedImg;
            private String topSelectedImg;
            private String topUnselectedImg;
            /**
             * Both booleans are primitives and read false when never set, and with no setters
             * selected can't be changed through this class.
             */
            private boolean ceilingSuction;
            private boolean selected;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSelectedImg() {
                return selectedImg;
            }

            public String getUnselectedImg() {
                return unselectedImg;
            }

            public String getTopSelectedImg() {
                return topSelectedImg;
            }

            public String getTopUnselectedImg() {
                return topUnselectedImg;
            }

            public boolean isCeilingSuction() {
                return ceilingSuction;
            }

            public boolean isSelected() {
                return selected;
            }
        }
    }
}
