/*
 * The outer class only namespaces DataBean, one conversation row with the peer's id, avatar, name,
 * content and unread count; relationStatus uses the same 1 to 4 codes as FensiModel's status.
 */
package com.lenovo.weart.bean;

/**
 * 消息列表（GET im/messageList 的 data 数组）：每个会话一行。
 */
public class MessChatModel {

    public static class DataBean {
        private String userId;
        private String headPic;
        private String nickName;
        private String content;
        /** 1 互相关注 2 已关注 3 粉丝 4 陌生人 */
        private int relationStatus;
        /**
         * Unread count, 0 when the JSON leaves it out.
         */
        private int notReadNum;

        public String getUserId() {
            return userId;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getNickName() {
            return nickName;
        }

        public String getContent() {
            return content;
        }

        public int getRelationStatus() {
            return relationStatus;
        }

        public int getNotReadNum() {
            return notReadNum;
        }
    }
}
