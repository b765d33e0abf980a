/*
 * Shows an auto-scrolling carousel of GoodBanner items on top of ViewFlowAdvert. The base adapter
 * calls createView to inflate a page, then loadView to fill that page with one item's image and a
 * click handler. The click handler passes the bound item to the listener stored by
 * setOnItemClickListener. indicatorLayout sets the dot size and spacing through the screen-scaling
 * helper.
 */
package com.lc.ss.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lc.ss.R;
import com.lc.ss.model.GoodBanner;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class GoodBannerView extends ViewFlowAdvert<GoodBanner> {
    private LayoutInflater layoutInflater;
    private Context context;
    public GoodBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected View loadView(View view, final GoodBanner banner) {
        ImageView banner_img = (ImageView) view.findViewById(R.id.banner_img);
        // The image URL is the fixed host followed by banner.img. R.mipmap.banner_zhanw is passed
        // as the last argument for the loader to use.
        GlideLoader.getInstance().get(context, "http://banner-host.example/"+banner.img, banner_img, R.mipmap.banner_zhanw);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read when the click happens, not when the page is bound. A
                // listener set after pages exist still receives clicks, and while it is null,
                // clicks are ignored.
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(banner);
                }
            }
        });
        return view;
    }

    @Override
    protected View createView() {
        // With a null parent, the layout params on the layout's root element are not applied.
        return layoutInflater.inflate(R.layout.home_banner_layout,null);
    }

    @Override
    protected View indicatorLayout(CircleFlowIndicator circleFlowIndicator) {
        // The ViewFlowAdvert constructor calls this method during super(...), before context and
        // layoutInflater are assigned. It must therefore rely only on its argument and the scaling
        // singleton.
        circleFlowIndicator.setRadius(ScaleScreenHelperFactory.getInstance().getWidthHeight(9));
        circleFlowIndicator.setCircleSeparation(ScaleScreenHelperFactory.getInstance().getWidthHeight(27));
        return circleFlowIndicator;
    }

    private OnItemClickListener onItemClickListener ;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener{
        void onItemClick(GoodBanner banner);
    }
}
