/*
 * Feeds a list widget with one row per PreferenceLeft item, showing its title and drawing it as
 * selected or unselected according to its isCheck flag. The adapter keeps the caller's list by
 * reference, so changes to isCheck or to the list appear only when the widget rebinds its rows,
 * for example after notifyDataSetChanged. Rows are inflated once and then reused through a
 * ViewHolder stored in each row's tag.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.ss.R;
import com.lc.ss.model.PreferenceLeft;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class PreferenceLeftAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this empty list with its argument, and getCount, getItem and
     * getView all read it, so the argument must not be null.
     */
    private List<PreferenceLeft> list = new ArrayList<>();
    public PreferenceLeftAdapter(Context context,List<PreferenceLeft> list) {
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
        // The position doubles as the id, so an id stays tied to an item only while the list order
        // is unchanged.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means there is no recycled row, so the layout is inflated, scaled, and its
        // child views are looked up once and cached in the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_fenlei_left, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);

            viewHolder = new ViewHolder();
            viewHolder.item_left_layout = (RelativeLayout) view.findViewById(R.id.item_left_layout);
            viewHolder.item_left_title = (TextView) view.findViewById(R.id.item_left_title);
            viewHolder.item_left_bg = (TextView) view.findViewById(R.id.item_left_bg);
            viewHolder.item_leftline = (TextView) view.findViewById(R.id.item_leftline);
            viewHolder.item_rightline = (TextView) view.findViewById(R.id.item_rightline);
            view.setTag(viewHolder);
        } else {
            // A recycled row already carries its holder, so the findViewById lookups are skipped.
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.item_left_title.setText(list.get(position).title);
        // Both branches set every styled property because a recycled row may still show the other
        // state. For example, a row reused from a checked item would keep its gray background and
        // visible lines if the else branch did not reset them.
        if (list.get(position).isCheck) {
            viewHolder.item_left_layout.setBackgroundColor(context.getResources().getColor(R.color.gray_f4f4f4));
            viewHolder.item_left_title.setTextColor(context.getResources().getColor(R.color.gray_333));
            viewHolder.item_left_bg.setVisibility(View.VISIBLE);
            viewHolder.item_leftline.setVisibility(View.VISIBLE);
            viewHolder.item_rightline.setVisibility(View.VISIBLE);
        } else {
            viewHolder.item_left_layout.setBackgroundColor(context.getResources().getColor(R.color.white));
            viewHolder.item_left_title.setTextColor(context.getResources().getColor(R.color.gray_333));
            viewHolder.item_left_bg.setVisibility(View.INVISIBLE);
            viewHolder.item_leftline.setVisibility(View.INVISIBLE);
            viewHolder.item_rightline.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Caches the five child views of one row so that rebinding needs no lookups.
     */
    private class ViewHolder {
        private RelativeLayout item_left_layout;
        private TextView item_left_title;
        private TextView item_left_bg;
        private TextView item_leftline;
        private TextView item_rightline;
    }
}
