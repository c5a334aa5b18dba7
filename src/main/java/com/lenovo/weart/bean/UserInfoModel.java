/*
 * Only the nested DataBean is parsed, giving profile text, the region as three parallel name and
 * code string pairs, counts and status values. Primitive fields become 0 or false when the JSON
 * lacks them, while strings become null, so a missing region comes through as null names rather
 * than empty text.
 */
package com.lenovo.weart.bean;

/**
 * GET mineInfo 的 data：个人资料和数量
 */
public class UserInfoModel {

    public static class DataBean {
        private String headPic;
        private String nickName;
        private String realName;
        private String jobName;
        private String provinceName;
        private String cityName;
        private String countyName;
        /**
         * Region codes are strings, the same type as adcode in AllCityBean, so they compare with
         * equals.
         */
        private String provinceCode;
        private String cityCode;
        private String countyCode;
        private String phone;
        private int sex;
        /**
         * jobCode is an int while dictionary codes in AllCommonModel are strings, so matching them
         * needs a conversion such as String.valueOf.
         */
        private int jobCode;
        private int fansNum;
        private int concernNum;
        private int moodNum;
        private int originalNum;
        private int applyStatus;
        private int showCheckResume;
        /**
         * A real boolean, unlike the identityType strings in other models.
         */
        private boolean artist;
        /**
         * A long; an int would overflow for ids above 2147483647.
         */
        private long uid;

        public String getHeadPic() {
            return headPic;
        }

        public String getNickName() {
            return nickName;
        }

        public String getRealName() {
            return realName;
        }

        public String getJobName() {
            return jobName;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCountyName() {
            return countyName;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getCountyCode() {
            return countyCode;
        }

        public String getPhone() {
            return phone;
        }

        public int getSex() {
            return sex;
        }

        public int getJobCode() {
            return jobCode;
        }

        public int getFansNum() {
            return fansNum;
        }

        public int getConcernNum() {
            return concernNum;
        }

        public int getMoodNum() {
            return moodNum;
        }

        public int getOriginalNum() {
            return originalNum;
        }

        public int getApplyStatus() {
            return applyStatus;
        }

        public int getShowCheckResume() {
            return showCheckResume;
        }

        public boolean isArtist() {
            return artist;
        }

        public long getUid() {
            return uid;
        }
    }
}
