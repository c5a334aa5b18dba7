/*
 * Takes the images picked in the gallery and puts their compressed paths into the exhibition
 * screen's picture grid at once, then uploads the same files in one multipart request.
 * ImageUploadCallback handles the reply and later swaps these paths for the returned urls.
 */
package com.lenovo.weart.uimine.activity.editor;

import com.lenovo.weart.http.HttpApi;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ImageResultListener implements OnResultCallbackListener<LocalMedia> {
    final MineZhanLanActivity activity;
    ImageResultListener(MineZhanLanActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onResult(List<LocalMedia> result) {
        ArrayList<String> uploadPicList = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            uploadPicList.add(result.get(i).getCompressPath());
        }
        // Appended at the grid's end. ImageUploadCallback replaces the last n entries, so this
        // batch must still be last when the reply arrives.
        activity. imageAdapter.addList(uploadPicList);
        activity. imageAdapter.notifyDataSetChanged();
        //上传图片
        List<File> files = new ArrayList<>();
        HttpParams params = new HttpParams();
        for (int i = 0; i < uploadPicList.size(); i++) {
            files.add(new File(uploadPicList.get(i)));
            // One part per picture, keyed by index: two pictures give file0 and file1.
            params.put("file" + i, files.get(i));
        }
        if (activity. loadingDialog != null && !activity.loadingDialog.isShowing()) {
            activity. loadingDialog.show();
        }
        OkGo.<String>post(HttpApi.multiFileUpload)
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new ImageUploadCallback(this,activity));
    }

    /**
     * Nothing happens on cancel, so the grid and any earlier uploads stay as they were.
     */
    @Override
    public void onCancel() {
    }
}
