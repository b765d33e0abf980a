/*
 * Shows and edits the signed-in member's profile: name, bound phone number and avatar. onCreate
 * fetches the profile from the server and requests camera and storage permissions. Name and phone
 * edits happen in child screens started for result, and their values are copied back in
 * onActivityResult. Avatar changes go through the camera or album flow inherited from
 * AppV4PictureActivity; its resultPhotoPath callback shows the picture locally and uploads it.
 * name and tel hold the latest known values and are passed to the child screens as their starting
 * text.
 */
package com.lc.ss.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.conn.GetMyUser;
import com.lc.ss.conn.PostUpdateIcon;
import com.lc.ss.fragment.MyFragment;
import com.lc.ss.view.SelectPicPopWindow;
import com.module.round.RoundedImageView;
import com.zcx.helper.activity.AppV4PictureActivity;
import com.zcx.helper.entity.AppCrop;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.glide.transformations.CropCircleTransformation;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.io.File;

import kr.co.namee.permissiongen.PermissionGen;

/***
 * 个人信息
 */

public class PersonInfoActivity extends AppV4PictureActivity implements View.OnClickListener {
    private LinearLayout left_layout;
    private LinearLayout person_info_layout;

    private TextView title_bar_text;
    private TextView person_info_name_tv;
    private TextView person_info_binding_tv;

    private RelativeLayout person_info_touxiang_layout;
    private RelativeLayout person_info_name;
    private RelativeLayout person_info_binding;
    private RoundedImageView person_info_touxiang;

    /**
     * Kept in step with the on-screen text, so the edit screens open with the current value, also
     * after an earlier edit has returned.
     */
    private String name = "";//名称
    private String tel = "";

    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell which child
     * screen returned.
     */
    public static final int NAME = 17;
    public static final int TEL = 18;

    /**
     * Profile request; getData sets the member id just before each run. An empty avatar path shows
     * the placeholder. Any other path is appended to the server base address and loaded with a
     * circular crop, with the same placeholder passed as the fallback image.
     */
    private GetMyUser getMyUser = new GetMyUser("", new AsyCallBack<GetMyUser.MyUserInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetMyUser.MyUserInfo myUserInfo) throws Exception {
            super.onSuccess(toast, type, myUserInfo);
            name = myUserInfo.username;
            tel = myUserInfo.mobile;
            person_info_name_tv.setText(name);
            person_info_binding_tv.setText(tel);
            if (myUserInfo.avatar.equals("")) {
                person_info_touxiang.setImageResource(R.mipmap.zwt_z);
            } else {
                GlideLoader.getInstance().get(context, "http://shop.example/" + myUserInfo.avatar, person_info_touxiang, R.mipmap.zwt_z, new CropCircleTransformation(context));
            }
        }
    });

    private void getData() {
        getMyUser.member_id = BaseApplication.BasePreferences.readUID();
        getMyUser.execute(context);
    }

    /**
     * Recreated on every avatar tap; itemsOnClick dismisses it before starting the chosen action.
     */
    private SelectPicPopWindow menuWindow;

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                // startCamera and startAlbum come from AppV4PictureActivity, which hands the
                // resulting file path to resultPhotoPath.
                case R.id.btn_take_photo:
                    // 照相
                    startCamera(null);
                    break;
                case R.id.btn_pick_photo:
                    // 从相册选择
                    startAlbum(null);
                    break;
            }
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_person_info);
        initView();
        getData();

        // Asks for runtime permissions, including the camera and external storage the picture flow
        // uses. Request code 100 tags this request, and the results are forwarded to PermissionGen
        // in onRequestPermissionsResult.
        PermissionGen.with(this)
                .addRequestCode(100)
                .permissions(
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request();

    }

    private void initView() {
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);

        title_bar_text = (TextView) findViewById(R.id.title_bar_text);
        title_bar_text.setText("修改资料");

        person_info_layout = (LinearLayout) findViewById(R.id.person_info_layout);

        person_info_touxiang_layout = (RelativeLayout) findViewById(R.id.person_info_touxiang_layout);
        person_info_touxiang_layout.setOnClickListener(this);
        person_info_name = (RelativeLayout) findViewById(R.id.person_info_name);
        person_info_name.setOnClickListener(this);
        person_info_binding = (RelativeLayout) findViewById(R.id.person_info_binding);
        person_info_binding.setOnClickListener(this);

        person_info_touxiang = (RoundedImageView) findViewById(R.id.person_info_touxiang);
        person_info_name_tv = (TextView) findViewById(R.id.person_info_name_tv);
        person_info_binding_tv = (TextView) findViewById(R.id.person_info_binding_tv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.person_info_name:
                Intent intent = new Intent(this, PersonInfoNameActivity.class);
                intent.putExtra("name", name);
                startActivityForResult(intent, NAME);
                break;
            case R.id.person_info_binding:
                startActivityForResult(new Intent(this, PersonInfoBindActivity.class).putExtra("tel", tel), TEL);
                break;
            case R.id.person_info_touxiang_layout:
                //设置头像
                menuWindow = new SelectPicPopWindow(this, itemsOnClick);
                // The popup is anchored at the bottom centre of the root layout, with no offset.
                menuWindow.showAtLocation(person_info_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen returns another result code and leaves the shown values
        // untouched; data is only read on RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == NAME) {
                name = data.getStringExtra("name");
                person_info_name_tv.setText(name);
            } else if (requestCode == TEL) {
                tel = data.getStringExtra("tel");
                person_info_binding_tv.setText(tel);
            }
        }
    }

    @Override
    protected void resultPhotoPath(ImageView imageView, String photoPath) {
        // The new picture is shown from the local file before the upload starts, so the displayed
        // avatar changes whatever the upload result.
        GlideLoader.getInstance().get(this, "file:///" + photoPath, person_info_touxiang, R.mipmap.zwt_z, new CropCircleTransformation(context));
        //上传服务器
        new PostUpdateIcon(BaseApplication.BasePreferences.readUID(), new File(photoPath), new AsyCallBack() {
            @Override
            public void onSuccess(String toast, int type, Object o) throws Exception {
                super.onSuccess(toast, type, o);
                // MyFragment's static listener can be null; when present, it is asked to refresh
                // after a successful upload.
                if (MyFragment.refreshMyListener != null) {
                    MyFragment.refreshMyListener.refreshMy();
                }
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                UtilToast.show(toast);
            }
        }).execute(context);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected AppCrop getCrop() {
        // Turns on cropping in the inherited picture flow.
        return new AppCrop().setCrop(true);
    }

    //必须复写 设置相机拍照后的存放地址
    @Override
    protected String getCameraAbsolutePath() {
        // Folder under the external storage root; writing there relies on the storage permissions
        // requested in onCreate.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "xiaocaiyuan";
    }
}
