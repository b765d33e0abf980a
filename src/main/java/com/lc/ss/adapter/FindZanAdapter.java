/*
 * Shows the avatars of users who liked a post as a small grid of round images, limited to the
 * first six likers. Cells are inflated once, scaled, and recycled through a ViewHolder in the view
 * tag. Each bind loads one avatar with a circular crop and the wdl_x placeholder.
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
import com.zcx.helper.glide.transformations.CropCircleTransformation;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class FindZanAdapter extends BaseAdapter{
    private Context context;
    private List<GetPostDetail.ZanIcon> zanIconList;

    public FindZanAdapter(Context context,List<GetPostDetail.ZanIcon> zanIconList) {
        this.context = context;
        this.zanIconList = zanIconList;
    }

    @Override
    public int getCount() {
        // Caps the cell count at six: ten likers give 6, four give 4 and none gives 0, so getView
        // and getItem only see positions 0 to 5.
        return zanIconList.size()<=6?zanIconList.size():6;
    }

    @Override
    public Object getItem(int position) {
        return zanIconList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.find_detial_zan_item, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.zab_item_icon = (ImageView) convertView.findViewById(R.id.zab_item_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // avatar is a relative path joined to the fixed host prefix.
        GlideLoader.getInstance().get(context, "http://app.example/" + zanIconList.get(position).avatar, holder.zab_item_icon, R.mipmap.wdl_x,new CropCircleTransformation(context));

        return convertView;
    }

    private class ViewHolder {
        private ImageView zab_item_icon;
    }
}
