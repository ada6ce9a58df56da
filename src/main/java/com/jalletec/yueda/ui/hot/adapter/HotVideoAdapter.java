/*
 * Binds each hot-video item into one row of a BaseQuickAdapter layout. convert fills the title and
 * user-name texts, resizes the cover image relative to the screen, then loads the cover and the
 * uploader's portrait through the shared GlideImageLoader. Both images use the item's relative
 * paths appended to a fixed site prefix.
 */
package com.jalletec.yueda.ui.hot.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalletec.library.baselibrary.utils.glideutils.GlideImageLoader;
import com.jalletec.yueda.R;
import com.jalletec.yueda.ui.home.findfragment.bean.FindBean;
import com.jalletec.yueda.utils.Utils;
import com.jalletec.yueda.widget.CircleImageView;

import java.util.List;

/**
 * 类描述： 热门录视频adapter
 */

public class HotVideoAdapter extends BaseQuickAdapter<FindBean.FindHotBean, BaseViewHolder> {

    public HotVideoAdapter(int layoutResId, @Nullable List<FindBean.FindHotBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindBean.FindHotBean item) {
        helper.setText(R.id.home_item_title, item.getTitle());
        helper.setText(R.id.home_item_username, item.getUserName());
        RoundedImageView icon = helper.getView(R.id.home_item_image);
        // The cover view is resized before the image load so the picture is fitted into the
        // adjusted view; what the 0.45 and 0.75 factors scale is decided inside Utils.setParams.
        Utils.setParams(mContext, icon, 0.45, 0.75);
        // The thumbnail value is treated as a path under the site root and concatenated as-is, so
        // a null path becomes the text "null" in the URL.
        GlideImageLoader.getInstance().displayImage(mContext, "http://www.music-app.example/" + item.getThumbnail(),
                icon);
        CircleImageView headPic = helper.getView(R.id.home_item_head_portrait);
        GlideImageLoader.getInstance().displayImage(mContext, "http://www.music-app.example/" + item.getUserPic(),
                headPic);
    }
}
