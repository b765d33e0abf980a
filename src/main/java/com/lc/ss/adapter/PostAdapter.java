/*
 * Drives a grid of picked image paths that ends with an "add" cell, capped at six cells. Cells
 * whose index falls inside the list show that image with a delete button calling
 * onDelete(position). The cell past the last image shows the plus image and calls onSelect. The
 * list is held by reference, so a subclass that changes it sees the change on the next redraw.
 */
package com.lc.ss.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lc.ss.R;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public abstract class PostAdapter extends BaseAdapter {
    public class ViewHolder {
        public ImageView adapter_post_image;
        public LinearLayout adapter_post_delete;

    }

    private Activity context;
    private List<String> list;

    public PostAdapter(Activity context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    // images plus one "add" slot, at most 6 cells
    @Override
    public int getCount() {
        // With 0 images there is 1 cell, the add slot. With 3 images there are 4 cells: 0 to 2
        // hold images and 3 is the add slot. With 6 or more images there are 6 cells, with no add
        // slot and only the first six images shown.
        int n;
        if (list.size() == 0) {
            n = 1;
        } else if (list.size() < 6) {
            n = list.size() + 1;
        } else {
            n = 6;
        }
        return n;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; callers read the path list themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is ignored, so no listener or
        // visibility state carries over from another cell.
        ViewHolder holder = new ViewHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.item_post, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
        holder.adapter_post_image = convertView.findViewById(R.id.adapter_post_image);
        holder.adapter_post_delete = convertView.findViewById(R.id.adapter_post_delete);
        convertView.setTag(holder);
        // Clears any click on the image first, so image cells react only through their delete
        // button.
        holder.adapter_post_image.setOnClickListener(null);
        // An index up to size − 1 is an image cell. With size 3, position 3 gives 2 >= 3, which is
        // false, so it becomes the add cell.
        if (list.size() != 0 && list.size() - 1 >= position) {
            // The path string is passed as is, with no host prefix, unlike the other adapters. The
            // plus image is passed as the resource.
            GlideLoader.getInstance().get(context, list.get(position), holder.adapter_post_image, R.mipmap.fabu_jiahao);
            holder.adapter_post_delete.setVisibility(View.VISIBLE);
            holder.adapter_post_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDelete(position);
                }
            });
        } else {
            holder.adapter_post_image.setImageResource(R.mipmap.fabu_jiahao);
            holder.adapter_post_delete.setVisibility(View.GONE);
            holder.adapter_post_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSelect();
                }
            });
        }
        return convertView;
    }

    public abstract void onClick(int position);

    public abstract void onDelete(int position);

    public abstract void onSelect();
}
