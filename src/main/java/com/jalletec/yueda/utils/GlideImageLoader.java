/*
 * The banner's image loader: hands each image to the base library's Glide loader.
 */
package com.jalletec.yueda.utils;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        com.jalletec.library.baselibrary.utils.glideutils.GlideImageLoader.getInstance().displayImage(context, path, imageView);
    }
}
