package com.lc.ss;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lc.ss.db.BaseDB;
import com.lc.ss.model.Icon;
import com.lc.xiaoshuda.wxapi.WeiXinPay;
import com.zcx.helper.util.UtilMatches;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The application: global state shared by the screens, the live activities (so one screen can
 * close others), the preferences and the history database.
 */
public class BaseApplication extends Application {

    public static BaseApplication INSTANCE;

    public static BasePreferences BasePreferences;

    // WeChat payment; the pay screens set the notify URL, then pay.
    public static WeiXinPay WeiXinPay;

    // Which screen started a WeChat payment: "1" order, "2" pay, "3" my orders, "4" recharge.
    public static String WXPC = "";
    // "1" adds an address, "2" edits one.
    public static String ADDR = "";
    // "1" after login, until the membership-expiry dialog has been shown once.
    public static String VipTime = "";
    // The pictures BigIconActivity shows.
    public static List<Icon> list;
    public static String oneNumber, twoNumber, threeNumber;
    // 1 or 2: the payment method picked in PaymentMethodDialog.
    public static int payType;
    // The located place.
    public static String province, city, area;

    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        BasePreferences = new BasePreferences("BasePreferences");
        new BaseDB();
        WeiXinPay = new WeiXinPay(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /** Finishes every live activity of that class. */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    public static boolean isMobile(String mobile) {
        return UtilMatches.checkMobile(mobile);
    }

    /** Money with two decimals, e.g. 12.5 to "12.50". */
    public static String changeMoneydouble(double money) {
        return BigDecimal.valueOf(money).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Money text with two decimals, e.g. "12.5" to "12.50". */
    public static String changeMoneyStr(String money) {
        return new BigDecimal(money).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Keeps at most that many digits after the decimal point in the field. */
    public static void setEditTextListener(EditText editText, final int digits) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int dot = s.toString().indexOf('.');
                if (dot >= 0 && s.length() - dot - 1 > digits) {
                    s.delete(dot + digits + 1, s.length());
                }
            }
        });
    }

    // Timestamps in seconds to display text.
    public static String stampToDate(String seconds) {
        return format(seconds, "yyyy-MM-dd HH:mm:ss");
    }

    public static String stampToDat(String seconds) {
        return format(seconds, "yyyy-MM-dd HH:mm");
    }

    public static String stampToDateF(String seconds) {
        return format(seconds, "yyyy-MM-dd");
    }

    public static String stampToDated(String seconds) {
        return format(seconds, "yyyy.MM.dd");
    }

    private static String format(String seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(seconds) * 1000));
    }
}
