/*
 * Binds each hot-video entry into the home_item layout. The title and user name are set as text,
 * and the thumbnail and uploader picture are loaded from the media host with each entry's relative
 * path appended. The thumbnail goes into a resized rounded image, and the picture goes into a
 * circular avatar.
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

public class FindHotAdapter extends BaseQuickAdapter<FindBean.FindHotBean, BaseViewHolder> {

    public FindHotAdapter(int layoutResId, @Nullable List<FindBean.FindHotBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindBean.FindHotBean item) {
        // Entries are dereferenced directly, so every element of the list must be non-null.
        helper.setText(R.id.home_item_title, item.getTitle());
        helper.setText(R.id.home_item_username, item.getUserName());

        RoundedImageView imageView = helper.getView(R.id.home_item_image);
        // The image is sized before loading starts, so it fills its final bounds while the picture
        // downloads.
        Utils.setParams(mContext, imageView, 0.45, 0.75);
        // The thumbnail is loaded through the library's shared loader instance, while the avatar
        // below is loaded with Glide directly.
        GlideImageLoader.getInstance().displayImage(mContext, "http://www.media-host.example/" + item.getThumbnail(), imageView);
        CircleImageView headPic = helper.getView(R.id.home_item_head_portrait);
        Glide.with(mContext).load("http://www.media-host.example/" + item.getUserPic()).into(headPic);
    }
}
