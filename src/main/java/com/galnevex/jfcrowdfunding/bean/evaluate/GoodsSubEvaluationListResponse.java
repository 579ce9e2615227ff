/*
 * Extends BaseResponse with a data object that holds a list of entries, and each entry carries
 * content, a numeric id, a name and a time string. Every field is private and is read only through
 * a getter, so none can be changed through these classes.
 */
package com.galnevex.jfcrowdfunding.bean.evaluate;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class GoodsSubEvaluationListResponse extends BaseResponse {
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
            private long id;
            private String name;
            /**
             * time is kept as a raw String and is not parsed here.
             */
            private String time;

            public String getContent() {
                return content;
            }

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
