/*
 * Fetches a list of reduction offers, each holding id, fmoney and rmoney as strings, and marks
 * only the first offer as checked.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.REDUCTION)
public class GetReduction extends BaseAsyGet<GetReduction.ReductionInfo> {

	public GetReduction(AsyCallBack<ReductionInfo> asyCallBack) {
		super(asyCallBack);
	}

	@Override
	protected ReductionInfo parser(JSONObject t) throws Exception {
		if (t.optInt("code") == 200) {
			ReductionInfo info = new ReductionInfo();
            JSONArray array = t.optJSONArray("data");
            if (array!=null){
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    Reduction bean = new Reduction();
                    bean.id = object.optString("id");
                    bean.fmoney = object.optString("fmoney");
                    bean.rmoney = object.optString("rmoney");
                    // Only index 0 is checked, so a non-empty list starts with one selected entry
                    // and an empty data array leaves nothing checked.
                    if (i==0){
                        bean.isCheck = true;
                    }else {
                        bean.isCheck = false;
                    }
					info.list.add(bean);
                }
            }
			return info;
		} else {
			return null;
		}
	}

    public class ReductionInfo {
        public List<Reduction> list = new ArrayList<>();
    }

    /**
     * The amounts stay as the strings the server sent, and no numeric parsing happens here.
     */
    public class Reduction{
        public String id,fmoney,rmoney;
        public boolean isCheck;
    }

}
