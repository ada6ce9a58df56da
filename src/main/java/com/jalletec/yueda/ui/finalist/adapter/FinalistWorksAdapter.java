/*
 * Binds one shortlisted work to each list row. It shows the finalist badge, fills in the title and
 * author name, and loads the cover image and the author's avatar through the shared Glide loader.
 * Both image fields hold relative paths that are joined to one fixed host before loading.
 */
package com.jalletec.yueda.ui.finalist.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalletec.library.baselibrary.utils.glideutils.GlideImageLoader;
import com.jalletec.yueda.R;
import com.jalletec.yueda.ui.finalist.bean.FinalistWorksBean;
import com.jalletec.yueda.utils.Utils;
import com.jalletec.yueda.widget.CircleImageView;

import java.util.List;

/**
 * 入围作品列表适配器
 */

public class FinalistWorksAdapter extends BaseQuickAdapter<FinalistWorksBean.FinalistWorksData, BaseViewHolder> {

    public FinalistWorksAdapter(int layoutResId, @Nullable List<FinalistWorksBean.FinalistWorksData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FinalistWorksBean.FinalistWorksData item) {
        // The badge is set visible on every bind, so each row of this adapter shows it whatever
        // the layout's default is.
        helper.setVisible(R.id.home_item_finalist, true);
        helper.setText(R.id.home_item_title, item.getTitle());
        helper.setText(R.id.home_item_username, item.getUserName());
        RoundedImageView imageView = helper.getView(R.id.home_item_image);
        Utils.setParams(mContext, imageView, 0.45, 0.75);
        // The relative thumbnail path is appended to the fixed host, and the avatar below uses the
        // same prefix.
        GlideImageLoader.getInstance().displayImage(mContext, "http://www.images-host.example/" + item.getThumbnail(), imageView);
        CircleImageView headPic = helper.getView(R.id.home_item_head_portrait);
        GlideImageLoader.getInstance().displayImage(mContext, "http://www.images-host.example/" + item.getUserPic(), headPic);
    }
}
