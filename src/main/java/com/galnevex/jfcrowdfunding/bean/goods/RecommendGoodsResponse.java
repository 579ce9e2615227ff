/*
 * Carries a list of recommended goods entries under a DataBean. Each entry is a ListBean with an
 * id, a name, images, prices, a sale flag and a list of active-name strings. ListBean alone
 * implements Serializable; neither DataBean nor the response does.
 */
package com.galnevex.jfcrowdfunding.bean.goods;

import com.galnevex.baselibrary.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class RecommendGoodsResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private List<String> activeNames;
            private long id;
            private String mainImage;
            private String marketLabelImgUrl;
            /**
             * money has a setter, so a caller can overwrite the price after the object is built,
             * while originMoney keeps the value it was given.
             */
            private int money;
            private String name;
            private int originMoney;
            private int saleFlag;
            /**
             * inTheGroup can be written through setInTheGroup but has no getter in this class.
             */
            private int inTheGroup;

            public List<String> getActiveNames() {
                return activeNames;
            }

            public long getId() {
                return id;
            }

            public String getMainImage() {
                return mainImage;
            }

            public String getMarketLabelImgUrl() {
                return marketLabelImgUrl;
            }

            public int getMoney() {
                return money;
            }

            public void setMoney(int money) {
                this.money = money;
            }

            public String getName() {
                return name;
            }

            public int getOriginMoney() {
                return originMoney;
            }

            public int getSaleFlag() {
                return saleFlag;
            }

            public void setInTheGroup(int inTheGroup) {
                this.inTheGroup = inTheGroup;
            }
        }
    }
}
