/*
 * Shows shopping-cart Car entries in a RecyclerView and sends row actions to the static
 * CarFragment.shopCar. Each row is bound through the abstract ViewHolder.load, which ViewHolderOne
 * implements by filling in the image, title, type, price and a count capped at 999, then setting
 * listeners. The check toggle flips car.isCheck in place and asks shopCar to recount. Plus, minus
 * and delete pass car.position rather than the adapter position, and each call is skipped while
 * shopCar is null. Tapping the detail area opens GoodDetailActivity with an id and type chosen
 * from isseckill.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.R;
import com.lc.ss.activity.GoodDetailActivity;
import com.lc.ss.fragment.CarFragment;
import com.lc.ss.model.Car;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.text.DecimalFormat;
import java.util.List;

public class CarAdapter extends RecyclerView.Adapter<CarAdapter.ViewHolder> {

    private Context context;
    private List<Car> list;

    public CarAdapter(Context context, List<Car> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one view type, so viewType is ignored. Inflating with parent and false takes
        // layout params from the RecyclerView without attaching the view. The adapter's context is
        // handed to the holder for image loading and starting activities.
        return new ViewHolderOne(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.car_list_item, parent, false)), context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.load(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up each row's views once in the constructor, so load only sets values and listeners.
     */
    private class ViewHolderOne extends ViewHolder {
        private Context context;
        private LinearLayout car_item_check_layout;
        private ImageView car_item_check_img;
        private ImageView car_item_icon;
        private TextView car_item_title;
        private TextView car_item_type;
        private TextView car_item_money;
        private TextView car_item_count;
        private LinearLayout car_item_jia_layout;
        private LinearLayout car_item_jian_layout;
        private LinearLayout car_item_delete_layout;
        private LinearLayout item_go_detail;
        private ImageView car_item_miaosha;

        public ViewHolderOne(View convertView, Context context) {
            super(convertView);
            this.context = context;
            car_item_check_layout = (LinearLayout) convertView.findViewById(R.id.car_item_check_layout);
            car_item_check_img = (ImageView) convertView.findViewById(R.id.car_item_check_img);
            car_item_icon = (ImageView) convertView.findViewById(R.id.car_item_icon);
            car_item_title = (TextView) convertView.findViewById(R.id.car_item_title);
            car_item_type = (TextView) convertView.findViewById(R.id.car_item_type);
            car_item_money = (TextView) convertView.findViewById(R.id.car_item_money);
            car_item_count = (TextView) convertView.findViewById(R.id.car_item_count);
            car_item_jia_layout = (LinearLayout) convertView.findViewById(R.id.car_item_jia_layout);
            car_item_jian_layout = (LinearLayout) convertView.findViewById(R.id.car_item_jian_layout);
            car_item_delete_layout = (LinearLayout) convertView.findViewById(R.id.car_item_delete_layout);
            item_go_detail = (LinearLayout) convertView.findViewById(R.id.item_go_detail);
            car_item_miaosha = (ImageView) convertView.findViewById(R.id.car_item_miaosha);
        }

        @Override
        public void load(final Car car) {
            // The picture path is appended to a fixed base address, and zhanw1 is the placeholder
            // handed to the loader.
            GlideLoader.getInstance().get(context, "http://shop.example/" + car.picurl, car_item_icon, R.mipmap.zhanw1);
            car_item_title.setText(car.title);
            car_item_type.setText(car.typename);
            // The pattern gives at least one integer digit and exactly two decimals. For example,
            // 5.5 shows "5.50", and 0.125 shows "0.12" under DecimalFormat's default half-even
            // rounding.
            DecimalFormat df = new DecimalFormat("######0.00");
            car_item_money.setText(df.format(car.price));
            // Counts of 999 or more show as "999", but car.num keeps its real value and the plus
            // and minus handlers still start from it.
            if (car.num < 999) {
                car_item_count.setText(car.num + "");
            } else {
                car_item_count.setText("999");
            }
            // isseckill 0 hides the marker, and any other value shows it.
            if (car.isseckill == 0) {
                car_item_miaosha.setVisibility(View.INVISIBLE);
            } else {
                car_item_miaosha.setVisibility(View.VISIBLE);
            }
            // The check image is set on every bind because holders are reused across rows with
            // different check states.
            if (car.isCheck) {
                car_item_check_img.setImageResource(R.mipmap.chongzhi_xuanzhong);
            } else {
                car_item_check_img.setImageResource(R.mipmap.chongzhi_weixuanzhong);
            }
            car_item_check_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model is changed in place so the state survives recycling, and the image
                    // is updated here directly instead of waiting for a rebind.
                    if (car.isCheck) {
                        car_item_check_img.setImageResource(R.mipmap.chongzhi_weixuanzhong);
                        car.isCheck = false;
                    } else {
                        car_item_check_img.setImageResource(R.mipmap.chongzhi_xuanzhong);
                        car.isCheck = true;
                    }
                    if (CarFragment.shopCar != null) {
                        CarFragment.shopCar.checkTotal();
                    }
                }
            });
            car_item_jia_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter does not change car.num itself. It asks shopCar.jiajianHao for
                    // the new count at car.position, so num 3 asks for 4.
                    int count = car.num;
                    if (CarFragment.shopCar != null) {
                        CarFragment.shopCar.jiajianHao(car.position, count + 1);
                    }
                }
            });
            car_item_jian_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int count = car.num;
                    // Decrease asks for count - 1 only while that stays above zero, so a count of
                    // 1 never asks for 0. Otherwise it just rewrites the shown text with the
                    // current num.
                    if (count - 1 > 0) {
                        if (CarFragment.shopCar != null) {
                            CarFragment.shopCar.jiajianHao(car.position, count - 1);
                        }
                    } else {
                        car_item_count.setText(car.num + "");
                    }
                }
            });
            car_item_delete_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CarFragment.shopCar != null) {
                        // Delete passes both the record id and car.position, and removing the row
                        // from the list is left to shopCar.
                        CarFragment.shopCar.delete(car.id, car.position);
                    }
                }
            });
            item_go_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String gid;
                    int type;
                    // isseckill 1 opens seckillgood_id with type 0, and every other value opens
                    // gid with type 1.
                    if (car.isseckill == 1) {
                        gid = car.seckillgood_id;
                        type = 0;
                    } else {
                        gid = car.gid;
                        type = 1;
                    }
                    context.startActivity(new Intent(context, GoodDetailActivity.class)
                            .putExtra("id", gid)
                            .putExtra("type", type)
                    );
                }
            });
        }
    }

    /**
     * Base holder type, so onBindViewHolder only has to call load with the Car. ViewHolderOne
     * supplies the row logic.
     */
    public static abstract class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void load(Car data);
    }
}
