/*
 * Receives the WeChat Pay result for the app. onCreate and onNewIntent pass the launching intent
 * to BaseApplication.WeiXinPay.handleIntent with this activity as the handler, and the SDK then
 * calls onResp. onResp chooses what to do from the result code and from the flow marker
 * BaseApplication.WXPC, which must already be set and non-null. The possible steps are showing a
 * toast, refreshing the static listeners on MyFragment, MyOrderActivity and HomeFragment, opening
 * the next screen, and closing earlier screens through BaseApplication.INSTANCE. Every response
 * ends by dismissing the Http loading indicator and finishing this activity.
 */
package com.lc.xiaoshuda.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lc.ss.BaseApplication;
import com.lc.ss.activity.ChongZhiActivity;
import com.lc.ss.activity.ChongZhiRecordActivity;
import com.lc.ss.activity.ConfirmBuyActivity;
import com.lc.ss.activity.MyOrderActivity;
import com.lc.ss.activity.PayActivity;
import com.lc.ss.activity.SureOrderActivity;
import com.lc.ss.fragment.HomeFragment;
import com.lc.ss.fragment.MyFragment;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zcx.helper.http.Http;
import com.zcx.helper.util.UtilToast;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";


    @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        //处理微信支付回调
            BaseApplication.WeiXinPay.handleIntent(getIntent(), this);
        }

        @Override
        protected void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
            // Without setIntent, getIntent() would still return the first intent, and the old
            // result would be handled again.
            setIntent(intent);
            BaseApplication.WeiXinPay.handleIntent(getIntent(), this);
        }

        @Override
        public void onResp(BaseResp baseResp) {
            Log.e("微信支付回调",baseResp+"");
            // Only pay responses are acted on. Other types skip straight to the dismiss and finish
            // at the end.
            if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                switch (baseResp.errCode) {
                    // Code 0 is success. WXPC "1" to "3" are purchase flows and "4" is a recharge.
                    // Any other marker value gets no toast or navigation.
                    case 0:
                        if(BaseApplication.WXPC.equals("1")){
                            UtilToast.show("支付成功");
                            //刷新我的数据
                            if (MyFragment.refreshMyListener!=null)
                            MyFragment.refreshMyListener.refreshMy();
                            // Success opens the order list with state "2", while cancelling opens
                            // it with state "1". Flow "1" then closes SureOrderActivity.
                            startActivity(new Intent(WXPayEntryActivity.this, MyOrderActivity.class).putExtra("state", "2"));
                            // 同时将上一页界面销毁
                            BaseApplication.INSTANCE
                                    .finishActivity(SureOrderActivity.class);
                        }else if(BaseApplication.WXPC.equals("2")){
                            UtilToast.show("支付成功");
                            //刷新我的数据
                            if (MyFragment.refreshMyListener!=null)
                            MyFragment.refreshMyListener.refreshMy();
                            startActivity(new Intent(WXPayEntryActivity.this, MyOrderActivity.class).putExtra("state", "2"));
                            // 同时将上一页界面销毁
                            BaseApplication.INSTANCE
                                    .finishActivity(PayActivity.class);
                            BaseApplication.INSTANCE
                                    .finishActivity(ConfirmBuyActivity.class);
                            // Flow "2" closes both PayActivity and ConfirmBuyActivity, and also
                            // refreshes the home page, which flow "1" does not do.
                            if (HomeFragment.home!=null)
                                HomeFragment.home.refreshData();
                        }else if(BaseApplication.WXPC.equals("3")){
                            // Flow "3" opens no new screen. It refreshes the already-open order
                            // list and the home page in place through their static hooks.
                            UtilToast.show("支付成功");
                            //刷新我的数据
                            if (MyFragment.refreshMyListener!=null)
                            MyFragment.refreshMyListener.refreshMy();
                            if (MyOrderActivity.refreshOrderListener != null){
                                MyOrderActivity.refreshOrderListener.refreshOrder();
                            }
                            if(HomeFragment.home!=null)
                                HomeFragment.home.refreshData();
                        }else if(BaseApplication.WXPC.equals("4")){
                            // A recharge closes ChongZhiActivity and opens ChongZhiRecordActivity,
                            // with its own toast text.
                            UtilToast.show("充值成功");
                            //刷新我的数据
                            if (MyFragment.refreshMyListener!=null)
                            MyFragment.refreshMyListener.refreshMy();
                            BaseApplication.INSTANCE
                                    .finishActivity(ChongZhiActivity.class);
                            startActivity(new Intent(WXPayEntryActivity.this, ChongZhiRecordActivity.class));
                        }
                        break;
                    // -1 covers signing and app-registration errors. It shows a toast only, with
                    // no refresh or navigation.
                    case -1:
                        UtilToast.show("签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等");
                        break;
                    // -2 is a user cancel. The cancel toast shows for every flow, but only flows
                    // "1" and "2" refresh and redirect.
                    case -2:
                        UtilToast.show("取消支付");
                        if(BaseApplication.WXPC.equals("1")){
                            //刷新我的数据
                            if (MyFragment.refreshMyListener!=null)
                                MyFragment.refreshMyListener.refreshMy();
                            startActivity(new Intent(WXPayEntryActivity.this, MyOrderActivity.class).putExtra("state", "1"));
                            BaseApplication.INSTANCE
                                    .finishActivity(SureOrderActivity.class);
                        }else if(BaseApplication.WXPC.equals("2")){
                            //刷新我的数据
                            if (MyFragment.refreshMyListener!=null)
                                MyFragment.refreshMyListener.refreshMy();
                            startActivity(new Intent(WXPayEntryActivity.this, MyOrderActivity.class).putExtra("state", "1"));
                            BaseApplication.INSTANCE
                                    .finishActivity(PayActivity.class);
                            BaseApplication.INSTANCE
                                    .finishActivity(ConfirmBuyActivity.class);
                        }
                        break;
                    default:
                        break;
                }
            }
            // This runs for every response, including non-pay and unknown codes, so the loading
            // indicator never outlives the callback and this activity never stays open.
            Http.getInstance().dismiss();
            finish();
        }

    /**
     * Requests from WeChat are ignored. Only responses matter here.
     */
    @Override
    public void onReq(BaseReq req) {
    }
}
