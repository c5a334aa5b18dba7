/*
 * Full-screen image pager shown as a DialogFragment. onCreateView reads the "imageData" list and
 * the starting index from the arguments, then sets up a horizontal RecyclerView with
 * PagerSnapHelper so each swipe settles on one page. It jumps to the starting index and shows the
 * counter. Whenever scrolling stops, the counter is updated from the first fully visible page, and
 * each page's ImageView dismisses the dialog on tap. PhotoAdapter reads the shared images field,
 * so that list must be loaded before the adapter is attached.
 */
package com.lenovo.weart.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.lenovo.weart.R;

import java.util.ArrayList;

/**
 * 全屏看图：参数 "imageData"（图片地址或本地路径）、"currentPostion"（先显示第几张）；左右滑动翻页，
 * 下方显示 "第几张/共几张"，点图片关闭。
 */
public class PhotoDialog extends DialogFragment {
    private ArrayList<String> images;
    private TextView tvIndex;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen black theme makes the pager cover the whole screen with no title bar.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_photo, container, false);
        // requireArguments throws if the fragment was created without arguments.
        images = requireArguments().getStringArrayList("imageData");
        // A missing "currentPostion" reads as 0, the first picture.
        int position = requireArguments().getInt("currentPostion");
        tvIndex = view.findViewById(R.id.tv_photo_index);
        RecyclerView recyclerView = view.findViewById(R.id.rv_photo);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(new PhotoAdapter());
        recyclerView.scrollToPosition(position);
        showIndex(position);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Returns -1 when no page is fully visible; showIndex then keeps the old text.
                    showIndex(manager.findFirstCompletelyVisibleItemPosition());
                }
            }
        });
        return view;
    }

    private void showIndex(int position) {
        if (position >= 0) {
            // Example: index 2 of five images shows "3/5".
            tvIndex.setText((position + 1) + "/" + images.size());
        }
    }

    private class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            // MATCH_PARENT in both directions makes each page fill the pager, so one swipe moves
            // by one picture.
            imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(v -> dismiss());
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Glide is tied to the item view, so each load follows that view's lifecycle.
            Glide.with(holder.itemView).load(images.get(position)).into((ImageView) holder.itemView);
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }
}
