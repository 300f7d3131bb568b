/*
 * Starts an image load by pairing a target ImageView with a model; the returned request's show()
 * runs it.
 */
package com.lanlatro.epark.trinity.image;

import android.widget.ImageView;

/**
 * 图片加载入口（Glide）
 */
public class ImageLoader {

    public static ImageRequest load(ImageView imageView, Object model) {
        return new ImageRequest(imageView, model);
    }
}
