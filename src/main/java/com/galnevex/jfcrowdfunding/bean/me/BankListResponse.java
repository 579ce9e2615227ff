/*
 * Carries a list of banks under a DataBean in a BaseResponse. Each bank is a ListBean with a long
 * id and a bank name, and all values are read through getters only.
 */
package com.galnevex.jfcrowdfunding.bean.me;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class BankListResponse extends BaseResponse {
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
            private String bankName;
            private long id;

            public String getBankName() {
                return bankName;
            }

            public long getId() {
                return id;
            }
        }
    }
}
