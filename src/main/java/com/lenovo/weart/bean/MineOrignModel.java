/*
 * Only DataBeanX is parsed; its data list groups works, each with a title, time and pics list.
 * Each PicsBean pairs an image address with ischeck, which Gson leaves false unless the JSON sets
 * it, and setIscheck changes it on the object in memory.
 */
package com.lenovo.weart.bean;

import java.util.List;

/**
 * 我的原创作品及其图片（GET artist/originalWorksPic），选图放进简历用；ischeck 只在本机记录勾选。
 */
public class MineOrignModel {

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String title;
            private String time;
            private List<PicsBean> pics;

            public String getTitle() {
                return title;
            }

            public String getTime() {
                return time;
            }

            public List<PicsBean> getPics() {
                return pics;
            }

            /**
             * Selection lives on each picture, so pictures of the same work can be picked one by
             * one.
             */
            public static class PicsBean {
                private String workPics;
                private boolean ischeck;

                public String getWorkPics() {
                    return workPics;
                }

                public boolean isIscheck() {
                    return ischeck;
                }

                public void setIscheck(boolean ischeck) {
                    this.ischeck = ischeck;
                }
            }
        }
    }
}
