/*
 * Abstract dialog that offers two payment rows plus left and right buttons. Tapping a row stores 1
 * for the weixin row or 2 for the zhifubao row in the static BaseApplication.payType. The tap also
 * swaps the two check images so the tapped row shows chongzhi_xuanzhong. There is no trailing
 * dismiss in onClick, so only the close button closes the dialog, and row taps or the left and
 * right buttons leave it open.
 */
package com.lc.ss.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

/**
 * 说明：选择支付方式的dialog
 */

public abstract class PaymentMethodDialog extends BaseDialog implements View.OnClickListener{

    private TextView dialog_cancel;//默认的x按钮
    private TextView dialog_left_tv;//默认左边的提示语
    private TextView dialog_right_tv;//默认的提示语，右边

    private RelativeLayout dialog_weixin_layout;//微信支付
    private ImageView dialog_weixin_img;
    private RelativeLayout dialog_zhifubao_layout;//支付宝支付
    private ImageView dialog_zhifubao_img;

    /**
     * The constructor writes neither payType nor the check images. payType keeps any value set
     * earlier, while the images start as the layout defines them.
     */
    public PaymentMethodDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_payment_method);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) getWindow().getDecorView());
        initView();
    }

    private void initView() {
        dialog_left_tv = (TextView) findViewById(R.id.dialog_left_tv);
        dialog_left_tv.setOnClickListener(this);
        dialog_right_tv = (TextView) findViewById(R.id.dialog_right_tv);
        dialog_right_tv.setOnClickListener(this);
        dialog_cancel = (TextView) findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(this);

        dialog_weixin_img = (ImageView) findViewById(R.id.dialog_weixin_img);
        dialog_zhifubao_img = (ImageView) findViewById(R.id.dialog_zhifubao_img);

        dialog_weixin_layout = (RelativeLayout) findViewById(R.id.dialog_weixin_layout);
        dialog_weixin_layout.setOnClickListener(this);
        dialog_zhifubao_layout = (RelativeLayout) findViewById(R.id.dialog_zhifubao_layout);
        dialog_zhifubao_layout.setOnClickListener(this);

    }

    public void setLeftText(String left) {
        if (dialog_left_tv != null) {
            dialog_left_tv.setText(left);
        }
    }

    public void setRightText(String right) {
        if (dialog_right_tv != null) {
            dialog_right_tv.setText(right);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel:
                dismiss();
                break;
            case R.id.dialog_left_tv:
                onLeft();
                break;
            case R.id.dialog_right_tv:
                onRight();
                break;
            case R.id.dialog_weixin_layout://微信
                // Because the field is static, the choice outlives this dialog and is shared by
                // all instances. Whatever reads BaseApplication.payType sees the row tapped last
                // in any of them.
                BaseApplication.payType = 1;
                // Both images are set on each tap, so after any row tap exactly one row looks
                // selected, whatever the layout started with.
                dialog_weixin_img.setImageResource(R.mipmap.chongzhi_xuanzhong);
                dialog_zhifubao_img.setImageResource(R.mipmap.chongzhi_weixuanzhong);
                break;
            case R.id.dialog_zhifubao_layout://支付宝
                BaseApplication.payType = 2;
                dialog_weixin_img.setImageResource(R.mipmap.chongzhi_weixuanzhong);
                dialog_zhifubao_img.setImageResource(R.mipmap.chongzhi_xuanzhong);
                break;
            default:
                break;
        }

    }


    /**
     * Called on a left-button tap while the dialog stays open. The subclass decides whether to
     * dismiss.
     */
    protected abstract void onLeft();

    protected abstract void onRight();
}
