/*
 * Carries a list of logistics options, each with a company name, a freight amount and a selected
 * flag that a caller can toggle.
 */
package com.galnevex.jfcrowdfunding.bean.goods;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class SupportLogisticsListResponse extends BaseResponse {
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
            /**
             * freight is a String here, while SettlementResponse keeps its freight as an int.
             */
            private String freight;
            private String logisticsCompanyName;
            /**
             * selected starts false, the boolean default, and changes only through setSelected;
             * nothing here clears the flag on other entries when one is set.
             */
            private boolean selected;

            public String getFreight() {
                return freight;
            }

            public String getLogisticsCompanyName() {
                return logisticsCompanyName;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
