/*
 * Wraps a single-column OptionPicker wheel over a list of strings and hands the chosen string to a
 * subclass through setCarType. The picker is built and styled on the first show, then reused on
 * every later show, keeping its items and listener.
 */
package com.lc.ss.view;

import android.app.Activity;
import android.content.Context;

import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.lc.ss.R;

import java.util.ArrayList;
import java.util.List;

public abstract class DeliveryTimePicker {

    private Context context;
    private OptionPicker picker;
    private List<String> list = new ArrayList<>();
    private String[] items;

    public DeliveryTimePicker(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }
    /**
     * Copies the list into the array the picker takes. This runs only when the picker is first
     * built, so changes to the list after that are not shown.
     */
    public void setData(){
        items = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            items[i] = list.get(i).toString();
        }
    }
    public void show(){
        if (picker == null) {
            setData();
            // The context is cast to Activity, so any other kind of Context throws
            // ClassCastException here.
            picker = new OptionPicker((Activity) context, items);
            picker.setOffset(1);
            picker.setSelectedIndex(0);
            picker.setTopBackgroundColor(context.getResources().getColor(R.color.white));
            picker.setBackgroundColor(context.getResources().getColor(R.color.white));
            picker.setCancelTextColor(context.getResources().getColor(R.color.main_color));
            picker.setSubmitTextColor(context.getResources().getColor(R.color.gray_333));
            picker.setTextColor(context.getResources().getColor(R.color.gray_333));
            picker.setSubmitText("确定");
            picker.setTitleTextSize(16);
            picker.setTextSize(16);
            picker.setCycleDisable(true);
            WheelView.LineConfig config = new WheelView.LineConfig();
            config.setColor(context.getResources().getColor(R.color.gray_dedede));//线颜色
            picker.setLineConfig(config);
            picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                @Override
                public void onOptionPicked(int index, String item) {
                    // The picked string is trimmed before the subclass receives it, then the
                    // dialog is closed.
                    setCarType(item.trim());
                    picker.dismiss();
                }
            });

            picker.show();
        } else {
            picker.show();
        }
    }
    protected abstract void setCarType(String item);

}
