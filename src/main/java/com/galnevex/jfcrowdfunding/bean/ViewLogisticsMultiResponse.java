/*
 * Lists several shipments under data, each with a tracking string, carrier name, an int state, a
 * goods count and an image list. The holder is named DataBeanX but works like the DataBean of the
 * other replies.
 */
package com.galnevex.jfcrowdfunding.bean;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class ViewLogisticsMultiResponse extends BaseResponse {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String nu;
            private String expressName;
            /**
             * Raw int as received; nothing here maps it to a label.
             */
            private int state;
            private int goodsCount;
            /**
             * May be null or shorter than goodsCount; nothing here keeps the two in step.
             */
            private List<String> imgList;

            public String getNu() {
                return nu;
            }

            public String getExpressName() {
                return expressName;
            }

            public int getState() {
                return state;
            }

            public int getGoodsCount() {
                return goodsCount;
            }

            public List<String> getImgList() {
                return imgList;
            }
        }
    }
}
