/*
 * Holds a list of replies to an evaluation, each with id, author name, text and time, with no
 * paging or setters. Its item fields match the sub-evaluation bean nested in
 * DynamicEvaluationListResponse, but the types are distinct, so items must be copied field by
 * field to move between them.
 */
package com.galnevex.jfcrowdfunding.bean.fragmentsecondtab;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class DynamicSubEvaluationListResponse extends BaseResponse {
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
            private String content;
            private String time;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getContent() {
                return content;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
