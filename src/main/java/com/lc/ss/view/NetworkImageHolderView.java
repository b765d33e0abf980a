/*
 * Banner page holder: createView makes one center-cropped ImageView, and UpdateUI loads the item's
 * picture into it through GlideLoader, passing banner_zhanw as the resource argument.
 */
package com.lc.ss.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.lc.ss.R;
import com.lc.ss.model.BannerItem;
import com.zcx.helper.glide.GlideLoader;

/**
 * One banner page: the item's picture, from the banner image host.
 */
public class NetworkImageHolderView implements Holder<BannerItem> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, BannerItem data) {
        // The image value is appended to a fixed host prefix, so it has to be a path on that host.
        GlideLoader.getInstance().get(context, "http://banner-host.example/" + data.getImage(), imageView, R.mipmap.banner_zhanw);
    }
}
