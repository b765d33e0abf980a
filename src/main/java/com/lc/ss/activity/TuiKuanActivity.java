/*
 * Collects a refund request for one order. The order id and the maximum refundable amount come
 * from the launching Intent, and the user enters a reason, an amount and a payment account. On
 * confirm the inputs are validated in a fixed order, and only the first failure is shown as a
 * toast. If all checks pass, PostPricereturn sends them; a result of "1" refreshes the order list
 * and the profile through their static listeners and closes the screen.
 */
package com.lc.ss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.conn.PostPricereturn;
import com.lc.ss.fragment.MyFragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TuiKuanActivity extends BaseActivity implements OnClickListener
{
	private LinearLayout left_layout;
	private TextView title_bar_text;
	private EditText tuikuan_content;//退款原因
	private String id = "";
	private String content = "";
	private TextView tuikuan_maxmoney;//可退款的最大金额
	private String money = "";
	private EditText tuikuan_money,tuikuan_zhifubao;
	private String paynum = "";//支付宝账号
	private TextView tuikuan_sure;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tuikuan);
		// initView runs first so tuikuan_maxmoney exists when getData writes the cap label into
		// it.
		initView();
		getData();
	}
	private void getData() {
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		money = intent.getStringExtra("money");
		// money keeps the cap as a string and is reused by the amount check in onClick; for
		// example, "30" makes the label read 输入退款金额(最多30).
		tuikuan_maxmoney.setText("输入退款金额(最多"+money+")");
	}
	private void initView()
	{
		left_layout = (LinearLayout)findViewById(R.id.left_layout);
		left_layout.setOnClickListener(this);
		title_bar_text = (TextView)findViewById(R.id.title_bar_text);
		title_bar_text.setText("申请退款");
		tuikuan_content = (EditText)findViewById(R.id.tuikuan_content);
		tuikuan_money = (EditText)findViewById(R.id.tuikuan_money);
		tuikuan_zhifubao = (EditText)findViewById(R.id.tuikuan_zhifubao);
		tuikuan_maxmoney = (TextView)findViewById(R.id.tuikuan_maxmoney);
		tuikuan_sure = (TextView)findViewById(R.id.tuikuan_sure);
		tuikuan_sure.setOnClickListener(this);
		
		BaseApplication.setEditTextListener(tuikuan_money, 2);
	}
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.left_layout:
				finish();
				break;
			case R.id.tuikuan_sure://申请退款成功后刷新订单列表和我的个人信息
				content = tuikuan_content.getText().toString().trim();
				paynum = tuikuan_zhifubao.getText().toString().trim();
				//判断金额
				String refundMoney = tuikuan_money.getText().toString().trim();
				// withinCap stays false unless both amounts are present, so a missing cap fails the
				// limit check.
				boolean withinCap = false;
				if(!money.equals("")&&!refundMoney.equals(""))
				{
					// Both strings go through BaseApplication.changeMoneyStr before parsing. An
					// amount equal to the cap passes and only a larger one fails: 60 against a cap
					// of 50 leaves withinCap false.
					if(Double.parseDouble(BaseApplication.changeMoneyStr(refundMoney))>Double.parseDouble(BaseApplication.changeMoneyStr(money)))
					{
						withinCap = false;
					}else{
						withinCap = true;
					}
				}
				// The checks run in this order, so with both the reason and the amount empty, only
				// the reason prompt appears.
				if(content.equals(""))
				{
					UtilToast.show("请输入退款原因");
				}else if(refundMoney.equals(""))
				{
					UtilToast.show("请输入退款金额");
				}else if(withinCap==false)
				{
					UtilToast.show("退款金额不能超过"+money);
				}else if(paynum.equals(""))
				{
					UtilToast.show("请输入支付宝账号");
				}else{
					//执行退款操作
					new PostPricereturn(id, refundMoney, replaceBlank(content), paynum, new AsyCallBack(){
						@Override
						public void onSuccess(String toast, int type, Object o)
								throws Exception {
							super.onSuccess(toast, type, o);
							// Only "1" counts as success; any other result leaves the form open
							// for correction.
							if(o.equals("1"))
							{
								//退款成功刷新订单列表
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
	 * Deletes every whitespace character anywhere in the text, so "too  small" becomes "toosmall".
	 * A null argument gives an empty string.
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
