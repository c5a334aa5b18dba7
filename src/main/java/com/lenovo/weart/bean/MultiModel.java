/*
 * Adds the typed data list to BaseModel's status and msg, so one parse gives all three.
 */
package com.lenovo.weart.bean;

import java.util.List;

/**
 * 多图上传（common/multiFileUpload）的返回：data 是各文件的地址，按上传的顺序。
 */
public class MultiModel extends BaseModel {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
