/*
 * Wraps the list of pending IOU messages under data. Each entry gives the IOU id, a type code, the
 * other party's name and the amount in int cents. No method filters, sorts or validates the
 * entries, so they stay in the order the list was set.
 */
package com.galnevex.smallloan.bean.iou;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

/**
 * 待处理的借条消息。
 */
public class PendingMessageResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The IOUs waiting for the user's answer.
     */
    public static class DataBean {
        /**
         * Null until setList runs, so a caller iterating it must treat a missing list apart from
         * an empty one.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * type: 1 欠条（待确认借入）, 2 借条（待确认出借）, 3/4 销账; id is the IOU id.
         */
        public static class ListBean {
            private int id;
            /**
             * A type code outside 1 to 4 is stored as given, since the setter does no range check.
             */
            private int type;
            private String name;
            private int money;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getMoney() {
                return money;
            }

            public void setMoney(int money) {
                this.money = money;
            }
        }
    }
}
