/*
 * Looks up a bank from the bankhead value by form POST and returns the reply's data member as a
 * string wrapped in Info, or null unless code is 200.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

// 根据卡号获取银行
@HttpInlet(Conn.GETCARDBANK)
public class GetBankHead extends BaseAsyPost<GetBankHead.Info> {
	public String bankhead;

	public GetBankHead(String bankhead, AsyCallBack<Info> asyCallBack) {
		super(asyCallBack);
		this.bankhead = bankhead;
	}

	@Override
	protected Info parser(JSONObject t) throws Exception {
		Info info = null;
		if (t.optInt("code") == 200) {
			info = new Info();
			// optString renders a non-string data value as text and gives an empty string when it
			// is absent.
			info.data = t.optString("data");
		}

		return info;
	}

	public class Info {
		public String data;
	}
}
