/*
 * Fetches a QR code value from the root of the response and wraps it in a KeFuInfo. Any code other
 * than 200 gives null.
 */
package com.lc.ss.conn;

import com.lc.ss.model.KeFuInfo;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.GETQRCODE)
public class GetQrCode extends BaseAsyGet<KeFuInfo> {

	public GetQrCode(AsyCallBack<KeFuInfo> asyCallBack) {
		super(asyCallBack);
	}

	@Override
	protected KeFuInfo parser(JSONObject t) throws Exception {
		if (t.optInt("code") == 200) {
			KeFuInfo info = new KeFuInfo();
			info.qrcode = t.optString("qrcode");
			return info;
		} else {
			return null;
		}
	}

}
