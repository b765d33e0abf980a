/*
 * Shows three guide pages. When the guide view's end callback fires, the app records that the
 * guide was seen, opens the main activity and closes the guide.
 */
package com.lc.ss.activity;

import android.os.Bundle;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.view.GuideView;
import com.zcx.helper.pager.Guide;

public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        GuideView i_guide_view = (GuideView) this.findViewById(R.id.guide_guide_view);
        // 添加引导页布局
        i_guide_view.addLayoutId(R.layout.item_guide_one, R.layout.item_guide_two, R.layout.item_guide_three);
        i_guide_view.setOnEndListener(R.id.guide_tiaoguo, new Guide.OnEndListener() {
            @Override
            public void onEnd() {
                // 记录引导页已看过
                BaseApplication.BasePreferences.saveIsGuide(true);
                // 跳转页面
                startVerifyActivity(MainActivity.class);
                // Finishing removes the guide from the back stack, so Back does not return to it.
                finish();

            }
        });
    }
}
