/*
 * Extends BaseResponse with a data object that holds a list of goods entries: a goodsId, a title,
 * a main image, an int price and two time strings, all read only through getters.
 */
package com.galnevex.jfcrowdfunding.bean.fragmentfirsttab;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class GetSalingGoodsResponse extends BaseResponse {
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
            private long goodsId;
            private String goodsTitle;
            private String mainImg;
            private int price;
            /**
             * Both time values stay raw Strings, so a caller that compares them must parse them
             * itself because no conversion happens here.
             */
            private String serverTime;
            private String endTime;

            public long getGoodsId() {
                return goodsId;
            }

            public String getGoodsTitle() {
                return goodsTitle;
            }

            public String getMainImg() {
                return mainImg;
            }

            public int getPrice() {
                return price;
            }

            public String getServerTime() {
                return serverTime;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
