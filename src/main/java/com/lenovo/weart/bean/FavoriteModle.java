/*
 * The outer class only namespaces DataBeanX; because it extends PageData with DataBean as the type
 * argument, Gson reads that argument from the generic superclass and fills the inherited data list
 * with typed articles.
 */
package com.lenovo.weart.bean;

/**
 * 我的收藏（POST user/getMineCollect）和我的推荐（POST user/getMineRecommend）的分页数据：data 是这一页的
 * 文章，带作者的昵称、职业和身份（identityType 含 "1" 为认证艺术家）。
 */
public class FavoriteModle {

    public static class DataBeanX extends PageData<DataBeanX.DataBean> {

        public static class DataBean {
            private String artId;
            private String coverPic;
            /**
             * Int count, 0 when the JSON omits it.
             */
            private int commentNum;
            private String title;
            private String nickName;
            private String jobName;
            private String identityType;
            /**
             * Kept as a string; the model does no date parsing.
             */
            private String publishTime;

            public String getArtId() {
                return artId;
            }

            public String getCoverPic() {
                return coverPic;
            }

            public int getCommentNum() {
                return commentNum;
            }

            public String getTitle() {
                return title;
            }

            public String getNickName() {
                return nickName;
            }

            public String getJobName() {
                return jobName;
            }

            public String getIdentityType() {
                return identityType;
            }

            public String getPublishTime() {
                return publishTime;
            }
        }
    }
}
