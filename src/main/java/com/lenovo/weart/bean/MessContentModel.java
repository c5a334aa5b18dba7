/*
 * The outer class only namespaces DataBeanX, whose data list holds one DataBean per entry; the
 * same bean serves recommendations, comments and notices, so any field absent from a given reply
 * stays null, or 0 for read. Each row pairs the acting user's details with article fields:
 * articleId, title, desAll and coverPic.
 */
package com.lenovo.weart.bean;

import java.util.List;

/**
 * 推荐、评论、通知列表（GET im/recommendCommentList、im/fansList?type=2 的 data）：分页的 data 数组。
 */
public class MessContentModel {

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String articleId;
            private String headPic;
            private String nickName;
            private String jobName;
            /**
             * Kept as a string; the model does no date parsing.
             */
            private String time;
            /**
             * A string like identityType in FavoriteModle, not a boolean flag.
             */
            private String identityType;
            /** 推荐语或评论内容 */
            private String content;
            private String title;
            private String desAll;
            private String coverPic;
            /** 0 未读 1 已读 */
            private int read;

            public String getArticleId() {
                return articleId;
            }

            public String getHeadPic() {
                return headPic;
            }

            public String getNickName() {
                return nickName;
            }

            public String getJobName() {
                return jobName;
            }

            public String getTime() {
                return time;
            }

            public String getIdentityType() {
                return identityType;
            }

            public String getContent() {
                return content;
            }

            public String getTitle() {
                return title;
            }

            public String getDesAll() {
                return desAll;
            }

            public String getCoverPic() {
                return coverPic;
            }

            public int getRead() {
                return read;
            }
        }
    }
}
