package com.zcx.helper.glide;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.zcx.helper.glide.transformations.CropCircleTransformation;

import java.io.File;

/**
 * Stand-in for the app framework's image loader (not served by any registry), over Glide 3: loads a
 * URL, a "file://" URI or a bare local path into an ImageView, with the placeholder also shown on
 * error. The owner argument is not needed: the ImageView's context ties the load to its screen.
 */
public class GlideLoader {

    private static final GlideLoader INSTANCE = new GlideLoader();

    public static GlideLoader getInstance() {
        return INSTANCE;
    }

    public void get(String url, ImageView imageView) {
        request(url, imageView, 0).into(imageView);
    }

    public void get(String url, ImageView imageView, int placeholder) {
        request(url, imageView, placeholder).into(imageView);
    }

    public void get(Object owner, String url, ImageView imageView, int placeholder) {
        request(url, imageView, placeholder).into(imageView);
    }

    public void get(Object owner, String url, ImageView imageView, int placeholder, CropCircleTransformation transformation) {
        request(url, imageView, placeholder).bitmapTransform(transformation).into(imageView);
    }

    private static DrawableRequestBuilder<?> request(String url, ImageView imageView, int placeholder) {
        DrawableRequestBuilder<?> builder;
        if (url != null && url.startsWith("file://")) {
            builder = Glide.with(imageView.getContext()).load(new File(url.substring("file://".length())));
        } else if (url != null && url.startsWith("/")) {
            builder = Glide.with(imageView.getContext()).load(new File(url));
        } else {
            builder = Glide.with(imageView.getContext()).load(url);
        }
        if (placeholder != 0) {
            builder = builder.placeholder(placeholder).error(placeholder);
        }
        return builder;
    }
}
