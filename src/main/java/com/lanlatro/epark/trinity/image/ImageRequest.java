/*
 * Holds one pending image load and hands it to Glide only when show() is called. listener() can be
 * chained before that, because show() reads the listener field at the moment it runs. Glide is
 * bound to the target view's own context, so the load follows that context's lifecycle.
 */
package com.lanlatro.epark.trinity.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;

/**
 * 一次图片加载：model 为 File、String(路径或网址)、Uri 等
 */
public class ImageRequest {

    private final ImageView imageView;
    private final Object model;
    private RequestListener<Object, GlideDrawable> listener;

    ImageRequest(ImageView imageView, Object model) {
        this.imageView = imageView;
        this.model = model;
    }

    public ImageRequest listener(RequestListener<Object, GlideDrawable> listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        Glide.with(imageView.getContext()).load(model).listener(listener).into(imageView);
    }
}
