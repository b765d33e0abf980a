/*
 * Shows a comment's chosen photo paths plus a trailing add cell, capped at six cells, and passes
 * picking and deletion to the subclass through two abstract callbacks. The path list is shared
 * with the caller and is changed in place when a photo is deleted. A cell's role depends on its
 * position compared with the list size, and listeners are rebound each time because cells are
 * recycled between the two roles.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.ss.R;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * The photos of one comment (local paths), then an "add" cell while there are fewer than 6.
 * The add cell calls onPhoto; a photo's delete mark removes it and calls onItemClickListener
 * with the paths left.
 */
public abstract class CommentAdapter extends BaseAdapter {

    /**
     * Cap on cells shown; once six photos are chosen the add cell is dropped.
     */
    private static final int MAX = 6;

    private Context context;
    private List<String> list;

    public CommentAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // E.g. 0 photos gives 1 cell (only add), 5 gives 6 (five photos plus add), and 6 gives 6
        // with no add cell. A list longer than six still shows only its first six.
        return list.size() < MAX ? list.size() + 1 : MAX;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no path, so its item is null.
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_photo, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.item_comment_photo_img = (ImageView) convertView.findViewById(R.id.item_comment_photo_img);
            holder.item_comment_photo_delete = (TextView) convertView.findViewById(R.id.item_comment_photo_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Positions below the list size are photos; the one just past the end is the add cell.
        if (position < list.size()) {
            GlideLoader.getInstance().get(context, list.get(position), holder.item_comment_photo_img, R.mipmap.zhanw1);
            // Removes the add listener that a recycled add cell may still carry, so tapping a
            // photo does nothing.
            holder.item_comment_photo_img.setOnClickListener(null);
            holder.item_comment_photo_delete.setVisibility(View.VISIBLE);
            holder.item_comment_photo_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the position captured at bind time. notifyDataSetChanged then
                    // rebinds every cell, so each delete mark gets its new position before the
                    // next tap.
                    list.remove(position);
                    notifyDataSetChanged();
                    // The callback gets the same list object, now one shorter.
                    onItemClickListener(list);
                }
            });
        } else {
            // GONE hides the delete mark, so it cannot be tapped on the add cell.
            holder.item_comment_photo_img.setImageResource(R.mipmap.fabu_jiahao);
            holder.item_comment_photo_delete.setVisibility(View.GONE);
            holder.item_comment_photo_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPhoto();
                }
            });
        }
        return convertView;
    }

    public abstract void onPhoto();

    /**
     * Called after a deletion, with the list already shortened and the grid already refreshed.
     */
    public abstract void onItemClickListener(List<String> pathLists);

    private class ViewHolder {
        private ImageView item_comment_photo_img;
        private TextView item_comment_photo_delete;
    }
}
