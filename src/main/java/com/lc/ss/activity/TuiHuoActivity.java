/*
 * Lets the user request a return for one order. It reads the order id from the launching Intent,
 * fetches the return contact details with GetShopInfo and shows them, then on confirm posts the id
 * and the typed reason through PostSalereturn. A result of "1" asks the order list and the profile
 * screen to reload through their static listeners, then closes this screen.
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
import com.lc.ss.conn.GetShopInfo;
import com.lc.ss.conn.PostSalereturn;
import com.lc.ss.fragment.MyFragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TuiHuoActivity extends BaseActivity implements OnClickListener
{
	private LinearLayout left_layout;
	private TextView title_bar_text;
	private EditText tuihuo_content;//退货原因
	private String id = "";
	private String content = "";
	private TextView tuihuo_name,tuihuo_mobile,tuihuo_address;
	private TextView tuikuan_sure;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tuihuo);
		// initView must run before getData, because the GetShopInfo callback writes into the
		// TextViews that initView looks up.
		initView();
		getData();
	}
	private void getData() {
		id = getIntent().getStringExtra("id");
		new GetShopInfo(new AsyCallBack<GetShopInfo.ShopInfo>() {
			@Override
			public void onSuccess(String toast, int type,
					GetShopInfo.ShopInfo shopInfo) throws Exception {
				super.onSuccess(toast, type, shopInfo);
				tuihuo_name.setText(shopInfo.uname);
				tuihuo_mobile.setText(shopInfo.mobile);
				// The four address parts are joined with no separator, so province "A", city "B",
				// county "C" and address "D" show as "ABCD".
				tuihuo_address.setText(shopInfo.province+shopInfo.city+shopInfo.county+shopInfo.address);
			}
		}).execute(context);
	}
	private void initView()
	{
		left_layout = (LinearLayout)findViewById(R.id.left_layout);
		left_layout.setOnClickListener(this);
		title_bar_text = (TextView)findViewById(R.id.title_bar_text);
		title_bar_text.setText("申请退货");
		tuihuo_content = (EditText)findViewById(R.id.tuihuo_content);
		tuihuo_name = (TextView)findViewById(R.id.tuihuo_name);
		tuihuo_mobile = (TextView)findViewById(R.id.tuihuo_mobile);
		tuihuo_address = (TextView)findViewById(R.id.tuihuo_address);
		tuikuan_sure = (TextView)findViewById(R.id.tuikuan_sure);
		tuikuan_sure.setOnClickListener(this);
	}
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.left_layout:
				finish();
				break;
			case R.id.tuikuan_sure:
				content = tuihuo_content.getText().toString().trim();
				// The reason is checked after trim, so input of only spaces counts as empty and no
				// request is sent.
				if(content.equals(""))
				{
					UtilToast.show("请输入退货原因");
				}else{
					new PostSalereturn(id, replaceBlank(content), new AsyCallBack(){
						@Override
						public void onSuccess(String toast, int type, Object o)
								throws Exception {
							super.onSuccess(toast, type, o);
							// Only the value "1" counts as success; any other result keeps the
							// screen open.
							if(o.equals("1"))
							{
								//退货成功刷新订单列表
								if(MyOrderActivity.refreshOrderListener!=null)
								{
									MyOrderActivity.refreshOrderListener.refreshOrder();;
								}
								if(MyFragment.refreshMyListener!=null)
								{
									MyFragment.refreshMyListener.refreshMy();
								}
								finish();
							}
						}
						@Override
						public void onEnd(String toast, int type)
								throws Exception {
							super.onEnd(toast, type);
							UtilToast.show(toast);
						}
					}).execute(context);
				}
				break;
		}
	}
	/**
	 * Removes every whitespace run anywhere in the text, not just at the ends: "a b\nc" becomes
	 * "abc". A null argument yields an empty string.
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
