// Plain stand-in for the WeChat pay module (not served by any registry): WeChat payment is a billing
// service that is not reached from here, so every payment ends unpaid. pay() hands the app's
// <package>.wxapi.WXPayEntryActivity a cancelled pay response (errCode -2), as the WeChat app returns
// one, and handleIntent() gives that response to the entry activity's handler.
package com.module.weixin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public abstract class WXPay {

    /** The key under which the SDK's responses write their command type into a bundle. */
    private static final String COMMAND_TYPE = "_wxapi_command_type";

    private final Context context;

    public WXPay(Context context) {
        this.context = context;
    }

    protected abstract String appId();

    protected abstract String mchId();

    protected abstract String apiKey();

    protected abstract String notifyUrl();

    protected abstract String spbillCreateIp();

    public void pay(String body, String attach, String outTradeNo, String totalFeeFen) {
        Log.i("WXPay", "not paid (WeChat pay is not reachable): app " + appId() + ", merchant " + mchId()
                + ", order " + outTradeNo + ", " + body + ", " + totalFeeFen + " fen, attach " + attach
                + ", notify " + notifyUrl() + ", ip " + spbillCreateIp());
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.errStr = "WeChat pay is not reachable";
        resp.extData = attach;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                .putExtras(bundle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || extras.getInt(COMMAND_TYPE) != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return false;
        }
        handler.onResp(new PayResp(extras));
        return true;
    }
}
