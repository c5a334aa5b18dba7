/*
 * Shows picture addresses or local paths in a grid that always ends in one add cell, with no count
 * limit and no delete button. setList replaces the contents and refreshes, addList only appends,
 * and getData returns the live list. Taps on the add cell go to OnAddPicClickListener, and taps on
 * pictures go to the optional OnItemClickListener with the adapter position.
 */
package com.lenovo.weart.uimine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.lenovo.weart.R;
import com.luck.picture.lib.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 简历和展览的图片格子：图片地址或本地路径，末尾一个添加格。
 */
public class MineGridImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final OnAddPicClickListener addPicClickListener;
    private final ArrayList<String> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    /**
     * 点添加格时调用。
     */
    public interface OnAddPicClickListener {
        void onAddPicClick();
    }

    public MineGridImageAdapter(Context context, OnAddPicClickListener addPicClickListener) {
        this.context = context;
        this.addPicClickListener = addPicClickListener;
    }

    /**
     * 显示的图片（就是本表本身）。
     */
    public List<String> getData() {
        return list;
    }

    public void setList(List<String> pics) {
        list.clear();
        list.addAll(pics);
        notifyDataSetChanged();
    }

    public void addList(List<String> pics) {
        list.addAll(pics);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // The add cell is always counted, so an empty list still shows one cell.
        return list.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View cell = LayoutInflater.from(context).inflate(R.layout.item_grid_image, parent, false);
        // Hidden once at creation, because no binding here shows it again.
        cell.findViewById(R.id.iv_del).setVisibility(View.GONE);
        // An anonymous subclass is used because RecyclerView.ViewHolder is abstract; views are
        // looked up on each bind instead of being cached.
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageView image = holder.itemView.findViewById(R.id.iv_fiv);
        // Index list.size() is the trailing add cell.
        if (position == list.size()) {
            image.setImageResource(R.mipmap.iv_grid_add);
            holder.itemView.setOnClickListener(v -> addPicClickListener.onAddPicClick());
        } else {
            Glide.with(context).load(list.get(position)).centerCrop().into(image);
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        }
    }
}
