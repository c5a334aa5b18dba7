/*
 * Only the nested DataBeanX is parsed from the data field; its list holds one DataBean per user
 * with profile text, counts, a relation code and a read flag. Unlike the PageData models, it
 * declares its own list instead of inheriting one.
 */
package com.lenovo.weart.bean;

import java.util.List;

/**
 * 粉丝 / 关注列表（GET im/fansList、POST user/getConcernFans 的 data）：分页的 data 数组。
 */
public class FensiModel {

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String userId;
            private String nickName;
            private String headPic;
            private String jobName;
            private String identityType;
            /** 我和他的关系：1 互相关注 2 已关注 3 粉丝 4 陌生人 */
            private int status;
            /** 0 未读 1 已读 */
            private int read;
            /**
             * Both counts are 0 when the JSON omits them.
             */
            private int originalNum;
            private int fansNum;

            public String getUserId() {
                return userId;
            }

            public String getNickName() {
                return nickName;
            }

            public String getHeadPic() {
                return headPic;
            }

            public String getJobName() {
                return jobName;
            }

            public String getIdentityType() {
                return identityType;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getRead() {
                return read;
            }

            public int getOriginalNum() {
                return originalNum;
            }

            public int getFansNum() {
                return fansNum;
            }
        }
    }
}
