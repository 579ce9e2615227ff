/*
 * Holds the result of looking up users as a list under data. Each entry gives the user id, name,
 * phone and ID card number as plain fields. Accessors only store and return values, so picking an
 * entry and handling an empty result are up to the caller.
 */
package com.galnevex.smallloan.bean.iou;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

/**
 * 按手机号查到的用户（借条的对方）。
 */
public class SearchUserResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The users found; the screens take the first one.
     */
    public static class DataBean {
        /**
         * Check for null and for size zero before taking element 0, because get(0) on an empty
         * list throws IndexOutOfBoundsException.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * IDCard is the user's ID card number.
         */
        public static class ListBean {
            private int id;
            private String name;
            private String phone;
            private String IDCard;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getIDCard() {
                return IDCard;
            }

            public void setIDCard(String IDCard) {
                this.IDCard = IDCard;
            }
        }
    }
}
