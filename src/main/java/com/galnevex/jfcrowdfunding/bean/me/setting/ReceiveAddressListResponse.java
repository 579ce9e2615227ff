/*
 * Wraps a list of address entries. Each entry has a contact name and phone, province, city and
 * region names with their codes, a detail line, a long id and an isDefault int. Every field except
 * isDefault has a setter, so callers can edit an entry in place, while isDefault stays as loaded.
 */
package com.galnevex.jfcrowdfunding.bean.me.setting;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class ReceiveAddressListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        /**
         * Returns the stored list itself, so removing or editing entries through it changes this
         * response.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String city;
            private String cityCode;
            private String detailAddress;
            private long id;
            /**
             * Read-only here, so changing which address is the default needs a new object or state
             * kept outside this one. Nothing here ensures that only one entry has it set.
             */
            private int isDefault;
            private String name;
            private String phone;
            private String province;
            /**
             * Each name field and its code field are set separately; for example, setProvince does
             * not touch provinceCode. A caller changing one must also set the other to keep the
             * pair matching.
             */
            private String provinceCode;
            private String region;
            private String regionCode;

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getCityCode() {
                return cityCode;
            }

            public void setCityCode(String cityCode) {
                this.cityCode = cityCode;
            }

            public String getDetailAddress() {
                return detailAddress;
            }

            public void setDetailAddress(String detailAddress) {
                this.detailAddress = detailAddress;
            }

            public long getId() {
                return id;
            }

            /**
             * Accepts any long, including 0, which is also the value when id was never assigned.
             */
            public void setId(long id) {
                this.id = id;
            }

            public int getIsDefault() {
                return isDefault;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getProvinceCode() {
                return provinceCode;
            }

            public void setProvinceCode(String provinceCode) {
                this.provinceCode = provinceCode;
            }

            public String getRegion() {
                return region;
            }

            public void setRegion(String region) {
                this.region = region;
            }

            public String getRegionCode() {
                return regionCode;
            }

            public void setRegionCode(String regionCode) {
                this.regionCode = regionCode;
            }
        }
    }
}
