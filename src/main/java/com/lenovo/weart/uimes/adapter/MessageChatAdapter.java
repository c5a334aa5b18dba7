/*
 * Binds each chat list row: an avatar, name, last content, a relation label and an unread-count
 * badge that QBadgeView draws over tv_red. The badge object is kept in the tag of tv_red, so each
 * row view reuses one badge across binds. The field holds only the badge of the row bound last.
 */
package com.lenovo.weart.uimes.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.lenovo.weart.R;
import com.lenovo.weart.bean.MessChatModel;

import java.util.List;

import q.rorbin.badgeview.QBadgeView;

public class MessageChatAdapter extends BaseQuickAdapter<MessChatModel.DataBean, BaseViewHolder> {
    /**
     * Overwritten on every bind with the badge taken from, or newly stored in, the current row's
     * tag.
     */
    private QBadgeView badgeView;

    public MessageChatAdapter(int layoutResId, @Nullable List<MessChatModel.DataBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, MessChatModel.DataBean dataBean) {
        Glide.with(getContext()).load(dataBean.getHeadPic()).placeholder(R.mipmap.iv_head_defult).apply(RequestOptions.bitmapTransform(new CircleCrop())).into((ImageView) baseViewHolder.getView(R.id.iv_head));
        baseViewHolder.setText(R.id.tv_name, dataBean.getNickName());
        baseViewHolder.setText(R.id.tv_content, dataBean.getContent());
        // Relation statuses 1 to 4 pick a label; any other value leaves an empty string, which
        // also clears a label from an earlier bind of this row view.
        int status = dataBean.getRelationStatus();
        String type = "";
        if (status == 1) {
            type = "互相关注";
        } else if (status == 2) {
            type = "已关注";
        } else if (status == 3) {
            type = "粉丝";
        } else if (status == 4) {
            type = "陌生人";
        }
        baseViewHolder.setText(R.id.tv_type, type);
        int noReadNum = dataBean.getNotReadNum();
        TextView tv_red = baseViewHolder.getView(R.id.tv_red);
        // A recycled row keeps the badge it got at its first bind, so no second badge is laid over it.
        badgeView = (QBadgeView) tv_red.getTag();
        if (badgeView == null) {
            badgeView = new QBadgeView(getContext());
            tv_red.setTag(badgeView);
        }
        // A positive count, for example 3, sets the badge to 3 and shows its parent; a count of
        // zero or less still sets the number, then hides the parent view that the badge was
        // attached to.
        if (noReadNum > 0) {
            badgeView.bindTarget(tv_red)
                    .setShowShadow(false)
                    .setBadgeNumber(noReadNum);
            View parent = (View) badgeView.getParent();
            parent.setVisibility(View.VISIBLE);
        } else {
            badgeView.bindTarget(tv_red)
                    .setShowShadow(false)
                    .setBadgeNumber(noReadNum);
            View parent = (View) badgeView.getParent();
            parent.setVisibility(View.GONE);

        }
    }


}
