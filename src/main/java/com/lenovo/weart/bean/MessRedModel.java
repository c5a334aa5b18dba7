/*
 * The outer class only namespaces DataBean, three unread counters that stay 0 when the JSON omits
 * them.
 */
package com.lenovo.weart.bean;

/**
 * 未读数（GET im/unreadNum 的 data）：新增粉丝、推荐、评论。
 */
public class MessRedModel {

    public static class DataBean {
        private int fans;
        private int recommend;
        private int comment;

        public int getFans() {
            return fans;
        }

        public int getRecommend() {
            return recommend;
        }

        public int getComment() {
            return comment;
        }
    }
}
