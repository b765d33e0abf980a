// Stand-in for the AndroidPicker library (not served by any registry): one wheel of options.
package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

public class OptionPicker extends WheelPicker {

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    private final String[] items;
    private int selected;
    private WheelView wheel;
    private OnOptionPickListener listener;

    public OptionPicker(Activity activity, String[] items) {
        super(activity);
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        selected = index;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected List<WheelView> makeWheels() {
        wheel = newWheel();
        wheel.setItems(Arrays.asList(items), selected);
        wheel.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void onSelected(int index) {
                selected = index;
            }
        });
        return Collections.singletonList(wheel);
    }

    @Override
    protected void onSubmit() {
        if (listener != null && wheel.getSelectedIndex() >= 0) {
            listener.onOptionPicked(wheel.getSelectedIndex(), wheel.getSelectedItem());
        }
    }
}
