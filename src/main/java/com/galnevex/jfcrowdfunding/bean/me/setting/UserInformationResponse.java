/*
 * Holds a user's profile: BaseResponse plus one data object with birthday, nickname, head image
 * URL, sex, and a province, city and region, each with a name and a code. Nothing here has a
 * setter, so these values cannot be changed through this class, and any field that is never set
 * keeps Java's default of null or 0.
 */
package com.galnevex.jfcrowdfunding.bean.me.setting;

import com.galnevex.baselibrary.base.BaseResponse;

public class UserInformationResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String birthday;
        private String city;
        private String cityCode;
        private String headImageUrl;
        private String nickName;
        private String province;
        private String provinceCode;
        private String region;
        private String regionCode;
        /**
         * Sex is a primitive int, so a missing value reads as 0 and cannot be told apart from a
         * real 0.
         */
        private int sex;

        public String getBirthday() {
            return birthday;
        }

        public String getCity() {
            return city;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getHeadImageUrl() {
            return headImageUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public String getProvince() {
            return province;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public String getRegion() {
            return region;
        }

        public String getRegionCode() {
            return regionCode;
        }

        public int getSex() {
            return sex;
        }
    }
}
