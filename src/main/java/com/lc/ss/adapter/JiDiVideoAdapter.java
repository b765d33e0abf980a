/*
 * Lists FarmVideo items as rows with a cover image, a title and a play area. The constructor
 * registers JiDiVideoHolder for FarmVideo, and load fills the row. Tapping the play area opens
 * BannerWebActivity with the video's title and address, so playback happens on that web screen
 * rather than in the row.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.R;
import com.lc.ss.activity.BannerWebActivity;
import com.lc.ss.model.FarmVideo;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

public class JiDiVideoAdapter extends AppRecyclerAdapter{

    private Context context;

    public JiDiVideoAdapter(Context context) {
        super(context);
        this.addItemHolder(FarmVideo.class, JiDiVideoHolder.class);
    }

    public static class JiDiVideoHolder extends AppRecyclerAdapter.ViewHolder<FarmVideo> {


        @BoundView(R.id.farm_item_img)
        private ImageView farm_item_img;
        @BoundView(R.id.farm_item_play_layout)
        private LinearLayout farm_item_play_layout;
        @BoundView(R.id.item_jidi_tu_title)
        private TextView item_jidi_tu_title;


        public JiDiVideoHolder(AppRecyclerAdapter adapter, Context context, View root) {
            super(adapter, context, root);
        }

        @Override
        public boolean reuse() {
            return true;
        }

        @Override
        public int resourceId() {
            return R.layout.item_jidi_video;
        }

        @Override
        public void load(int pos, final FarmVideo farmVideo) {

            // Uses the two-argument load, without the context and placeholder passed by the image
            // adapters.
            GlideLoader.getInstance().get( "http://shop.example/"+ farmVideo.picture, farm_item_img);
            item_jidi_tu_title.setText(farmVideo.title);
            // The title and linkurl extras use the same keys JianKangAdapter sends to the same
            // screen. Here linkurl carries video_address.
            farm_item_play_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, BannerWebActivity.class)
                            .putExtra("title", farmVideo.title).putExtra("linkurl", farmVideo.video_address));
                }
            });

        }

    }
}
