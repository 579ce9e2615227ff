/*
 * Holds one page of goods: a list of items with name, image, current and original money and
 * activity names, plus a page object. Unlike the other paged replies, that page object carries
 * only the total page count and no totalCount.
 */
package com.galnevex.jfcrowdfunding.bean.goods;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class FinishSoonGoodsResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        private PageBean page;

        public List<ListBean> getList() {
            return list;
        }

        public PageBean getPage() {
            return page;
        }

        public static class ListBean {
            /**
             * Activity names may be null or empty for goods outside any activity list.
             */
            private List<String> activeNames;
            private long id;
            private String mainImage;
            private int money;
            private String name;
            private int originMoney;

            public List<String> getActiveNames() {
                return activeNames;
            }

            public long getId() {
                return id;
            }

            public String getMainImage() {
                return mainImage;
            }

            public int getMoney() {
                return money;
            }

            public String getName() {
                return name;
            }

            public int getOriginMoney() {
                return originMoney;
            }
        }

        public static class PageBean {
            /**
             * When the page object is absent getPage() returns null, so reading this needs a null
             * check; when present but missing the count, it reads 0.
             */
            private int totalPageCount;

            public int getTotalPageCount() {
                return totalPageCount;
            }
        }
    }
}
