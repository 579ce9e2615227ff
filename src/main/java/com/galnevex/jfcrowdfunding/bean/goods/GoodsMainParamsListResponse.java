/*
 * Declares a name and value pair type nested inside DataBean, while the outer reply itself adds no
 * fields to BaseResponse.
 */
package com.galnevex.jfcrowdfunding.bean.goods;

import com.galnevex.baselibrary.base.BaseResponse;

public class GoodsMainParamsListResponse extends BaseResponse {

    public static class DataBean {

        public static class ListBean {
            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
