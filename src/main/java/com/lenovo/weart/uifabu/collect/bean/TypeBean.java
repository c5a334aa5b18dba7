/*
 * Holds one option of a selectable list: an id, a title, and a checked flag that the UI reads
 * through isCheck and changes through setCheck.
 */
package com.lenovo.weart.uifabu.collect.bean;

/**
 * 服务范围弹框里的一项：标题和是否勾选（只在本地用）。
 */
public class TypeBean {
    private int id;
    private String title;
    private boolean check;

    public TypeBean(int id, String title, boolean check) {
        this.id = id;
        this.title = title;
        this.check = check;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
