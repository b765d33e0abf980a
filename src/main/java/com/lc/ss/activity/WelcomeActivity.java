/*
 * Shows a splash screen that moves on after three seconds or when the skip text is tapped,
 * whichever comes first. tiaozhuan opens MainActivity when readIsGuide() is true and GuideActivity
 * otherwise, then finishes.
 */
package com.lc.ss.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;

public class WelcomeActivity extends BaseActivity
{
	private TextView tv_jump;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		tv_jump = (TextView) findViewById(R.id.tv_jump);
		new Handler()
		{
			public void handleMessage(Message msg)
			{
				tiaozhuan();
			};
		}.sendEmptyMessageDelayed(0, 3000);
		tv_jump.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				tiaozhuan();
			}
		});
	}
	
	private void tiaozhuan()
	{
		// The delayed message still comes after the skip button: open the next screen only once.
		if (isFinishing()) return;
		// 判断是否引导页
		startVerifyActivity(BaseApplication.BasePreferences.readIsGuide() ? MainActivity.class : GuideActivity.class);
		finish();
	}
}
