/*
 * Edits an order note. The "content" extra is placed in the field with the cursor at its end, and
 * tapping the right-hand action passes the edited text to SureOrderActivity.confirmAddress before
 * closing, with all whitespace removed.
 */
package com.lc.ss.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.R;
import com.zcx.helper.bound.BoundView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WordActivity extends BaseActivity implements OnClickListener
{
	@BoundView(R.id.left_layout)
	private LinearLayout left_layout;
	@BoundView(R.id.title_bar_text)
	private TextView title_bar_text;
	@BoundView(R.id.right_layout)
	private LinearLayout right_layout;
	@BoundView(R.id.right_text)
	private TextView right_text;
	@BoundView(R.id.word_content)
	private EditText word_content;
	private String content = "";
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_word);
		initView();
		content = getIntent().getStringExtra("content");
		if(!"".equals(content))
		{
			word_content.setText(content);
			word_content.setSelection(content.length());
		}
		
	}
	private void initView()
	{
		left_layout.setOnClickListener(this);
		title_bar_text.setText("添加留言");
		right_layout.setOnClickListener(this);
		right_layout.setVisibility(View.VISIBLE);
		right_text.setText("完成");
	}
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.left_layout:
				finish();
				break;
			case R.id.right_layout:
				// This local content shadows the field, so the field keeps the value that came
				// from the Intent.
				String content = word_content.getText().toString().trim();
				// If confirmAddress is null, the text is dropped and the screen still closes.
				if(SureOrderActivity.confirmAddress!=null)
				{
					SureOrderActivity.confirmAddress.changeContent(replaceBlank(content));
				}
				finish();
				break;
		}
	}
	/**
	 * Uses the same whitespace stripping as the refund screens, so "line one\nline two" becomes
	 * "lineonelinetwo".
	 */
	public static String replaceBlank(String str) {  
	            String dest = "";  
	            if (str!=null) {
	                Pattern p = Pattern.compile("\\s*|\t|\r|\n");
	                Matcher m = p.matcher(str);  
	                dest = m.replaceAll("");  
	            }  
	            return dest;  
	        }
}
