/*
 * Extends BaseResponse with a data object that carries one int collectionStatus, which reads 0
 * when never set.
 */
package com.galnevex.jfcrowdfunding.bean.fragmentfirsttab;

import com.galnevex.baselibrary.base.BaseResponse;

public class GoodsCollectionStatusResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int collectionStatus;

        public int getCollectionStatus() {
            return collectionStatus;
        }
    }
}
