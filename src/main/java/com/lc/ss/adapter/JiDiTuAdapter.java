/*
 * Shows JiDiTu items as rows of an image and a title. The constructor registers JiDiTuHolder for
 * the type, the holder inflates item_jidi_tu, and load fills the row.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.ss.R;
import com.lc.ss.model.JiDiTu;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

/**
 * Shows base pictures. Each JiDiTu item becomes one JiDiTuHolder row with an image and a title.
 */
public class JiDiTuAdapter extends AppRecyclerAdapter {

    private Context context;

    public JiDiTuAdapter(Context context) {
        super(context);
        this.addItemHolder(JiDiTu.class, JiDiTuHolder.class);
    }

    public static class JiDiTuHolder extends AppRecyclerAdapter.ViewHolder<JiDiTu> {


        @BoundView(R.id.item_jidi_tu_img)
        private ImageView item_jidi_tu_img;
        @BoundView(R.id.item_jidi_tu_title)
        private TextView item_jidi_tu_title;


        public JiDiTuHolder(AppRecyclerAdapter adapter, Context context, View root) {
            super(adapter, context, root);
        }

        @Override
        public boolean reuse() {
            return true;
        }

        @Override
        public int resourceId() {
            return R.layout.item_jidi_tu;
        }

        @Override
        public void load(int pos, final JiDiTu jiDiTu) {

            // The picture path is appended to the shop host, with zhanw1 as placeholder. The image
            // view's listener set just below has an empty onClick, so taps on the image do
            // nothing.
            GlideLoader.getInstance().get(this ,"http://shop.example/"+ jiDiTu.picture, item_jidi_tu_img,R.mipmap.zhanw1);
            item_jidi_tu_title.setText(jiDiTu.title);
            item_jidi_tu_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }

    }
}
