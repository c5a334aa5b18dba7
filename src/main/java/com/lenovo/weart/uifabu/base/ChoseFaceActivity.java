/*
 * Lets the user pick a cover from the pictures passed in by the caller. initData shows the current
 * cover from the "coverPic" extra, if there is one, and merges the three picture-list extras, in
 * key order, into one three-column grid. Tapping a cell uploads that picture's compressed file as
 * the multipart "file" field. On status 1 the returned server address is posted as a sticky
 * FilePathBean and the screen closes; otherwise the server message or a failure toast is shown and
 * the screen stays open.
 */
package com.lenovo.weart.uifabu.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.lenovo.weart.R;
import com.lenovo.weart.base.BaseActivity;
import com.lenovo.weart.base.BaseEntity;
import com.lenovo.weart.callback.JsonCallback;
import com.lenovo.weart.eventbean.FilePathBean;
import com.lenovo.weart.http.HttpApi;
import com.lenovo.weart.uifabu.shareart.adapter.ChoseFacePicAdapter;
import com.lenovo.weart.utils.MyToastUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择封面：显示当前的封面（"coverPic"），列出发布页传来的图片（"picList"、"picListTwo"、
 * "picListThree"），点中的一张上传后，它在服务器上的地址作为粘性 FilePathBean 交回发布页。
 */
public class ChoseFaceActivity extends BaseActivity {
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Built in initData; holds the merged pictures in the order the keys are read.
     */
    private ChoseFacePicAdapter adapter;

    @Override
    protected int initLayout() {
        return R.layout.chose_face_activity;
    }

    @Override
    protected void initView() {
        // Binding must come before the view setup below, because the bound fields are filled by
        // it.
        ButterKnife.bind(this);
        tvTitle.setText("选择封面");
        ivCancel.setImageResource(R.mipmap.iv_x_black_cancel);
    }

    @Override
    protected void initData() {
        //当前的封面
        String coverPic = getIntent().getStringExtra("coverPic");
        // With no cover given, the cover view keeps the visibility it has in the layout.
        if (!TextUtils.isEmpty(coverPic)) {
            ivCover.setVisibility(View.VISIBLE);
            Glide.with(this).load(coverPic).centerCrop().into(ivCover);
        }
        List<LocalMedia> pics = new ArrayList<>();
        for (String key : new String[]{"picList", "picListTwo", "picListThree"}) {
            ArrayList<LocalMedia> list = getIntent().getParcelableArrayListExtra(key);
            // A missing extra comes back null and is skipped, so any of the three lists may be
            // absent.
            if (list != null) {
                pics.addAll(list);
            }
        }
        adapter = new ChoseFacePicAdapter(R.layout.item_chose_face, pics);
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        recycler.setAdapter(adapter);
        // The tapped item is looked up in the adapter, which holds the merged list.
        adapter.setOnItemClickListener((a, view, position) -> upFace(adapter.getItem(position)));
    }

    //上传选中的封面
    private void upFace(LocalMedia media) {
        OkGo.<BaseEntity<String>>post(HttpApi.singleFileUpload)
                .tag(this)
                .params("file", new File(media.getCompressPath()))
                .isMultipart(true)
                .execute(new JsonCallback<BaseEntity<String>>(this) {
                    @Override
                    public void onSuccess(Response<BaseEntity<String>> response) {
                        if (response.body().status == 1) {
                            // Sticky, so a subscriber that registers after this post still
                            // receives the address.
                            EventBus.getDefault().postSticky(new FilePathBean(response.body().data));
                            // Closes only on success; after a failure the user can pick again.
                            finish();
                        } else {
                            MyToastUtils.showCenter(response.body().msg);
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<String>> response) {
                        super.onError(response);
                        MyToastUtils.showCenter("上传图片失败");
                    }
                });
    }

    @OnClick(R.id.iv_cancel)
    public void onViewClicked() {
        finish();
    }
}
