/*
 * Only DataBeanX is parsed; extending PageData with DataBean as the element type gives it a typed
 * data list of activities, each with an id, title, cover and time string.
 */
package com.lenovo.weart.bean;

/**
 * 我的活动（POST user/getMineActivity）的分页数据：data 是这一页的活动。
 */
public class MineActivityModel {

    public static class DataBeanX extends PageData<DataBeanX.DataBean> {

        public static class DataBean {
            private String activityId;
            private String title;
            private String coverPic;
            private String time;

            public String getActivityId() {
                return activityId;
            }

            public String getTitle() {
                return title;
            }

            public String getCoverPic() {
                return coverPic;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
