/*
 * Carries one page of search results: the data object holds page totals and a list of goods items,
 * each with a title, image, label image list, starting and original price, activity names and a
 * group flag. Fields are only read through getters, apart from startingPrice and inTheGroup, which
 * can be overwritten in place.
 */
package com.galnevex.jfcrowdfunding.bean.fragmentfirsttab;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class QueryRewriteSearchGoodsPageResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PageBean page;
        private List<ListBean> list;

        public PageBean getPage() {
            return page;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class PageBean {
            /**
             * Both counts read 0 when the page object arrives without them.
             */
            private int totalCount;
            private int totalPageCount;

            public int getTotalCount() {
                return totalCount;
            }

            public int getTotalPageCount() {
                return totalPageCount;
            }
        }

        public static class ListBean {
            private long id;
            private String goodsTitle;
            private String mainImg;
            /**
             * Unlike the home-tab items, label images come as a list of addresses, which may be
             * empty or null.
             */
            private List<String> labelImgUrl;
            private int startingPrice;
            private int originalPrice;
            private List<String> activeNames;
            private int inTheGroup;

            public long getId() {
                return id;
            }

            public String getGoodsTitle() {
                return goodsTitle;
            }

            public String getMainImg() {
                return mainImg;
            }

            public List<String> getLabelImgUrl() {
                return labelImgUrl;
            }

            public int getStartingPrice() {
                return startingPrice;
            }

            /**
             * Lets the starting price be replaced on an existing item; originalPrice has no setter
             * and keeps its received value.
             */
            public void setStartingPrice(int startingPrice) {
                this.startingPrice = startingPrice;
            }

            public int getOriginalPrice() {
                return originalPrice;
            }

            public List<String> getActiveNames() {
                return activeNames;
            }

            /**
             * inTheGroup has a setter but no getter in this class, so its value can be set here
             * but not read back through this type.
             */
            public void setInTheGroup(int inTheGroup) {
                this.inTheGroup = inTheGroup;
            }
        }
    }
}
