/*
 * Event payload with two string flags; the one-argument constructor leaves isBackHome null, and
 * LoginWebActivity posts both as "1".
 */
package com.lenovo.weart.eventbean;

public class MainStateBean {
    public String isClose;
    public String isBackHome;
    public MainStateBean(String isClose){
        this.isClose = isClose;
    }
    public MainStateBean(String isClose, String isBackHome){
        this.isClose = isClose;
        this.isBackHome = isBackHome;
    }
}
