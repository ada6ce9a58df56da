/*
 * Feeds a RecyclerView with thumbnail images loaded from saved files. Items arrive one at a time
 * through addItemVideoInfo and are appended with an insert notification, and every image view is
 * forced to the width itemW given at construction, so all cells in the strip have the same width.
 */
package com.jalletec.yueda.ui.record.videoedit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalletec.yueda.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 裁剪页的缩略图条
 */
public class VideoEditAdapter extends RecyclerView.Adapter<VideoEditAdapter.EditViewHolder> {
    private final List<VideoEditInfo> lists = new ArrayList<>();
    private final Context context;
    private final int itemW;

    public VideoEditAdapter(Context context, int itemW) {
        this.context = context;
        this.itemW = itemW;
    }

    @Override
    public EditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_edit, parent, false);
        return new EditViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EditViewHolder holder, int position) {
        // Glide decodes the file in the background and puts it into the holder's image view; lists
        // holds only paths.
        Glide.with(context).load(new File(lists.get(position).path)).into(holder.img);
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    public void addItemVideoInfo(VideoEditInfo info) {
        lists.add(info);
        // Notifying just the appended index animates one insert instead of rebinding every item.
        notifyItemInserted(lists.size() - 1);
    }

    class EditViewHolder extends RecyclerView.ViewHolder {
        final ImageView img;

        EditViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.video_edit_thumb);
            ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
            // Width is set once per holder; the height stays as the layout defines it.
            layoutParams.width = itemW;
            img.setLayoutParams(layoutParams);
        }
    }
}
