/*
 * Event payload holding a login state as a String, not a boolean.
 */
package com.lenovo.weart.eventbean;

public class LoginBean {
    public String isLogon;
    public LoginBean(String isLogon){
        this.isLogon = isLogon;
    }
}
