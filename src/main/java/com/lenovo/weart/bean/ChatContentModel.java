/*
 * The outer class has no fields and only namespaces DataBeanX, the object parsed from the data
 * field; its data list holds messages whose type marks the sender.
 */
package com.lenovo.weart.bean;

import java.util.List;

/**
 * 聊天内容（GET im/content 的 data）：我的头像、对方昵称和双方的消息（旧的在前）。
 */
public class ChatContentModel {

    public static class DataBeanX {
        private String myselfHeadPic;
        private String targetNickName;
        private List<DataBean> data;

        public String getMyselfHeadPic() {
            return myselfHeadPic;
        }

        public String getTargetNickName() {
            return targetNickName;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            /** 1 我发的 2 对方发的 */
            private int type;
            /**
             * Each message carries its own headPic, separate from myselfHeadPic on the parent.
             */
            private String headPic;
            private String content;

            public int getType() {
                return type;
            }

            public String getHeadPic() {
                return headPic;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
