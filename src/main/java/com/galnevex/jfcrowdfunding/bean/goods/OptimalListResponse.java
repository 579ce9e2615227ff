/*
 * Carries a list of goods entries under a DataBean in a BaseResponse. Each entry is a ListBean
 * with ids, a name, an image, an int money and two time strings, and all fields are read-only
 * through getters.
 */
package com.galnevex.jfcrowdfunding.bean.goods;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class OptimalListResponse extends BaseResponse {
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
            private String endTime;
            private long goodsId;
            /**
             * goodsSaleId is a boxed Long, unlike the primitive goodsId, so it can be null, and
             * unboxing a null getGoodsSaleId result into a long throws NullPointerException.
             */
            private Long goodsSaleId;
            private String mainImage;
            private int money;
            private String name;
            private String serviceTime;

            public String getEndTime() {
                return endTime;
            }

            public long getGoodsId() {
                return goodsId;
            }

            public Long getGoodsSaleId() {
                return goodsSaleId;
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

            public String getServiceTime() {
                return serviceTime;
            }
        }
    }
}
