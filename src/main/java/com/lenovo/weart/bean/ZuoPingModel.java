/*
 * The outer class only namespaces DataBean, one time group; reaching an image takes three levels:
 * works, then files, then path.
 */
package com.lenovo.weart.bean;

import java.util.List;

/**
 * 作品集（GET artist/artWork）的一组：time 下的作品，每件作品的文件地址在 files 的 path 里。
 */
public class ZuoPingModel {

    public static class DataBean {
        private String time;
        private List<WorksBean> works;

        public String getTime() {
            return time;
        }

        public List<WorksBean> getWorks() {
            return works;
        }

        public static class WorksBean {
            /**
             * A work can hold several files, each with its own path; any of these lists is null if
             * absent from the JSON.
             */
            private List<FilesBean> files;

            public List<FilesBean> getFiles() {
                return files;
            }

            public static class FilesBean {
                private String path;

                public String getPath() {
                    return path;
                }
            }
        }
    }
}
