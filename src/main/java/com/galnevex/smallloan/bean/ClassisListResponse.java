/*
 * Wraps a category list in the shared response envelope: data holds the list, and each entry
 * carries a long id and a name.
 */
package com.galnevex.smallloan.bean;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

/**
 * 分类列表（id 和名称）。
 */
public class ClassisListResponse extends BaseResponse {

    /**
     * Stays null unless filled, so callers must check it before reading the list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * A long, so ids beyond the int range are kept whole.
             */
            private long id;
            private String name;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
