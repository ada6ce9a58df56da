/*
 * Singleton ImageLoaderInterface that passes image loading to Glide with the given context. It
 * offers plain loads, circle-cropped loads and creation of a bare ImageView for the caller to
 * fill.
 */
package com.jalletec.library.baselibrary.utils.glideutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads a path (url, file or resource id) into an ImageView with Glide.
 */
public class GlideImageLoader implements ImageLoaderInterface<ImageView> {
    private static final GlideImageLoader INSTANCE = new GlideImageLoader();

    public static GlideImageLoader getInstance() {
        return INSTANCE;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The path is handed to Glide's load unchanged, so any model type Glide accepts works.
        Glide.with(context).load(path).into(imageView);
    }

    @Override
    public void displayCircleImage(Context context, Object path, ImageView imageView) {
        // circleCropTransform crops the image to a circle before it is shown.
        Glide.with(context).load(path).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    @Override
    public ImageView creteImageView(Context context) {
        return new ImageView(context);
    }
}
