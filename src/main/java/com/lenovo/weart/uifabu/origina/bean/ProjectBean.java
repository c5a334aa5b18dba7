/*
 * Plain holder for one work's details, all kept as strings exactly as given, plus the adapter that
 * displays its pictures. Values are set once in the constructor and only read back through
 * getters, so changing a field means building a new instance.
 */
package com.lenovo.weart.uifabu.origina.bean;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 原创作品里的一份作品：名称、描述、长宽高、创作时间，以及存放它图片的 adapter。
 */
public class ProjectBean {
    private String projectName;
    private String projectDesc;
    private String longSize;
    private String wideSize;
    private String heightSize;
    private String creatTime;
    /**
     * Declared as the raw RecyclerView.Adapter, so reaching the picture list requires a cast to
     * the concrete adapter that was passed in.
     */
    private RecyclerView.Adapter adapter;

    public ProjectBean(String projectName, String projectDesc, String longSize, String wideSize, String heightSize,
                       String creatTime, RecyclerView.Adapter adapter) {
        this.projectName = projectName;
        this.projectDesc = projectDesc;
        this.longSize = longSize;
        this.wideSize = wideSize;
        this.heightSize = heightSize;
        this.creatTime = creatTime;
        this.adapter = adapter;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProjectDesc() {
        return projectDesc;
    }

    public String getLongSize() {
        return longSize;
    }

    public String getWideSize() {
        return wideSize;
    }

    public String getHeightSize() {
        return heightSize;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }
}
