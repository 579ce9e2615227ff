/*
 * Response whose nested data object holds a list of strings; both levels have only getters, with
 * no setters or constructors that fill them.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class SearchGoodsResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> list;

        public List<String> getList() {
            return list;
        }
    }
}
