/*
 * Only the nested DataBean is parsed, holding one resume: its id, the base section and two lists
 * of entries. Settings and sex are ints, so a key missing from the JSON becomes 0, the not-public
 * or undisclosed value. Picture sets come as single comma-joined strings rather than lists, so
 * splitting is left to whoever reads them.
 */
package com.lenovo.weart.bean;

import java.util.List;

/**
 * 个人简历（GET artist/resume）的数据：简历 id、基本信息（简介、头像、三项公开设置、性别、职业、所在地、
 * 简历图片）、教育经历和展览经历。id 和日期都是字符串（编辑页用 getStringExtra 读回）。
 */
public class ResumeModel {

    public static class DataBean {
        /**
         * Kept as a string, so it is passed on unchanged, with no number parsing.
         */
        private String resumeId;
        private ResumeBaseBean resumeBase;
        /**
         * Gson leaves these lists null, not empty, when the JSON omits them, so they need a null
         * check before iterating.
         */
        private List<EdusBean> edus;
        private List<ShowsBean> shows;

        public String getResumeId() {
            return resumeId;
        }

        public ResumeBaseBean getResumeBase() {
            return resumeBase;
        }

        public List<EdusBean> getEdus() {
            return edus;
        }

        public List<ShowsBean> getShows() {
            return shows;
        }

        /**
         * 设置项 1 公开、0 不公开；sex 0 保密、1 男、2 女；rePic 是逗号连接的图片地址。
         */
        public static class ResumeBaseBean {
            private String resume;
            private String resumePic;
            /**
             * Each setting covers its own section on its own; all three default to 0 when absent.
             */
            private int eduSetting;
            private int showSetting;
            private int rePicSetting;
            private int sex;
            private String jobName;
            private String location;
            /**
             * One string for all resume images; String.split(",") on it gives one address per
             * element.
             */
            private String rePic;

            public String getResume() {
                return resume;
            }

            public String getResumePic() {
                return resumePic;
            }

            public int getEduSetting() {
                return eduSetting;
            }

            public int getShowSetting() {
                return showSetting;
            }

            public int getRePicSetting() {
                return rePicSetting;
            }

            public int getSex() {
                return sex;
            }

            public String getJobName() {
                return jobName;
            }

            public String getLocation() {
                return location;
            }

            public String getRePic() {
                return rePic;
            }
        }

        /**
         * 一段教育经历，日期 yyyy-MM-dd。
         */
        public static class EdusBean {
            /**
             * Entry id kept as a string, like resumeId.
             */
            private String id;
            private String school;
            private String qualification;
            private String specialty;
            /**
             * Because the format is fixed-width yyyy-MM-dd, comparing two dates as strings orders
             * them like dates: "2019-09-01" sorts before "2023-06-30".
             */
            private String startTime;
            private String endTime;

            public String getId() {
                return id;
            }

            public String getSchool() {
                return school;
            }

            public String getQualification() {
                return qualification;
            }

            public String getSpecialty() {
                return specialty;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }
        }

        /**
         * 一段展览经历，pic 是逗号连接的图片地址。
         */
        public static class ShowsBean {
            private String id;
            private String title;
            private String locate;
            private String description;
            /**
             * Comma-joined like rePic, so the same split handles both.
             */
            private String pic;
            private String startTime;
            private String endTime;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getLocate() {
                return locate;
            }

            public String getDescription() {
                return description;
            }

            public String getPic() {
                return pic;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
