/*
 * Only DataBeanX is parsed; it inherits a typed data list from PageData, and each article carries
 * original as an int flag beside the id, title, cover and publish time.
 */
package com.lenovo.weart.bean;

/**
 * 我的发布（POST user/getMinePublish）的分页数据：data 是这一页的文章，original 为 1 是原创。
 */
public class MineFabuModel {

    public static class DataBeanX extends PageData<DataBeanX.DataBean> {

        public static class DataBean {
            private String artId;
            /**
             * 0 when the JSON omits it, which reads as not original.
             */
            private int original;
            private String publishTime;
            private String title;
            private String coverPic;

            public String getArtId() {
                return artId;
            }

            public int getOriginal() {
                return original;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public String getTitle() {
                return title;
            }

            public String getCoverPic() {
                return coverPic;
            }
        }
    }
}
