/*
 * Event payload carrying a token and type; the one-argument constructor stores its argument as
 * token and leaves type null.
 */
package com.lenovo.weart.eventbean;

public class TokenBean {
    public String token;
    public String type;

    public TokenBean(String authCode){
        this.token = authCode;
    }

    public TokenBean(String token, String type){
        this.token = token;
        this.type = type;
    }
}
