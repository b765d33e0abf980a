/*
 * Shows the member's daily check-in screen: points earned, consecutive days, the month, a six-day
 * strip that marks signed days, and a button that signs in for today. onCreate binds the views,
 * fetches the sign data and publishes a static Sign hook whose refresh fetches it again. The
 * shared GetMySign request's callback stores today_status, relabels the button and fills every
 * view. Tapping the button while today_status is 0 sends GetAddCredit; on success the same
 * GetMySign request is run again to redraw the screen.
 */
package com.lc.ss.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.conn.GetAddCredit;
import com.lc.ss.conn.GetMySign;
import com.lc.ss.model.MySignInfo;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.Collections;

/**
 * 类说明  签到
 */

public class SignActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;

    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;

    @BoundView(R.id.sign_tv_jifen)
    private TextView sign_tv_jifen;
    @BoundView(R.id.sign_tv_day)
    private TextView sign_tv_day;
    @BoundView(R.id.sign_tv_month)
    private TextView sign_tv_month;
    @BoundView(R.id.sign_tv_day_count)
    private TextView sign_tv_day_count;
    @BoundView(R.id.sign_tv_one_day)
    private TextView sign_tv_one_day;
    @BoundView(R.id.sign_tv_two_day)
    private TextView sign_tv_two_day;
    @BoundView(R.id.sign_tv_three_day)
    private TextView sign_tv_three_day;
    @BoundView(R.id.sign_tv_four_day)
    private TextView sign_tv_four_day;
    @BoundView(R.id.sign_tv_five_day)
    private TextView sign_tv_five_day;
    @BoundView(R.id.sign_tv_six_day)
    private TextView sign_tv_six_day;
    @BoundView(R.id.sign_img_one_day)
    private ImageView sign_img_one_day;
    @BoundView(R.id.sign_img_two_day)
    private ImageView sign_img_two_day;
    @BoundView(R.id.sign_img_three_day)
    private ImageView sign_img_three_day;
    @BoundView(R.id.sign_img_four_day)
    private ImageView sign_img_four_day;
    @BoundView(R.id.sign_img_five_day)
    private ImageView sign_img_five_day;
    @BoundView(R.id.sign_img_six_day)
    private ImageView sign_img_six_day;
    @BoundView(R.id.sign_tv_qiandao)
    private TextView sign_tv_qiandao;

    /**
     * Holds the server's today_status: 0 means not yet signed today, and any other value means
     * signed. It starts at 0, so a tap before the first fetch returns still sends a sign request.
     */
    private int today_status = 0;

    /**
     * Static, so other screens can reach the most recently created instance; it stays null until
     * onCreate has run.
     */
    public static Sign sign;

    public interface Sign {

        void refresh();

        void duihuan(int credit, String id);

        void tiaozhuan(String id, String title, int credit, String state);
    }

    /**
     * One request object is reused by getData and by the reload after signing; each caller sets
     * member_id before execute.
     */
    private GetMySign getMySign = new GetMySign(new AsyCallBack<MySignInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object t, MySignInfo info) throws Exception {
            super.onSuccess(toast, type, t, info);

            // Stored before isSign so the button label and the click check both use the fresh
            // status.
            today_status = info.today_status;
            isSign();
            String prefix = "已获得积分 : ";
            int prefixLength = prefix.length();
            String text = prefix + info.integral;
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // The prefix is 8 characters long, so for an integral of 120 the text "已获得积分 : 120"
            // has 11 characters: characters 0–8 are gray and 8–11 take the main colour.
            // EXCLUSIVE_INCLUSIVE lets text inserted at a span's end take that span's colour.
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_333)), 0, prefixLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.main_color)), prefixLength, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            sign_tv_jifen.setText(style);
            // Concatenating with "" turns the int into a String; passing a bare int to setText
            // would be read as a string resource id.
            sign_tv_day.setText(info.num + "");
            sign_tv_day_count.setText("已连续签到 " + info.num + "天");
            sign_tv_month.setText(info.month);
            // Reverses the server list in place, so its last entry fills the first slot and its
            // first entry fills the sixth.
            Collections.reverse(info.list);
            // The strip is updated only when exactly six days come back; any other size leaves the
            // previous day texts and marks unchanged.
            if (info.list.size() == 6) {
                sign_tv_one_day.setText(info.list.get(0).day);
                sign_tv_two_day.setText(info.list.get(1).day);
                sign_tv_three_day.setText(info.list.get(2).day);
                sign_tv_four_day.setText(info.list.get(3).day);
                sign_tv_five_day.setText(info.list.get(4).day);
                sign_tv_six_day.setText(info.list.get(5).day);
                // A sign_status of 1 shows the mark; any other value uses INVISIBLE rather than
                // GONE, so the row keeps its spacing.
                if (info.list.get(0).sign_status == 1) {
                    sign_img_one_day.setVisibility(View.VISIBLE);
                } else {
                    sign_img_one_day.setVisibility(View.INVISIBLE);
                }
                if (info.list.get(1).sign_status == 1) {
                    sign_img_two_day.setVisibility(View.VISIBLE);
                } else {
                    sign_img_two_day.setVisibility(View.INVISIBLE);
                }
                if (info.list.get(2).sign_status == 1) {
                    sign_img_three_day.setVisibility(View.VISIBLE);
                } else {
                    sign_img_three_day.setVisibility(View.INVISIBLE);
                }
                if (info.list.get(3).sign_status == 1) {
                    sign_img_four_day.setVisibility(View.VISIBLE);
                } else {
                    sign_img_four_day.setVisibility(View.INVISIBLE);
                }
                if (info.list.get(4).sign_status == 1) {
                    sign_img_five_day.setVisibility(View.VISIBLE);
                } else {
                    sign_img_five_day.setVisibility(View.INVISIBLE);
                }
                if (info.list.get(5).sign_status == 1) {
                    sign_img_six_day.setVisibility(View.VISIBLE);
                } else {
                    sign_img_six_day.setVisibility(View.INVISIBLE);
                }
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        initView();
        getData();
        // Lets other screens reload the signing state after they change the points. This screen
        // lists no goods, so the exchange hooks have nothing to do here.
        sign = new Sign() {
            @Override
            public void refresh() {
                getData();
            }

            @Override
            public void duihuan(int credit, String id) {
            }

            @Override
            public void tiaozhuan(String id, String title, int credit, String state) {
            }
        };
    }

    /**
     * Reads the uid again on every call, so refresh from another screen uses the current member.
     */
    private void getData() {
        getMySign.member_id = BaseApplication.BasePreferences.readUID();
        getMySign.execute(this);
    }

    private void initView() {
        left_layout.setOnClickListener(this);
        title_bar_text.setText(R.string.qiandao);
        sign_tv_qiandao.setOnClickListener(this);
    }

    /**
     * 是否签到
     */
    private void isSign() {
        if (today_status == 0) {
            // 0-未签到 , 1-已签到
            sign_tv_qiandao.setText("签到");
        } else {
            sign_tv_qiandao.setText("已签到");
        }
    }

    /**
     * 签到
     */
    private void qiandao() {
        // Sends the sign request for the current uid. On success it runs GetMySign again with
        // false as its second argument, so today_status, the points and the strip come back
        // updated and the button switches to its signed label.
        new GetAddCredit(BaseApplication.BasePreferences.readUID(), new AsyCallBack<Object>() {

            @Override
            public void onSuccess(String toast, int type, Object t) throws Exception {
                super.onSuccess(toast, type, t);
                getMySign.member_id = BaseApplication.BasePreferences.readUID();
                getMySign.execute(SignActivity.this, false);
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                // The request's toast text is shown from onEnd.
                super.onEnd(toast, type);
                UtilToast.show(toast);
            }
        }).execute(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.sign_tv_qiandao:
                // Taps are ignored once the data reports today as signed, so no second sign
                // request is sent from this screen.
                if (today_status == 0) {
                    qiandao();
                }
                break;

        }
    }
}
