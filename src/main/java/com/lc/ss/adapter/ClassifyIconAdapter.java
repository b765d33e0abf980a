/*
 * Fills an AdapterView with goods category records from GetGoodType.Good, each row showing a
 * loaded picture and a title. getView recycles rows through a ViewHolder stored as the view tag.
 * Tapping a row opens GoodListActivity with that record's id and topTitle.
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
import com.lc.ss.conn.GetGoodType;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class ClassifyIconAdapter extends BaseAdapter {
    private Context context;
    private List<GetGoodType.Good> list;

    public ClassifyIconAdapter(Context context, List<GetGoodType.Good> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the record itself, while getItemId is just the position, so item ids follow
        // position rather than the record.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With a null parent the inflater ignores the root's layout params, and the scale helper
        // is applied once per newly inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.classify_icon_list_item, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.classify_icon_item_layout = (LinearLayout) convertView.findViewById(R.id.classify_icon_item_layout);
            holder.classify_icon_item_img = (ImageView) convertView.findViewById(R.id.classify_icon_item_img);
            holder.classify_icon_item_tv = (TextView) convertView.findViewById(R.id.classify_icon_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Picture and title are set on every bind because a reused row still shows the previous
        // record until they are overwritten. The picture path is appended to a fixed base address.
        GlideLoader.getInstance().get(context, "http://shop.example/" + list.get(position).picurl, holder.classify_icon_item_img, R.mipmap.zhanw1);
        holder.classify_icon_item_tv.setText(list.get(position).title);
        // The listener is replaced on each bind and captures this position. Its title extra comes
        // from topTitle, not from the title shown in the row.
        holder.classify_icon_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, GoodListActivity.class)
                        .putExtra("id", list.get(position).id)
                        .putExtra("title", list.get(position).topTitle)
                );
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private LinearLayout classify_icon_item_layout;
        private ImageView classify_icon_item_img;
        private TextView classify_icon_item_tv;
    }
}
