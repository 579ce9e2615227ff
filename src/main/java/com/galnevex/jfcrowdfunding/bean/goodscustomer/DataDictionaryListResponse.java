/*
 * Carries a list of entries, each with an int id, a content string and a selected flag that a
 * caller can set.
 */
package com.galnevex.jfcrowdfunding.bean.goodscustomer;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class DataDictionaryListResponse extends BaseResponse {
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
            private String content;
            private int id;
            /**
             * selected starts false and changes only through setSelected, and nothing in this
             * class keeps just one entry selected, so any number of entries can be true at once.
             */
            private boolean selected;

            public String getContent() {
                return content;
            }

            public int getId() {
                return id;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
