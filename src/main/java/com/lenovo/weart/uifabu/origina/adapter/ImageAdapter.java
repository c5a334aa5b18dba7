/*
 * Subclass of GridImageAdapter that adds nothing, so it behaves the same, including the default
 * cap of nine pictures.
 */
package com.lenovo.weart.uifabu.origina.adapter;

import android.content.Context;

import com.lenovo.weart.uifabu.GridImageAdapter;

/**
 * 原创作品中一份作品的图片九宫格（与 GridImageAdapter 相同）。
 */
public class ImageAdapter extends GridImageAdapter {

    public ImageAdapter(Context context, onAddPicClickListener addPicClickListener) {
        super(context, addPicClickListener);
    }
}
