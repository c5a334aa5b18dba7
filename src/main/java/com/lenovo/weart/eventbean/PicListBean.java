/*
 * Event payload pairing a list of picture strings with an int position in it.
 */
package com.lenovo.weart.eventbean;

import java.util.ArrayList;

public class PicListBean {
    public ArrayList<String> listPics;
    public int postion;
    public PicListBean(ArrayList<String>listPics, int postion){
        this.listPics = listPics;
        this.postion = postion;
    }
}
