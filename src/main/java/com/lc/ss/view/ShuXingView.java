/*
 * A HotLayout of Type entries that renders each entry as a chip showing its title. Each chip is
 * styled by the entry's isCheck flag: the main_color drawable and text colour when checked, the
 * dedede drawable and gray_999 text otherwise.
 */
package com.lc.ss.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.R;
import com.lc.ss.model.Type;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class ShuXingView extends HotLayout<Type> {

    private TextView name;
    private Context context;
    private LayoutInflater layoutInflater;

    public ShuXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected int selectImgYes() {
        return R.drawable.shape_white_main_color;
    }

    @Override
    protected int selectImgNo() {
        return R.drawable.shape_white_dedede;
    }

    @Override
    protected int selectColorYes() {
        return getResources().getColor(R.color.main_color);
    }

    @Override
    protected int selectColorNo() {
        return getResources().getColor(R.color.gray_999);
    }

    @Override
    protected View getView(Type data) {
        // Inflated without a parent, so the root's own layout params are dropped and the
        // wrap-content size with 12-unit side and bottom margins is set by hand. The chip is first
        // passed through the screen-scaling helper.
        View chip = layoutInflater.inflate(R.layout.item_shuxing, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) chip);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 12;
        params.rightMargin = 12;
        params.bottomMargin = 12;
        params.topMargin = 0;
        chip.setLayoutParams(params);
        // name is overwritten on every call, so it refers only to the most recently built chip.
        name = (TextView) chip.findViewById(R.id.item_shuxing_title);
        name.setText(data.title);
        return chip;
    }

    @Override
    protected void selectView(View view, TextView tv, Type data) {
        // Only isCheck decides the style, and the given view and TextView are restyled in place on
        // each call.
        if (data.isCheck) {
            view.setBackgroundResource(selectImgYes());
            tv.setTextColor(selectColorYes());
        } else {
            view.setBackgroundResource(selectImgNo());
            tv.setTextColor(selectColorNo());
        }
    }

}
