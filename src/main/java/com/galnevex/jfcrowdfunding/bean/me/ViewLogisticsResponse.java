/*
 * Holds a shipment-tracking reply. The outer data is a DataBeanX with com, nu and expressName
 * strings, a goods count, an image list and a state, and its own data field is a list of DataBean
 * track entries. The track list is therefore reached as response.getData().getData().
 */
package com.galnevex.jfcrowdfunding.bean.me;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class ViewLogisticsResponse extends BaseResponse {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private String com;
        private List<DataBean> data;
        private String expressName;
        private int goodsCount;
        private List<String> imgList;
        private String nu;
        private int state;

        public String getCom() {
            return com;
        }

        public List<DataBean> getData() {
            return data;
        }

        public String getExpressName() {
            return expressName;
        }

        public int getGoodsCount() {
            return goodsCount;
        }

        public List<String> getImgList() {
            return imgList;
        }

        public String getNu() {
            return nu;
        }

        public int getState() {
            return state;
        }

        /**
         * setStatus is the only setter, so each entry's status can be rewritten after loading
         * while the other fields stay as loaded.
         */
        public static class DataBean {
            private String areaName;
            private String context;
            /**
             * ftime is kept as a raw string, so sorting entries by time needs parsing elsewhere;
             * the list keeps whatever order it was given.
             */
            private String ftime;
            private String status;

            public String getAreaName() {
                return areaName;
            }

            public String getContext() {
                return context;
            }

            public String getFtime() {
                return ftime;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
