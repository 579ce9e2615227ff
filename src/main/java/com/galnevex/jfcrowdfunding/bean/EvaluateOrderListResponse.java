/*
 * Adds to BaseResponse a list of order lines, each with order and goods ids, a goods name, an
 * image and an int button type.
 */
package com.galnevex.jfcrowdfunding.bean;

import com.galnevex.baselibrary.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class EvaluateOrderListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * ListBean, not the outer DataBean, implements Serializable, so single rows can be
         * serialized on their own while the list wrapper cannot.
         */
        public static class ListBean implements Serializable {
            private long orderId;
            private long goodsId;
            private String goodsName;
            private String mainImg;
            /**
             * evaluateButtonType is an int code with no constants defined here.
             */
            private int evaluateButtonType;

            public long getOrderId() {
                return orderId;
            }

            public long getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getMainImg() {
                return mainImg;
            }

            public int getEvaluateButtonType() {
                return evaluateButtonType;
            }
        }
    }
}
