/*
 * Edits one delivery address, either adding a new one or changing an existing one, chosen by the
 * shared BaseApplication.ADDR value ("1" adds, "2" edits). onCreate sets up the views, fills them
 * from intent extras in edit mode, builds a province, city and district picker from a bundled JSON
 * asset, and starts a single high-accuracy location fix. That fix feeds LocationChooseActivity,
 * whose result fills the province, city, area and detail fields in the same way the picker does.
 * Saving validates the inputs and posts an add or update request, and deleting posts a delete
 * request. On success, other screens are told to refresh through their static listeners, and this
 * screen closes.
 */
package com.lc.ss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.util.ConvertUtils;
import cn.qqtheme.framework.widget.WheelView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.conn.GetDeladdr;
import com.lc.ss.conn.PostAddaddr;
import com.lc.ss.conn.PostUpdateaddr;
import com.lc.ss.model.LocationData;
import com.lc.ss.view.ContainsEmojiEditText;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener,AMapLocationListener{

    private LinearLayout left_layout;
    private TextView title_bar_text;
    private LinearLayout right_layout;
    private TextView right_text;
    private ContainsEmojiEditText add_address_name;
    private EditText add_address_tel;
    private ContainsEmojiEditText add_address_xiangxi;
    private TextView add_address;
    @BoundView(R.id.add_address_layout)
    private RelativeLayout add_address_layout;
    private LinearLayout add_address_moren_layout;
    private ImageView add_address_moren_icon;
    private AddressPicker picker;
    private TextView add_address_delete;
    @BoundView(R.id.add_address_dingwei)
    private LinearLayout add_address_dingwei;
    @BoundView(R.id.add_address_zhu)
    private LinearLayout add_address_zhu;

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * These hold the values sent to the server. An empty string means not yet set, and an empty
     * province blocks saving.
     */
    private String name = "";
    private String tel = "";
    private String province = "";
    private String city = "";
    private String area = "";
    private String xiangqing = "";
    private String id = "";
    /**
     * Flipped between "1" and "2" by the icon tap and sent only with add requests. It starts as
     * "1".
     */
    private String moren = "1";
    /**
     * Set by onLocationChanged or by a LocationChooseActivity result. While it is null, tapping
     * the locate button does nothing.
     */
    private LocationData locationData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_address);
        // initView must run before getData, because getData writes into the views that initView
        // looks up.
        initView();
        getData();
        init();
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = new AMapLocationClientOption();
        //使用高精度定位模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位监听
        locationClient.setLocationListener(this);
        //初始化定位参数
        //设置定位参数
        initOption();
        // initOption has already run, so this call passes the finished settings. startLocation
        // then begins the single fix.
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    /**
     * onLocationChanged reads province, city and district from the result, so address data is
     * required. Once-location means the client stops after one fix, and with the cache off that
     * fix is always fresh.
     */
    private void initOption() {
        //设置是否返回地址信息（默认返回地址信息）
        locationOption.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        locationOption.setOnceLocation(true);
        locationOption.setGpsFirst(false);//GPS定位，默认设置成false
        //关闭缓存机制
        locationOption.setLocationCacheEnable(false);
    }

    /**
     * Runs only in edit mode. It copies the address passed by the caller into the fields and
     * views. Taking the province from the extras lets the save check pass without picking again.
     * In add mode every field stays empty.
     */
    private void getData() {
        if(BaseApplication.ADDR.equals("2")){
            Intent intent = getIntent();
            id = intent.getStringExtra("id");
            name = intent.getStringExtra("name");
            tel = intent.getStringExtra("tel");
            province = intent.getStringExtra("province");
            city = intent.getStringExtra("city");
            area = intent.getStringExtra("area");
            xiangqing = intent.getStringExtra("xiangqing");
            add_address_name.setText(name);
            add_address_tel.setText(tel);
            // The three parts are shown as one string: province "A省", city "B市" and area "C区"
            // display as "A省B市C区".
            add_address.setText(province + city + area);
            add_address_xiangxi.setText(xiangqing);
        }
    }

    private void initView() {
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);
        title_bar_text = (TextView) findViewById(R.id.title_bar_text);
        right_layout = (LinearLayout) findViewById(R.id.right_layout);
        right_layout.setOnClickListener(this);
        right_layout.setVisibility(View.VISIBLE);
        right_text = (TextView) findViewById(R.id.right_text);
        right_text.setText("保存");
        add_address_moren_layout = (LinearLayout) findViewById(R.id.add_address_moren_layout);
        add_address_delete = (TextView) findViewById(R.id.add_address_delete);
        add_address_delete.setOnClickListener(this);
        // In add mode the moren row and both locate views show and delete is hidden; edit mode is
        // the reverse. For any other ADDR value neither branch runs, so the title keeps whatever
        // the layout gives it.
        if(BaseApplication.ADDR.equals("1")){
            title_bar_text.setText("新增地址");
            add_address_moren_layout.setVisibility(View.VISIBLE);
            add_address_delete.setVisibility(View.GONE);
            add_address_dingwei.setVisibility(View.VISIBLE);
            add_address_zhu.setVisibility(View.VISIBLE);
        }else if(BaseApplication.ADDR.equals("2")){
            title_bar_text.setText("修改地址");
            add_address_moren_layout.setVisibility(View.GONE);
            add_address_delete.setVisibility(View.VISIBLE);
            add_address_dingwei.setVisibility(View.GONE);
            add_address_zhu.setVisibility(View.GONE);
        }
        add_address_name = (ContainsEmojiEditText) findViewById(R.id.add_address_name);
        add_address_tel = (EditText) findViewById(R.id.add_address_tel);
        add_address_xiangxi = (ContainsEmojiEditText) findViewById(R.id.add_address_xiangxi);
        add_address = (TextView) findViewById(R.id.add_address);
        add_address_moren_icon = (ImageView) findViewById(R.id.add_address_moren_icon);
        add_address_moren_icon.setOnClickListener(this);
        // add_address_layout and add_address_dingwei are the @BoundView fields and are never
        // looked up here, so they must already be bound.
        add_address_layout.setOnClickListener(this);
        add_address_dingwei.setOnClickListener(this);
    }

    /**
     * Parses the city.json asset into Province objects and builds the three-level picker from
     * them. Any failure, such as a missing asset or bad JSON, is shown to the user as a toast with
     * the exception text.
     */
    private void init(){
        try {
            ArrayList<Province> data = new ArrayList<>();
            String json = ConvertUtils.toString(getAssets().open("city.json"));
            data.addAll(JSON.parseArray(json, Province.class));
            picker = new AddressPicker(this, data);
            picker.setSelectedIndex(0, 0);
            picker.setSubmitText("确定");
            picker.setCancelTextColor(getResources().getColor(R.color.gray_666));
            picker.setSubmitTextColor(getResources().getColor(R.color.main_color));
            picker.setTopBackgroundColor(getResources().getColor(R.color.white));
            picker.setBackgroundColor(getResources().getColor(R.color.gray_f4f4f4));
            picker.setTopLineColor(getResources().getColor(R.color.gray_f4f4f4));
            picker.setTextColor(getResources().getColor(R.color.gray_333));
            picker.setLineConfig(new WheelView.DividerConfig().setRatio(1.0F).setColor(getResources().getColor(R.color.gray_dddddd)));
            picker.setCycleDisable(true);
            picker.setPressedTextColor(getResources().getColor(R.color.gray_666));
            picker.setTextSize(13);
            picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                @Override
                public void onAddressPicked(Province provinces, City citys, County countys) {
                    // A pick overwrites province, city and area but leaves the detail text alone.
                    // Hiding the locate button afterwards means a located place can no longer
                    // replace a hand-picked one.
                    province = provinces.getAreaName();
                    city = citys.getAreaName();
                    area = countys.getAreaName();
                    add_address.setText(province + city + area);
                    picker.dismiss();
                    add_address_dingwei.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            UtilToast.show(e.toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_layout:
                // The checks run in order and only the first failure is shown. The request is sent
                // only when every check passes.
                name = add_address_name.getText().toString().trim();
                // str is the name with every character outside ASCII letters, digits and the
                // U+4E00 to U+9FA5 range removed. For example, "Tom Li" becomes "TomLi", which
                // differs from the input, so names with spaces or punctuation are rejected.
                String str = stringFilter(name.toString());
                tel = add_address_tel.getText().toString().trim();
                xiangqing = add_address_xiangxi.getText().toString().trim();
                if("".equals(name)){
                    UtilToast.show("请输入收货人姓名");
                }else if (name.length()>15||name.length()<2){
                    UtilToast.show("请输入2-15个字符的姓名");
                }else if(!name.equals(str)){
                    UtilToast.show("不能输入非法字符！");
                }else if("".equals(tel)){
                    UtilToast.show("请输入联系电话");
                }else if(!BaseApplication.isMobile(tel)){
                    UtilToast.show("请输入正确格式的联系电话");
                }else if("".equals(province)){
                    UtilToast.show("请先定位地址");
                }else if("".equals(xiangqing)){
                    UtilToast.show("请输入详细地址");
                }else if(xiangqing.length()>60){
                    UtilToast.show("详细地址不能超过60字");
                }else{
                    if(BaseApplication.ADDR.equals("1")){
                        // The add request carries moren but no id. The update request below
                        // carries id in its place.
                        new PostAddaddr(BaseApplication.BasePreferences.readUID(), name, tel, moren, province, city, area, xiangqing, new AsyCallBack() {
                            @Override
                            public void onSuccess(String toast, int type, Object o) throws Exception {
                                super.onSuccess(toast, type, o);
                                // The result object is compared with "1". Only on a match is the
                                // list refreshed and the screen closed, and only if
                                // AddressActivity has registered its listener.
                                if(o.equals("1")){
                                    if(AddressActivity.refreshAddressListener != null){
                                        AddressActivity.refreshAddressListener.refreshAddress();
                                        finish();
                                    }
                                }
                            }

                            @Override
                            public void onEnd(String toast, int type) throws Exception {
                                super.onEnd(toast, type);
                                // onEnd shows the server's message for both successful and failed
                                // requests.
                                UtilToast.show(toast);
                            }
                        }).execute(context);
                    }else if(BaseApplication.ADDR.equals("2")){
                        new PostUpdateaddr(BaseApplication.BasePreferences.readUID(), name, tel, id, province, city, area, xiangqing, new AsyCallBack() {
                            @Override
                            public void onSuccess(String toast, int type, Object o) throws Exception {
                                super.onSuccess(toast, type, o);
                                if(o.equals("1")){
                                    if(AddressActivity.refreshAddressListener != null){
                                        AddressActivity.refreshAddressListener.refreshAddress();
                                        finish();
                                    }
                                }
                            }

                            @Override
                            public void onEnd(String toast, int type) throws Exception {
                                super.onEnd(toast, type);
                                UtilToast.show(toast);
                            }
                        }).execute(context);
                    }
                }
                break;
            case R.id.add_address_moren_icon:
                // Each tap flips moren between "1" and "2" and swaps the icon to match, so the
                // icon always reflects the value that will be sent.
                if(moren.equals("1")){
                    moren = "2";
                    add_address_moren_icon.setImageResource(R.mipmap.xzdz_1);
                }else{
                    moren = "1";
                    add_address_moren_icon.setImageResource(R.mipmap.xzdz);
                }
                break;
            case R.id.add_address_layout:
                picker.show();
                break;
            case R.id.add_address_dingwei:
                // Places near the located one; the pick comes back to onActivityResult as 1001.
                if (locationData != null) {
                    startActivityForResult(new Intent(context, LocationChooseActivity.class).putExtra("locationData", locationData), 1001);
                }
                break;
            case R.id.add_address_delete:
                // Deletes by the id from the intent extras. The delete button is visible only in
                // edit mode, where getData has set that id.
                new GetDeladdr(BaseApplication.BasePreferences.readUID(), id, new AsyCallBack() {
                    @Override
                    public void onSuccess(String toast, int type, Object o) throws Exception {
                        super.onSuccess(toast, type, o);
                        if(o.equals("1")){
                            if(AddressActivity.refreshAddressListener != null){
                                AddressActivity.refreshAddressListener.refreshAddress();
                            }
                            // SureOrderActivity is also notified when its listener is set. Unlike
                            // save, this path closes the screen even when neither listener exists.
                            if(SureOrderActivity.confirmAddress!=null){
                                SureOrderActivity.confirmAddress.refresh();
                            }
                            finish();
                        }
                    }

                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        super.onEnd(toast, type);
                        UtilToast.show(toast);
                    }
                }).execute(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode){
            case 1001:
                if(resultCode == RESULT_OK){
                    locationData = (LocationData) data.getSerializableExtra("locationData");
                    province = locationData.locationProvince;
                    city = locationData.locationCity;
                    area = locationData.locationArea;
                    // The detail is district plus place address. With data built by
                    // onLocationChanged, a fix in district "C区" at place "D大厦" gives "C区D大厦".
                    xiangqing = locationData.locationDis + locationData.locationAddress;
                    add_address.setText(province+city+area);
                    // An empty result keeps whatever the user typed. Otherwise the text is
                    // replaced and the cursor moved to its end so typing continues after it.
                    if(!"".equals(xiangqing)){
                        add_address_xiangxi.setText(xiangqing);
                        add_address_xiangxi.setSelection(xiangqing.length());
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        Log.v("location", "当前定位城市：" + aMapLocation.getLongitude() + "当前定位地址：" + aMapLocation.getPoiName());
        locationData = new LocationData();
        locationData.locationAddress = aMapLocation.getPoiName();
        locationData.locationProvince = aMapLocation.getProvince();
        locationData.locationCity = aMapLocation.getCity();
        locationData.locationArea = aMapLocation.getDistrict();
        locationData.locationDis = aMapLocation.getDistrict();
        locationData.locationLat = aMapLocation.getLatitude();
        locationData.locationLon = aMapLocation.getLongitude();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁定位客户端，同时销毁本地定位服务。
        if(locationClient !=null){
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * The pattern deletes matches rather than rejecting the string, so callers detect illegal
     * characters by comparing the output with the input. Characters such as emoji, accented
     * letters or full-width punctuation are all stripped.
     */
    public static String stringFilter(String str)throws PatternSyntaxException{
        // 只允许字母、数字和汉字
        String   regEx  =  "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p   =   Pattern.compile(regEx);
        Matcher m   =   p.matcher(str);
        return   m.replaceAll("").trim();
    }
}
