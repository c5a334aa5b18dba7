/*
 * Event payload wrapping the list of strings passed to its constructor.
 */
package com.lenovo.weart.eventbean;

import java.util.List;

public class MineListStrBean {
    public List<String>  list ;
    public  MineListStrBean(List<String> list){
        this.list = list;
    }
}
