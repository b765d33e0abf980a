/*
 * Pays an order from the balance by form POST; the caller sets member_id, order_sn and
 * total_price.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

// 余额支付
@HttpInlet(Conn.BALANCEPAY)
public class GetBalancePay extends BaseAsyPost<Object> {
	public String member_id;
	public String order_sn;
	public String total_price;

	public GetBalancePay(AsyCallBack<Object> listener) {
		super(listener);
	}

	@Override
	protected Object parser(JSONObject t) throws Exception {
		Object data =null;
		// Only the code is read: empty string for 200, null otherwise, and no TOAST is set.
		if(t.optInt("code")==200){
			data="";
		}

		return data;
	}

}
