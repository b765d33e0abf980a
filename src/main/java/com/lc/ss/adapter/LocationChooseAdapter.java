/*
 * Feeds an adapter-view list with map PoiItem results. getView inflates item_location_choose only
 * when no recycled view is given, scales it, and caches its child views in a ViewHolder tag for
 * reuse. Position 0 is drawn as the current location and every other position as an ordinary
 * choice. The list is held by reference, so the caller must notify the adapter after changing it.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.lc.ss.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class LocationChooseAdapter extends BaseAdapter {
    private List<PoiItem> poiItems=new ArrayList<>();
    private Context context;

    public LocationChooseAdapter(Context context,List<PoiItem> lists){
        this.context=context;
        this.poiItems=lists;
    }
    @Override
    public int getCount() {
        return poiItems.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself as an Integer, not the PoiItem. Callers that need the item
        // must index into their own list.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view==null){
            //如果没有缓存的view，就新建
            view= LayoutInflater.from(context).inflate(R.layout.item_location_choose,null);
            // Scaling runs only on a fresh inflate, since a recycled view was scaled when first
            // created.
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup)view);
            holder=new ViewHolder();
            holder.location_choose_dingwei = (ImageView) view.findViewById(R.id.location_choose_dingwei);
            holder.location_choose_dangqian = (TextView) view.findViewById(R.id.location_choose_dangqian);
            holder.location_choose_name =(TextView) view.findViewById(R.id.location_choose_name);
            holder.location_choose_address =(TextView) view.findViewById(R.id.location_choose_address);
            view.setTag(holder);//缓存
        }else{
            //复用
            holder=(ViewHolder) view.getTag();
        }
        // Both branches set the icon, the current-location tag, the name color and both texts,
        // because a recycled view may come from either kind of row. For example, the view first
        // used for position 0 may later show position 5; it must then hide the tag and turn gray
        // again.
        if(i==0){
            //当前位置
            holder.location_choose_dingwei.setImageResource(R.mipmap.diqu_1);
            holder.location_choose_dangqian.setVisibility(View.VISIBLE);
            holder.location_choose_name.setTextColor(context.getResources().getColor(R.color.main_color));
            // Title and snippet come straight from the PoiItem at this position.
            holder.location_choose_name.setText(poiItems.get(i).getTitle());
            holder.location_choose_address.setText(poiItems.get(i).getSnippet());
        }else{
            holder.location_choose_dingwei.setImageResource(R.mipmap.diqu);
            holder.location_choose_dangqian.setVisibility(View.GONE);
            holder.location_choose_name.setTextColor(context.getResources().getColor(R.color.gray_333));
            holder.location_choose_name.setText(poiItems.get(i).getTitle());
            holder.location_choose_address.setText(poiItems.get(i).getSnippet());

        }

        return view;
    }

    private class ViewHolder{
        private ImageView location_choose_dingwei;
        private TextView location_choose_dangqian;
        private TextView location_choose_name;
        private TextView location_choose_address;

    }
}
