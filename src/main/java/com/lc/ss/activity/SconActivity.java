/*
 * Customises the shared QR-code capture screen. It supplies its own title bar with a back button,
 * replaces the scan-line image and makes no change to the frame. On start it asks for storage
 * permission if write access is missing. Each scan result is handled once: an http or https URL
 * opens in an external viewer, and a result of exactly two comma-separated parts opens
 * ChangePayTypeActivity with them as order number and price. The scanner then closes.
 */
package com.lc.ss.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.R;
import com.module.zxing.activity.CaptureActivity;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.regex.Pattern;

public class SconActivity extends CaptureActivity {
    /**
     * Both storage permissions are requested together with request code 1, but only write access
     * is checked before asking.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int permission = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    PERMISSIONS_STORAGE, 1);
        }
    }

    @Override
    protected View getTitleView() {
        View view = View.inflate(this, R.layout.activity_scon, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);

        LinearLayout ll_back = (LinearLayout) view.findViewById(R.id.ll_back);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("扫一扫");

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        return view;
    }

    @Override
    protected void setFrame(View frame) {

    }

    @Override
    protected void setLine(View line) {
        line.setBackgroundResource(R.mipmap.saoyisaoxian);
    }


    @Override
    protected void onResult(String result) {
        Pattern pattern = Pattern.compile("^([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://)(([A-Za-z0-9-~]+).)+([A-Za-z0-9-~\\/])+$");
       if (pattern.matcher(result).matches()){
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(result); // 设置跳转到的网页
                    intent.setData(uri);
                    startActivity(intent);
       }

        // Checked regardless of the URL test. "SN123,9.90" splits into order "SN123" and price
        // "9.90"; one part or three parts open nothing.
        String[] results = result.split(",");
        if(results.length == 2) {
            String ordersn = results[0];
            String price = results[1];
            startActivity(new Intent(this,ChangePayTypeActivity.class)
                    .putExtra("ordersn", ordersn)
                    .putExtra("price", price));
        }
        // Runs for every result, including one that matched neither format.
        finish();
    }
}
