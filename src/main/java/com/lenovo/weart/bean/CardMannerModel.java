/*
 * Extending BaseModel puts status and msg beside the card list, so one parse yields all three.
 */
package com.lenovo.weart.bean;

import java.util.List;

/**
 * 名片列表（GET user/businessCart）的返回：data 是当前用户的名片。
 */
public class CardMannerModel extends BaseModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一张名片：正面图、背面图、标题、状态（1 打开开关，0 关闭）和创建时间。
     */
    public static class DataBean {
        /**
         * Ids and times arrive as strings and are kept as they are, with no parsing in the model.
         */
        private String id;
        private String title;
        private String frontPic;
        private String backPic;
        /**
         * Int switch state; it becomes 0, the closed value, when the JSON omits it.
         */
        private int status;
        private String createTime;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getFrontPic() {
            return frontPic;
        }

        public String getBackPic() {
            return backPic;
        }

        public int getStatus() {
            return status;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
