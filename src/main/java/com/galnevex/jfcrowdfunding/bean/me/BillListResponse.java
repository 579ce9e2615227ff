/*
 * Holds a list of bill entries that a multi-type adapter list can show. Each ListBean implements
 * MultiItemEntity from BaseRecyclerViewAdapterHelper, whose getItemType tells an adapter which
 * item layout to use. Here that item type comes from the entry's newDataFlag, not from its type
 * field. DataBean also has a newDataFlag of its own, stored beside listVO.
 */
package com.galnevex.jfcrowdfunding.bean.me;

import com.galnevex.baselibrary.base.BaseResponse;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class BillListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ListVOBean listVO;
        /**
         * This newDataFlag belongs to DataBean, and nothing in this class copies it into the
         * entries; each entry's own flag changes only through setNewDataFlag.
         */
        private int newDataFlag;

        public ListVOBean getListVO() {
            return listVO;
        }

        public int getNewDataFlag() {
            return newDataFlag;
        }

        public static class ListVOBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean implements MultiItemEntity {
                private int currentBalance;
                private String description;
                private String detail;
                private String goodsInfo;
                private String mainImg;
                private int money;
                private String time;
                private int type;
                private int newDataFlag;

                public int getCurrentBalance() {
                    return currentBalance;
                }

                public String getDescription() {
                    return description;
                }

                public String getDetail() {
                    return detail;
                }

                public String getGoodsInfo() {
                    return goodsInfo;
                }

                public String getMainImg() {
                    return mainImg;
                }

                public int getMoney() {
                    return money;
                }

                public String getTime() {
                    return time;
                }

                public int getType() {
                    return type;
                }

                public void setNewDataFlag(int newDataFlag) {
                    this.newDataFlag = newDataFlag;
                }

                /**
                 * Returns newDataFlag as the item type, so an entry whose flag was never set
                 * reports 0, and after setNewDataFlag(1) it reports 1, which selects the view type
                 * registered for 1.
                 */
                @Override
                public int getItemType() {
                    return newDataFlag;
                }
            }
        }
    }
}
