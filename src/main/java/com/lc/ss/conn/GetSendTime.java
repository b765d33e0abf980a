/*
 * Fetches the available send times and returns them as a plain list of strings, taken from each
 * element's sendtime field in response order.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.SENDTIME)
public class GetSendTime extends BaseAsyGet<GetSendTime.SendTimeInfo> {

	public GetSendTime(AsyCallBack<SendTimeInfo> asyCallBack) {
		super(asyCallBack);
	}

	@Override
	protected SendTimeInfo parser(JSONObject t) throws Exception {
        if (t.optInt("code") == 200) {
			SendTimeInfo info = new SendTimeInfo();
            JSONArray array = t.optJSONArray("data");
            if (array!=null){
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    // An element without sendtime adds an empty string rather than being skipped,
                    // so the list keeps one entry per array element.
                    info.list.add(object.optString("sendtime"));
                }
            }
            return info;
        } else {
            return null;
        }
	}

	public class SendTimeInfo {
        public List<String> list = new ArrayList<>();
    }
}
