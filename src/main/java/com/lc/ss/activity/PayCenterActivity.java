/*
 * Shows a payment-method chooser with three rows and a back button. Tapping a row marks its icon
 * as selected and clears the other two. No field records the choice and nothing is sent or
 * returned to the caller, so the selection exists only in the icons.
 */
package com.lc.ss.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.ss.R;
import com.zcx.helper.bound.BoundView;

/***
 * 选择支付方式
 */

public class PayCenterActivity extends BaseActivity implements View.OnClickListener {
    // imageview
    @BoundView(R.id.sure_order_yue_img)
    private ImageView sure_order_yue_img;
    @BoundView(R.id.sure_order_weixin_img)
    private ImageView sure_order_weixin_img;
    @BoundView(R.id.sure_order_zhifubao_img)
    private ImageView sure_order_zhifubao_img;

    // TextView
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;

    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;

    @BoundView(R.id.sure_order_yue_layout)
    private RelativeLayout sure_order_yue_layout;
    @BoundView(R.id.sure_order_weixin_layout)
    private RelativeLayout sure_order_weixin_layout;
    @BoundView(R.id.sure_order_zhifubao_layout)
    private RelativeLayout sure_order_zhifubao_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; Android throws if it is called
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_paycenter);
        initView();
    }

    private void initView() {
        left_layout.setOnClickListener(this);
        title_bar_text.setText("选择支付方式");

        sure_order_weixin_layout.setOnClickListener(this);
        sure_order_zhifubao_layout.setOnClickListener(this);
        sure_order_yue_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each row case sets all three icons explicitly, so the outcome does not depend on which
        // row was selected before; after any row tap exactly one icon shows as selected.
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.sure_order_weixin_layout:
                // WeChat row selected; the Alipay and balance icons are reset to the unselected
                // image.
                sure_order_weixin_img.setImageResource(R.mipmap.chongzhi_xuanzhong);
                sure_order_zhifubao_img.setImageResource(R.mipmap.chongzhi_weixuanzhong);
                sure_order_yue_img.setImageResource(R.mipmap.chongzhi_weixuanzhong);
                break;
            case R.id.sure_order_zhifubao_layout:
                sure_order_weixin_img.setImageResource(R.mipmap.chongzhi_weixuanzhong);
                // Alipay row selected; the other two icons are reset.
                sure_order_zhifubao_img.setImageResource(R.mipmap.chongzhi_xuanzhong);
                sure_order_yue_img.setImageResource(R.mipmap.chongzhi_weixuanzhong);
                break;
            case R.id.sure_order_yue_layout:
                sure_order_weixin_img.setImageResource(R.mipmap.chongzhi_weixuanzhong);
                sure_order_zhifubao_img.setImageResource(R.mipmap.chongzhi_weixuanzhong);
                // Balance row selected; the other two icons are reset.
                sure_order_yue_img.setImageResource(R.mipmap.chongzhi_xuanzhong);
                break;
        }
    }
}
