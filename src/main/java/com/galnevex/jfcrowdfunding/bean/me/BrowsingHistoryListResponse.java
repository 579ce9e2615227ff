/*
 * Holds browsing history grouped by a date string: DataBean keeps a list of ListBean groups, and
 * each group has its date and a list of ContentListBean entries. Unlike the other beans, every
 * level here has setters, including setData on the response, so callers can build or rebuild the
 * structure as well as read it.
 */
package com.galnevex.jfcrowdfunding.bean.me;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class BrowsingHistoryListResponse extends BaseResponse {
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

        /**
         * Replacing the list swaps the reference, and the old list object is left unchanged.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private List<ContentListBean> contentList;
            /**
             * date is kept as a plain string and is not parsed, so the groups keep whatever order
             * the list holds.
             */
            private String date;

            public List<ContentListBean> getContentList() {
                return contentList;
            }

            public void setContentList(List<ContentListBean> contentList) {
                this.contentList = contentList;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public static class ContentListBean {
                /**
                 * Only id has a getter; imageUrl, money, name and originMoney can be set but
                 * cannot be read back through this class.
                 */
                private long id;
                private String imageUrl;
                private int money;
                private String name;
                private int originMoney;

                public long getId() {
                    return id;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public void setImageUrl(String imageUrl) {
                    this.imageUrl = imageUrl;
                }

                public void setMoney(int money) {
                    this.money = money;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setOriginMoney(int originMoney) {
                    this.originMoney = originMoney;
                }
            }
        }
    }
}
