/*
 * A Serializable image-loading contract over a View type T: it loads a path into a view, either
 * plainly or as a circle, and creates such a view.
 */
package com.jalletec.library.baselibrary.utils.glideutils;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    void displayCircleImage(Context context, Object path, T imageView);

    T creteImageView(Context context);
}
