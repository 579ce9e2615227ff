/*
 * Extends BaseResponse with a data object that holds a list of entries, each carrying a single
 * hotSearchName string read through its getter.
 */
package com.galnevex.jfcrowdfunding.bean.fragmentfirsttab;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class GetAppGoodsHotSearchLisResponse extends BaseResponse {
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
            private String hotSearchName;

            public String getHotSearchName() {
                return hotSearchName;
            }
        }
    }
}
