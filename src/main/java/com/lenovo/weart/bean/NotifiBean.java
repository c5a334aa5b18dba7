/*
 * The outer class only namespaces DataBean; the four switches are ints, not booleans, so each
 * becomes 0, which reads as off, when the JSON omits it.
 */
package com.lenovo.weart.bean;

/**
 * 消息通知设置（GET user/userNoticeSetting）：四个推送开关，0 关 1 开。
 */
public class NotifiBean {

    public static class DataBean {
        private int pushComment;
        private int pushIm;
        private int pushRecommend;
        private int pushOther;

        public int getPushComment() {
            return pushComment;
        }

        public int getPushIm() {
            return pushIm;
        }

        public int getPushRecommend() {
            return pushRecommend;
        }

        public int getPushOther() {
            return pushOther;
        }
    }
}
