/*
 * Binds each latest-work entry into the home_item layout exactly as the hot-video adapter does.
 * The title and user name are set as text, the thumbnail goes into a resized rounded image, and
 * the uploader picture goes into a circular avatar, both loaded from the media host with each
 * entry's relative path appended.
 */
package com.jalletec.yueda.ui.home.findfragment.adapter;

import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalletec.library.baselibrary.utils.glideutils.GlideImageLoader;
import com.jalletec.yueda.R;
import com.jalletec.yueda.ui.home.findfragment.bean.FindBean;
import com.jalletec.yueda.utils.Utils;
import com.jalletec.yueda.widget.CircleImageView;

import java.util.List;

public class FindLatestAdapter extends BaseQuickAdapter<FindBean.FindLatestBean, BaseViewHolder> {

    public FindLatestAdapter(int layoutResId, @Nullable List<FindBean.FindLatestBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindBean.FindLatestBean item) {
        // Entries are dereferenced directly, so every element must be non-null. This adapter
        // shares home_item ids with the hot adapter, so a layout change affects both.
        helper.setText(R.id.home_item_title, item.getTitle());
        helper.setText(R.id.home_item_username, item.getUserName());

        RoundedImageView imageView = helper.getView(R.id.home_item_image);
        Utils.setParams(mContext, imageView, 0.45, 0.75);
        GlideImageLoader.getInstance().displayImage(mContext, "http://www.media-host.example/" + item.getThumbnail(), imageView);
        CircleImageView headPic = helper.getView(R.id.home_item_head_portrait);
        Glide.with(mContext).load("http://www.media-host.example/" + item.getUserPic()).into(headPic);

    }
}
