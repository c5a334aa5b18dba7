package com.lenovo.weart.uimine.activity.editor;

import android.content.Context;

import com.lenovo.weart.bean.MultiModel;
import com.lenovo.weart.callback.JsonCallback;
import com.lenovo.weart.utils.MyToastUtils;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * Handles the multipart image upload response. The loading dialog is closed on both success and
 * error. On status 1 the returned urls are stored comma-joined in desPicHttp and take the place of
 * the batch's local paths at the end of the grid, so the saved exhibition holds the urls.
 */
class ImageUploadCallback extends JsonCallback<String> {
    final ImageResultListener listener;
    ImageUploadCallback(ImageResultListener listener, Context context) {
        super(context);
        this.listener =listener;
    }

    @Override
    public void onSuccess(Response<String> response) {
        listener.activity. loadingDialog.dismiss();
        MultiModel model = listener.activity. gson.fromJson(response.body(), MultiModel.class);
        int status = model.status;
        String msg = model.msg;
        if (status == 1) {
            StringBuilder joined = new StringBuilder();
            for (int i = 0; i < model.getData().size(); i++) {
                if (joined.length() > 0) {
                    joined.append(",");
                }
                joined.append(model.getData().get(i));
            }
            // For example, ["u1","u2"] gives "u1,u2": the latest batch only. What is saved is
            // joined from the grid (upPic), which keeps the urls of every batch.
            listener.activity. desPicHttp = joined.toString();
            List<String> grid = listener.activity.imageAdapter.getData();
            grid.subList(grid.size() - model.getData().size(), grid.size()).clear();
            grid.addAll(model.getData());
        } else {

            MyToastUtils.showCenter(msg);
        }
    }
    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        listener.activity. loadingDialog.dismiss();
        MyToastUtils.showCenter("上传图片失败");

    }
}
