/*
 * Event payload carrying one boolean title flag, posted by the H5 bridge.
 */
package com.lenovo.weart.eventbean;

public class IsTitleBean {
    public boolean isTitle;
    public IsTitleBean(boolean isTitle){
        this.isTitle = isTitle;
    }
}
