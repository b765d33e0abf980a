/*
 * Renders GetRateList.Comment reviews as rows with a circular avatar, a name or an anonymous
 * label, a formatted post time, the text, a rating label and a nested image grid. Rows follow the
 * inflate-once, tag-the-holder recycling pattern. Each bind rewrites every field and gives the
 * MyGridview a fresh EvaluateIconAdapter built from that comment's own list.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.conn.GetRateList;
import com.lc.ss.widget.MyGridview;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.glide.transformations.CropCircleTransformation;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class GoodEvaluateAdapter extends BaseAdapter {

    private Context context;
    private List<GetRateList.Comment> list;

    public GoodEvaluateAdapter(Context context, List<GetRateList.Comment> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            // A row is inflated and scaled only when the ListView has no recycled view to offer;
            // otherwise the cached holder is taken from the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.good_evaluate_list_item, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.evaluate_item_gridview = (MyGridview) convertView.findViewById(R.id.evaluate_item_gridview);
            holder.evaluate_item_icon = (ImageView) convertView.findViewById(R.id.evaluate_item_icon);
            holder.evaluate_item_name = (TextView) convertView.findViewById(R.id.evaluate_item_name);
            holder.evaluate_item_time = (TextView) convertView.findViewById(R.id.evaluate_item_time);
            holder.evaluate_item_type = (TextView) convertView.findViewById(R.id.evaluate_item_type);
            holder.evaluate_item_content = (TextView) convertView.findViewById(R.id.evaluate_item_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The avatar URL comes from the fixed prefix plus the comment's avatar path, and
        // CropCircleTransformation crops it to a circle; R.mipmap.wdl_x is passed as the image
        // resource.
        GlideLoader.getInstance().get(context,"http://img-server.example/"+list.get(position).avatar,
                holder.evaluate_item_icon,R.mipmap.wdl_x,new CropCircleTransformation(context));
        holder.evaluate_item_name.setText(list.get(position).username);
        // A hidden value of exactly "1" replaces the user name with the anonymous label; any other
        // value, such as "0", shows username. hidden must be non-null, since equals is called on
        // it.
        if (list.get(position).hidden.equals("1")){
            holder.evaluate_item_name.setText("匿名");
        }else {
            holder.evaluate_item_name.setText(list.get(position).username);
        }
        // posttime is converted by BaseApplication.stampToDateF before it is displayed.
        holder.evaluate_item_time.setText(BaseApplication.stampToDateF(list.get(position).posttime));
        holder.evaluate_item_content.setText(list.get(position).content);
        // Maps star to a label: 3 gives the good-review text and 2 the neutral one; every other
        // value, for example 1 or 5, falls through to the poor-review text.
        if (list.get(position).star==3){
            holder.evaluate_item_type.setText("好评");
        }else if (list.get(position).star==2){
            holder.evaluate_item_type.setText("中评");
        }else {
            holder.evaluate_item_type.setText("差评");
        }
        // A new nested adapter is built on each bind, so a recycled row never keeps the previous
        // comment's images.
        holder.evaluate_item_gridview.setAdapter(new EvaluateIconAdapter(context,list.get(position).list));
        return convertView;
    }

    private class ViewHolder {

        private MyGridview evaluate_item_gridview;
        private ImageView evaluate_item_icon;
        private TextView evaluate_item_name;
        private TextView evaluate_item_time;
        private TextView evaluate_item_type;
        private TextView evaluate_item_content;
    }
}
