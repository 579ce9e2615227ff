/*
 * Wraps a list of take-out records. Each record has a card number string, an int money amount, a
 * number string, an int status and a time string, all read-only.
 */
package com.galnevex.jfcrowdfunding.bean.me;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class TakeOutRecordResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * This DataBean has no page field, so the reply carries no total count alongside the
         * records.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String bankCardNo;
            private int money;
            private String no;
            private int status;
            /**
             * Kept as the raw string; no parsing happens here.
             */
            private String time;

            public String getBankCardNo() {
                return bankCardNo;
            }

            public int getMoney() {
                return money;
            }

            public String getNo() {
                return no;
            }

            public int getStatus() {
                return status;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
