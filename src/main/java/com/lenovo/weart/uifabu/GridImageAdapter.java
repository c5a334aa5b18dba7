/*
 * Shows the chosen pictures in a grid, each with a delete button, followed by one add cell while
 * fewer than selectMax pictures are chosen. The list held here is the live selection. getData
 * hands it out, addList appends to it, and the delete button removes from it directly, so a caller
 * holding getData sees deletions at once. Tapping the add cell calls the onAddPicClickListener,
 * and tapping a picture calls the optional OnItemClickListener with its adapter position.
 */
package com.lenovo.weart.uifabu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.lenovo.weart.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片的九宫格：每张图带删除按钮，末尾是添加格（到最多张数时不显示）。
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private final Context context;
    private final onAddPicClickListener addPicClickListener;
    private final ArrayList<LocalMedia> list = new ArrayList<>();
    /**
     * Default cap of 9; when the list holds this many or more, the add cell is dropped.
     */
    private int selectMax = 9;
    private OnItemClickListener onItemClickListener;

    /**
     * 点添加格时调用（打开相册）。
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public GridImageAdapter(Context context, onAddPicClickListener addPicClickListener) {
        this.context = context;
        this.addPicClickListener = addPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * 已选的图片（就是本表本身，增删都在它上面）。
     */
    public List<LocalMedia> getData() {
        return list;
    }

    public void addList(List<LocalMedia> medias) {
        // Appends without notifying, so the caller must refresh the adapter afterwards for the
        // grid to show the new pictures.
        list.addAll(medias);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Example: with selectMax 9, four pictures give five cells, the last being the add cell;
        // nine pictures give nine cells and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The extra cell sits at index list.size() and exists only when getItemCount counted it.
        if (position == list.size()) {
            // Hidden so the add cell shows no delete button.
            holder.ivDel.setVisibility(View.GONE);
            holder.ivImage.setImageResource(R.mipmap.iv_grid_add);
            holder.itemView.setOnClickListener(v -> addPicClickListener.onAddPicClick());
            return;
        }
        LocalMedia media = list.get(position);
        // Prefers the compressed file when the picker produced one.
        String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
        Glide.with(context).load(path).centerCrop().into(holder.ivImage);
        holder.ivDel.setVisibility(View.VISIBLE);
        holder.ivDel.setOnClickListener(v -> {
            // Reads the position at click time rather than the bound position, because earlier
            // deletions shift later items; NO_POSITION means the holder is no longer laid out as
            // an item.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION) {
                list.remove(index);
                // A full refresh, so the add cell reappears once the count drops below selectMax.
                notifyDataSetChanged();
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImage;
        final ImageView ivDel;

        ViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.iv_fiv);
            ivDel = view.findViewById(R.id.iv_del);
        }
    }
}
