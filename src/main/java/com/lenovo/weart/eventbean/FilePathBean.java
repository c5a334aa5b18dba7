/*
 * Event payload carrying a path and an optional int code, which defaults to 0.
 */
package com.lenovo.weart.eventbean;

public class FilePathBean {
    public String path;
    public int code;

    public FilePathBean(String path){
        this.path = path;
    }

    public FilePathBean(String path, int code){
        this.path = path;
        this.code = code;
    }
}
