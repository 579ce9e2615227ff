/*
 * Carries order counts for five order states on top of the shared BaseResponse fields, reached
 * through getData.
 */
package com.galnevex.jfcrowdfunding.bean.fragmentfourthtab;

import com.galnevex.baselibrary.base.BaseResponse;

public class OrderNumResponse extends BaseResponse  {

    /**
     * Null until set; check it before reading any count.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Five independent int counters with no total or cross-check among them; an unset count reads
     * as 0, which cannot be told apart from a stored zero.
     */
    public static class DataBean {

        /**
         * Getter and setter order differs from field order, but each pair still reads and writes
         * only its own field.
         */
        private int afterSaleProcessingOrderNum;
        private int waitEvaluateOrderNum;
        private int waitPayOrderNum;
        private int waitReceiveOrderNum;
        private int waitSendOrderNum;

        public int getWaitPayOrderNum() {
            return waitPayOrderNum;
        }

        public void setWaitPayOrderNum(int waitPayOrderNum) {
            this.waitPayOrderNum = waitPayOrderNum;
        }

        public int getWaitSendOrderNum() {
            return waitSendOrderNum;
        }

        public void setWaitSendOrderNum(int waitSendOrderNum) {
            this.waitSendOrderNum = waitSendOrderNum;
        }

        public int getWaitReceiveOrderNum() {
            return waitReceiveOrderNum;
        }

        public void setWaitReceiveOrderNum(int waitReceiveOrderNum) {
            this.waitReceiveOrderNum = waitReceiveOrderNum;
        }

        public int getWaitEvaluateOrderNum() {
            return waitEvaluateOrderNum;
        }

        public void setWaitEvaluateOrderNum(int waitEvaluateOrderNum) {
            this.waitEvaluateOrderNum = waitEvaluateOrderNum;
        }

        public int getAfterSaleProcessingOrderNum() {
            return afterSaleProcessingOrderNum;
        }

        public void setAfterSaleProcessingOrderNum(int afterSaleProcessingOrderNum) {
            this.afterSaleProcessingOrderNum = afterSaleProcessingOrderNum;
        }
    }
}
