/*
 * Lists TypeTop attribute groups, binding each one to a ShuXingView of its Type values. Clicking a
 * value clears isCheck across that group's list, checks the clicked Type and then calls the
 * subclass hook. After any click, exactly the clicked value is checked within its group, and other
 * groups are left as they were.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lc.ss.R;
import com.lc.ss.model.Type;
import com.lc.ss.model.TypeTop;
import com.lc.ss.view.HotLayout;
import com.lc.ss.view.ShuXingView;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * Shows attribute groups, each a title with selectable values. Subclasses react to a selection
 * through onSelectionChange.
 */
public abstract class GoodTypeAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is held by reference, so isCheck changes made by clicks stay on the
     * caller's Type objects.
     */
    private List<TypeTop> list;

    public GoodTypeAdapter(Context context, List<TypeTop> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // A new row is inflated on every call and convertView is never reused, so no row can carry
        // another group's listener or values.
        View view = LayoutInflater.from(context).inflate(R.layout.good_type_list_item, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        ViewHolder  holder = new ViewHolder();
        holder.item_top_tv = (TextView) view.findViewById(R.id.item_top_tv);
        holder.good_type_item_shuxing = (ShuXingView) view.findViewById(R.id.good_type_item_shuxing);

        // The group's own Type list is passed to the attribute view, and its title goes into the
        // header text.
        holder.good_type_item_shuxing.setItemlist(list.get(position).list);
        holder.item_top_tv.setText(list.get(position).title);

        holder.good_type_item_shuxing.setOnItemClickListener(new HotLayout.OnItemClickListener<Type>() {
            @Override
            public void onItemClick(View v, boolean isClick, Type type) {
                // Only this group's values are cleared. For example, with A checked, clicking B
                // sets A false and B true, and then the hook runs once.
                for (int i = 0; i < list.get(position).list.size(); i++) {
                    list.get(position).list.get(i).isCheck=false;
                }
                type.isCheck=true;
                onSelectionChange();
            }
        });


        return view;
    }
    protected abstract void onSelectionChange();
    private class ViewHolder {
        private TextView item_top_tv;
        private ShuXingView good_type_item_shuxing;
    }
}
