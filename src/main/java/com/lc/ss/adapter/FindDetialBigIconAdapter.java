/*
 * Shows a post's pictures one per cell. Each PostImg's relative path is joined to a fixed host
 * prefix and loaded through GlideLoader into the cell's ImageView. Cells are recycled through a
 * ViewHolder, and every bind reloads the image for its current position.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lc.ss.R;
import com.lc.ss.conn.GetPostDetail;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * The pictures of a post, each at full width under the text.
 */
public class FindDetialBigIconAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; changes the caller makes appear after notifyDataSetChanged.
     */
    private List<GetPostDetail.PostImg> list;

    public FindDetialBigIconAdapter(Context context, List<GetPostDetail.PostImg> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated, scaled and given a holder once. Later binds reuse the holder
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_find_detail_big_icon, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.item_find_detail_big_icon_img = (ImageView) convertView.findViewById(R.id.item_find_detail_big_icon_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // img is a path on the posts' host, like the avatars of the same screen.
        GlideLoader.getInstance().get(context, "http://app.example/" + list.get(position).img, holder.item_find_detail_big_icon_img, R.mipmap.zhanw2);
        return convertView;
    }

    private class ViewHolder {
        private ImageView item_find_detail_big_icon_img;
    }
}
