package com.zaldavia.dev.libs.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.zaldavia.dev.libs.base.api.BaseApi;

/**
 * Image loading through Glide. A resource id of 0 means "none".
 */
public class GlideUtils {

    public static void load(String url, int placeholder, int error, ImageView imageView) {
        load(url, placeholder, error, null, imageView);
    }

    /**
     * transformation may be null. A view whose activity is already finishing is left alone,
     * because Glide refuses loads for a destroyed activity.
     */
    public static void load(String url, int placeholder, int error, Transformation<Bitmap> transformation, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Context context = imageView.getContext();
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        RequestOptions options = new RequestOptions();
        if (placeholder != 0) {
            options = options.placeholder(placeholder);
        }
        if (error != 0) {
            options = options.error(error);
        }
        if (transformation != null) {
            options = options.transform(transformation);
        }
        Glide.with(imageView).load(BaseApi.resolveUrl(url)).apply(options).into(imageView);
    }
}
