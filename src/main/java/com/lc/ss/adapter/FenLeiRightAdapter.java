/*
 * Feeds the right pane of the category screen. Each cell shows a sub-category picture and title,
 * and tapping a cell opens GoodListActivity for that sub-category. Cells are inflated once,
 * scaled, and recycled via a ViewHolder in the view tag. Image, title and click listener are set
 * anew on every bind.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.R;
import com.lc.ss.activity.GoodListActivity;
import com.lc.ss.model.FenLeiRight;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class FenLeiRightAdapter extends BaseAdapter {

    private List<FenLeiRight> list = new ArrayList<>();
    private Context context;

    public FenLeiRightAdapter(Context context, List<FenLeiRight> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fenlei_right, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.item_right_layout = (LinearLayout) convertView.findViewById(R.id.item_right_layout);
            holder.item_right_img = (ImageView) convertView.findViewById(R.id.item_right_img);
            holder.item_right_title = (TextView) convertView.findViewById(R.id.item_right_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // picurl is a relative path appended to the fixed host prefix, and zhanw1 is passed as the
        // placeholder image.
        GlideLoader.getInstance().get(context, "http://app.example/" + list.get(position).picurl, holder.item_right_img,R.mipmap.zhanw1);
        holder.item_right_title.setText(list.get(position).title);

        // A new listener is set on every bind and replaces the one left by the row's previous
        // position, so a recycled cell always opens its current entry.
        holder.item_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras are "id", carrying two_id, and "title", carrying leftName: the name
                // stored on the entry, not the title shown in the cell.
                context.startActivity(new Intent(context,GoodListActivity.class).putExtra("id",list.get(position).two_id).putExtra("title",list.get(position).leftName));
            }
        });

        return convertView;
    }

    private class ViewHolder {
        private LinearLayout item_right_layout;
        private ImageView item_right_img;
        private TextView item_right_title;
    }
}
