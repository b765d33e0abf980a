/*
 * Shows the customer-service page: a QR code loaded from the server, the service phone number
 * passed in by the caller, and entries to an in-app chat screen and the phone dialer. onCreate
 * reads the number, wires the views and starts the GetQrCode request, whose success callback
 * stores the image address in picUrl and loads it into erweima_img. Saving the image runs on a new
 * thread that downloads picUrl with getPic and writes it with onSaveBitmap, which also adds the
 * file to the media store and asks the media scanner to index it.
 */
package com.lc.ss.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.R;
import com.lc.ss.conn.GetQrCode;
import com.lc.ss.model.KeFuInfo;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

//客服
public class KeFuActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.right_layout)
    private LinearLayout right_layout;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;

    @BoundView(R.id.tv_save_img)
    private TextView tv_save_img;
    @BoundView(R.id.erweima_img)
    private ImageView erweima_img;
    @BoundView(R.id.img_bh_dh)
    private ImageView img_bh_dh;
    @BoundView(R.id.tv_kefu_tel)
    private TextView tv_kefu_tel;


    /**
     * Stays empty until the QR request succeeds, and the save button does nothing while it is
     * empty.
     */
    private String picUrl = "";
    /**
     * Its callback writes picUrl and erweima_img; the request is executed at the end of onCreate,
     * after the layout has been set.
     */
    private GetQrCode getQrCode = new GetQrCode(new AsyCallBack<KeFuInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object o, KeFuInfo keFuInfo) throws Exception {
            super.onSuccess(toast, type, o, keFuInfo);
            // The address is a fixed server prefix joined with the relative path in the response;
            // the same string is loaded into the image view.
            picUrl = "http://app.example/" + keFuInfo.qrcode;
            GlideLoader.getInstance().get("http://app.example/" + keFuInfo.qrcode, erweima_img);

        }
    });

    private String service_tel = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kefu);
        // Null when the caller passes no extra; the value is shown as it is and appended to the
        // tel: URI when dialing.
        service_tel = getIntent().getStringExtra("service_tel");
        initView();
        getQrCode.execute(KeFuActivity.this);
    }

    private void initView() {
        left_layout.setOnClickListener(this);
        right_layout.setOnClickListener(this);
        title_bar_text.setText("客服");
        tv_save_img.setOnClickListener(this);
        img_bh_dh.setOnClickListener(this);
        tv_kefu_tel.setText(service_tel);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout://返回
                finish();
                break;
            case R.id.right_layout:
                // Opens the chat screen built by MQIntentBuilder with its default settings.
                Intent intent = new MQIntentBuilder(this).build();
                startActivity(intent);
                break;
            case R.id.tv_save_img://保存图片
                // Until the QR request has succeeded there is no address to download from.
                if (picUrl.isEmpty()) {
                    break;
                }
                // getPic makes a blocking network call, so the download and the file write run on
                // a separate thread rather than the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = getPic(picUrl);
                        // Nothing is written and no toast is shown when the download or decode
                        // fails, nor when the file cannot be written.
                        if (bitmap == null) {
                            return;
                        }
                        if (onSaveBitmap(bitmap, KeFuActivity.this)) {
                            UtilToast.show("图片保存成功");
                        }
                    }
                }).start();

                break;
            case R.id.img_bh_dh:
                // ACTION_DIAL opens the dialer with the number filled in; the user still has to
                // place the call.
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + service_tel));
                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(phoneIntent);
                break;

            default:
                break;
        }
    }
    /**
     * 获取网络图片
     *
     * @param picUrl 图片链接
     * @return bitmap
     */
    public Bitmap getPic(String picUrl) {
        // Runs the request synchronously on the calling thread and decodes the body stream into a
        // bitmap; the result stays null when the call throws an IOException or when the bytes
        // cannot be decoded as an image.
        Bitmap mBitmap = null;
        try {
            OkHttpClient mOkHttpClient = new OkHttpClient();
            final Request request = new Request.Builder()
                    .url(picUrl)
                    .build();
            Call call = mOkHttpClient.newCall(request);
            Response response;
            response = call.execute();
            ResponseBody body = response.body();
            InputStream is = body.byteStream();//得到图片的流
            mBitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mBitmap;
    }

    /**
     * 保存bitmap到本地
     * Returns false, and registers nothing, when the file cannot be written.
     */
    private boolean onSaveBitmap(Bitmap mBitmap, Context context) {
        // Writes into a folder directly under external storage; mkdir creates only that one level.
        File dirFile = new File(Environment.getExternalStorageDirectory(), "demoapp");
        if (!dirFile.exists()) { //如果不存在  那就建立这个文件夹
            dirFile.mkdir();
        }

        // The name is the current time in milliseconds plus an extension, so saves made at
        // different moments get different file names.
        String picName = System.currentTimeMillis() + ".png";
        File filePic = new File(dirFile,  picName);

        try {
            FileOutputStream fos = new FileOutputStream(filePic);
            // Quality 100 keeps the highest compression setting; a failure to open, flush or close
            // the file returns false before anything is added to the media store.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        try {
            // Also inserts a copy into the system image collection; if this step cannot find the
            // file, the error is only logged and the method still returns true.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    filePic.getAbsolutePath(), picName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePic)));
        // True once the file is written, whatever the media-store insert did.
        return true;
    }
}
