/*
 * Holds a list of ListBean entries, each with a read-only int id and a checked flag that callers
 * set through setChecked; the flag starts as false.
 */
package com.galnevex.jfcrowdfunding.bean.me;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class SuggestionClassisListResponse extends BaseResponse {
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
            private int id;
            /**
             * Each entry keeps its own flag, and nothing here clears the others when one is set,
             * so the caller must enforce single selection if it is needed.
             */
            private boolean checked;

            public int getId() {
                return id;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
