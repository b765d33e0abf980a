/*
 * Builds rows for PreferenceRight items, each with a remote thumbnail, a title and two buttons
 * whose look and action depend on the item's status string. Status "0" is neutral, "1" marks the
 * left (like) choice as active, and "2" marks the right (avoid) choice as active. A click passes
 * the item's id to one of three abstract callbacks, onLike, onDiet or onCancel, which a subclass
 * supplies. The adapter never changes status itself, so after a callback the subclass must update
 * the item and refresh the view.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.R;
import com.lc.ss.model.PreferenceRight;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public abstract class  PreferenceRightAdapter extends BaseAdapter {
    /**
     * Used for inflation, for colour lookups and for image loading.
     */
    private Context context;

    /**
     * Keeps the caller's list by reference, so later changes to it are seen on the next bind.
     */
    public PreferenceRightAdapter(Context context,List<PreferenceRight> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * This field is declared after the constructor, but Java runs field initializers before the
     * constructor body, so the list passed in still replaces this empty one.
     */
    private List<PreferenceRight> list = new ArrayList<>();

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
        // The position is returned as the id, so ids shift when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Inflates, scales and caches the child views only when no recycled row is supplied.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_preference_right, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);

            viewHolder = new ViewHolder();
            viewHolder.item_right_layout = (LinearLayout) view.findViewById(R.id.item_right_layout);
            viewHolder.item_right_img = (ImageView) view.findViewById(R.id.item_right_img);
            viewHolder.item_right_title = (TextView) view.findViewById(R.id.item_right_title);
            viewHolder.left_button = (TextView) view.findViewById(R.id.left_button);
            viewHolder.right_button = (TextView) view.findViewById(R.id.right_button);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The image URL is the fixed host prefix followed by the item's thumb path, with
        // R.mipmap.zhanw1 passed to the loader alongside the target view.
        GlideLoader.getInstance().get(context, "http://shop.example/"+list.get(position).thumb, viewHolder.item_right_img, R.mipmap.zhanw1);
        viewHolder.item_right_title.setText(list.get(position).title);
        // equals is called on status, so status must be non-null. A value other than "0", "1" or
        // "2" leaves both buttons styled as the recycled row last showed them. Status "0" shows
        // both buttons neutral.
        if (list.get(position).status.equals("0")) {
            viewHolder.left_button.setBackgroundResource(R.drawable.bg_circle_f4f4f4_dedede_20);
            viewHolder.left_button.setTextColor(context.getResources().getColor(R.color.gray_666));
            viewHolder.left_button.setText("喜好");
            viewHolder.right_button.setBackgroundResource(R.drawable.bg_circle_f4f4f4_dedede_20);
            viewHolder.right_button.setTextColor(context.getResources().getColor(R.color.gray_666));
            viewHolder.right_button.setText("忌口");
        } else if (list.get(position).status.equals("1")) {
            viewHolder.left_button.setBackgroundResource(R.drawable.bg_circle_main_color_20);
            viewHolder.left_button.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.left_button.setText("取消喜好");
            viewHolder.right_button.setBackgroundResource(R.drawable.bg_circle_f4f4f4_dedede_20);
            viewHolder.right_button.setTextColor(context.getResources().getColor(R.color.gray_666));
            viewHolder.right_button.setText("忌口");
        } else if (list.get(position).status.equals("2")) {
            viewHolder.left_button.setBackgroundResource(R.drawable.bg_circle_f4f4f4_dedede_20);
            viewHolder.left_button.setTextColor(context.getResources().getColor(R.color.gray_666));
            viewHolder.left_button.setText("喜好");
            viewHolder.right_button.setBackgroundResource(R.drawable.bg_circle_main_color_20);
            viewHolder.right_button.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.right_button.setText("取消忌口");
        }

        // The listener is replaced on every bind, so a recycled row acts on its current position.
        // Status "0" or "2" leads to onLike, which means switching from avoid to like goes
        // straight through onLike. Status "1" leads to onCancel.
        viewHolder.left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status is read when the click happens, not when the row is bound, so the action
                // follows the list's current data even if the row has not been redrawn yet.
                if (list.get(position).status.equals("0")) {
                    onLike(list.get(position).id);
                } else if (list.get(position).status.equals("1")) {
                    onCancel(list.get(position).id);
                } else if (list.get(position).status.equals("2")) {
                    onLike(list.get(position).id);
                }
            }
        });
        // For the right button, status "0" or "1" leads to onDiet and status "2" leads to
        // onCancel.
        viewHolder.right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list.get(position).status.equals("0")) {
                    onDiet(list.get(position).id);
                } else if (list.get(position).status.equals("1")) {
                    onDiet(list.get(position).id);
                } else if (list.get(position).status.equals("2")) {
                    onCancel(list.get(position).id);
                }
            }
        });
        viewHolder.item_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        return view;
    }

    /**
     * Hooks implemented by a subclass. Each receives the id of the clicked item.
     */
    public abstract void onLike(String id);
    public abstract void onDiet(String id);
    public abstract void onCancel(String id);

    private class ViewHolder {
        private LinearLayout item_right_layout;
        private ImageView item_right_img;
        private TextView item_right_title;
        private TextView left_button;
        private TextView right_button;
    }
}
