/*
 * Only the nested DataBean is parsed; identityType is its only field and stays null if absent.
 */
package com.lenovo.weart.bean;

/**
 * GET userInfoByToken 的 data
 */
public class UserInfoTokenModel {

    public static class DataBean {
        private String identityType;

        public String getIdentityType() {
            return identityType;
        }
    }
}
