/*
 * Lists JianKangItem entries as rows with an image, a title and a play area. The constructor
 * registers JianKangHolder for the type, and the holder inflates item_jiankang_jiangzuo. Tapping
 * the play area opens BannerWebActivity with the entry's title and its url as the link.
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
import com.lc.ss.model.JianKangItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

public class JianKangAdapter extends AppRecyclerAdapter {
    private Context context;

    public JianKangAdapter(Context context) {
        super(context);
        this.addItemHolder(JianKangItem.class, JianKangHolder.class);
    }

    public static class JianKangHolder extends AppRecyclerAdapter.ViewHolder<JianKangItem> {


        @BoundView(R.id.item_jiankang_img)
        private ImageView item_jiankang_img;
        @BoundView(R.id.item_jiankang_title)
        private TextView item_jiankang_title;
        @BoundView(R.id.item_jiankang_play_layout)
        private LinearLayout item_jiankang_play_layout;

        public JianKangHolder(AppRecyclerAdapter adapter, Context context, View root) {
            super(adapter, context, root);
        }

        @Override
        public boolean reuse() {
            return true;
        }

        @Override
        public int resourceId() {
            return R.layout.item_jiankang_jiangzuo;
        }

        @Override
        public void load(int pos, final JianKangItem jianKangItem) {

            // Loads the picture from the shop host with the two-argument call, so no placeholder
            // is set.
            GlideLoader.getInstance().get("http://shop.example/"+ jianKangItem.picture, item_jiankang_img);
            item_jiankang_title.setText(jianKangItem.title);

            // The listener is replaced on each bind, so a recycled row opens the entry it
            // currently shows.
            item_jiankang_play_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, BannerWebActivity.class)
                            .putExtra("title", jianKangItem.title).putExtra("linkurl", jianKangItem.url));
                }
            });
        }

    }

}
