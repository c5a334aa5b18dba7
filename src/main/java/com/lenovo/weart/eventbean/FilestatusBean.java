/*
 * Event payload holding a single path string set at construction.
 */
package com.lenovo.weart.eventbean;

public class FilestatusBean {
    public String path;
    public FilestatusBean(String path){
        this.path = path;
    }
}
