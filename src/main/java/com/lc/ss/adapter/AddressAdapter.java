/*
 * Binds a list of GetMyAddrs.DataList address records to item_address rows for a BaseAdapter and
 * leaves two row actions to a subclass. getView reuses rows through a ViewHolder kept as the view
 * tag. It fills in the name, the phone and the joined address text, and chooses the default-marker
 * look from address_type. Tapping the edit area sets the shared BaseApplication.ADDR to "2" and
 * starts AddAddressActivity with the row's fields as extras. Tapping the moren area calls onMoren,
 * and tapping the row layout calls onChangeAddr, each with the row position.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.activity.AddAddressActivity;
import com.lc.ss.conn.GetMyAddrs;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public abstract class AddressAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor stores the caller's list reference as is, and getCount and every bind read
     * it live, so the owner must call notifyDataSetChanged after changing it.
     */
    private List<GetMyAddrs.DataList> list;

    public AddressAdapter(Context context, List<GetMyAddrs.DataList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered, so the scale helper runs once
        // per inflated row rather than on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.item_address_name = (TextView) convertView.findViewById(R.id.item_address_name);
            holder.item_address_phone = (TextView) convertView.findViewById(R.id.item_address_phone);
            holder.item_address_default = (TextView) convertView.findViewById(R.id.item_address_default);
            holder.item_address_info = (TextView) convertView.findViewById(R.id.item_address_info);
            holder.item_address_edit = (LinearLayout) convertView.findViewById(R.id.item_address_edit);
            holder.item_address_dian = (ImageView) convertView.findViewById(R.id.item_address_dian);
            holder.item_address_dian_tv = (TextView) convertView.findViewById(R.id.item_address_dian_tv);
            holder.item_address_moren = (LinearLayout) convertView.findViewById(R.id.item_address_moren);
            holder.item_address_layout = (RelativeLayout) convertView.findViewById(R.id.item_address_layout);
            // Storing the holder as the tag lets the else branch get the looked-up views back
            // without calling findViewById again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.item_address_name.setText(list.get(position).name);
        holder.item_address_phone.setText(list.get(position).mobile);
        // A new listener is set on every bind because the row view is reused, and it captures the
        // final position of the row bound last.
        holder.item_address_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared flag is set before the activity starts. The extras send county under
                // the key "area", address under "xiangqing" and address_id under "id".
                BaseApplication.ADDR = "2";
                context.startActivity(new Intent(context, AddAddressActivity.class)
                        .putExtra("name", list.get(position).name)
                        .putExtra("tel", list.get(position).mobile)
                        .putExtra("province", list.get(position).province)
                        .putExtra("city", list.get(position).city)
                        .putExtra("area", list.get(position).county)
                        .putExtra("xiangqing", list.get(position).address)
                        .putExtra("id", list.get(position).address_id)
                );
            }
        });
        // address_type "2" shows the unselected marker and hides item_address_default. Any other
        // value, including empty, shows the row as the default, and a null address_type throws
        // here.
        if (list.get(position).address_type.equals("2")) {
            // INVISIBLE rather than GONE keeps the label's space, so rows keep the same layout
            // whether or not they are the default.
            holder.item_address_default.setVisibility(View.INVISIBLE);
            holder.item_address_dian.setImageResource(R.mipmap.chongzhi_weixuanzhong);
            holder.item_address_dian_tv.setText("设为默认地址");
        } else {
            holder.item_address_default.setVisibility(View.VISIBLE);
            holder.item_address_dian.setImageResource(R.mipmap.chongzhi_xuanzhong);
            holder.item_address_dian_tv.setText("默认地址");
        }
        holder.item_address_moren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoren(position);
            }
        });
        holder.item_address_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangeAddr(position);
            }
        });
        // The four parts are joined with no separator, so province "A", city "B", county "C" and
        // address "12 Road" show "ABC12 Road". A null part appears as the text "null".
        holder.item_address_info.setText(list.get(position).province + list.get(position).city + list.get(position).county + list.get(position).address);
        return convertView;
    }

    private class ViewHolder {
        private TextView item_address_name;
        private TextView item_address_phone;
        private TextView item_address_default;
        private TextView item_address_info;
        private LinearLayout item_address_edit;
        private ImageView item_address_dian;
        private TextView item_address_dian_tv;
        private LinearLayout item_address_moren;
        private RelativeLayout item_address_layout;
    }

    /**
     * Called with the adapter position when the moren area is tapped. The subclass decides what
     * happens, and the adapter changes no data itself.
     */
    public abstract void onMoren(int position);

    /**
     * Called with the adapter position when the whole row layout is tapped, separately from the
     * edit area.
     */
    public abstract void onChangeAddr(int position);
}
