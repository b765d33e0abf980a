// Stand-in for the AndroidPicker library (not served by any registry): two or three linked wheels
// whose lists come from a DataProvider; changing a wheel reloads the ones after it.
package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

public class LinkagePicker extends WheelPicker {

    public interface DataProvider {
        boolean isOnlyTwo();

        List<String> provideFirstData();

        List<String> provideSecondData(int firstIndex);

        List<String> provideThirdData(int firstIndex, int secondIndex);
    }

    public interface OnStringPickListener {
        void onPicked(String first, String second, String third);
    }

    private final DataProvider provider;
    private int firstIndex, secondIndex;
    private WheelView first, second, third;
    private OnStringPickListener listener;

    public LinkagePicker(Activity activity, DataProvider provider) {
        super(activity);
        this.provider = provider;
    }

    public void setSelectedIndex(int firstIndex, int secondIndex) {
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
    }

    public void setOnStringPickListener(OnStringPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected List<WheelView> makeWheels() {
        List<WheelView> wheels = new ArrayList<>();
        first = newWheel();
        second = newWheel();
        third = provider.isOnlyTwo() ? null : newWheel();
        wheels.add(first);
        wheels.add(second);
        if (third != null) {
            wheels.add(third);
        }
        first.setItems(provider.provideFirstData(), firstIndex);
        second.setItems(provider.provideSecondData(first.getSelectedIndex()), secondIndex);
        fillThird();
        first.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void onSelected(int index) {
                second.setItems(provider.provideSecondData(index), 0);
                fillThird();
            }
        });
        second.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void onSelected(int index) {
                fillThird();
            }
        });
        return wheels;
    }

    private void fillThird() {
        if (third != null) {
            third.setItems(provider.provideThirdData(first.getSelectedIndex(), second.getSelectedIndex()), 0);
        }
    }

    @Override
    protected void onSubmit() {
        firstIndex = first.getSelectedIndex();
        secondIndex = second.getSelectedIndex();
        if (listener != null) {
            listener.onPicked(first.getSelectedItem(), second.getSelectedItem(),
                    third == null ? null : third.getSelectedItem());
        }
    }
}
