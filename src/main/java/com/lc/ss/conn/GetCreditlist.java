/*
 * Requests one page of credit records for a user and turns a code-200 JSON reply into an Info. The
 * Info holds the paging numbers, the month and credit summary, and one CreditList per entry of the
 * nested data array. The constructor stores uid and page, and parser returns null for any other
 * code.
 */
package com.lc.ss.conn;

import com.lc.ss.model.CreditList;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.CREDITLIST)
public class GetCreditlist extends BaseAsyGet<GetCreditlist.Info> {
    public String uid;
    public int page;
    public GetCreditlist(String uid, int page, AsyCallBack<GetCreditlist.Info> callBack) {
        super(callBack);
        this.uid=uid;
        this.page=page;
    }
    @Override
    protected GetCreditlist.Info parser(JSONObject jsonObject) throws Exception {
        GetCreditlist.Info info = null;
        if (jsonObject.optString("code").equals("200")) {
            info = new GetCreditlist.Info();
            // A 200 reply must carry a data object, because optJSONObject returns null when it is
            // absent and the reads below would then throw.
            JSONObject dataobject = jsonObject.optJSONObject("data");
            info.current_page=dataobject.optInt("current_page");
            info.total=dataobject.optInt("total");
            info.per_page=dataobject.optInt("per_page");
            // The page count is an integer ceiling: total 45 with per_page 10 gives 44/10+1 = 5,
            // and total 0 gives -1/10 = 0 in Java, plus 1, so 1. A missing per_page reads as 0 and
            // the division throws ArithmeticException.
            info.total_page=(info.total-1)/info.per_page+1;
            info.month=dataobject.optInt("month");
            info.credit=dataobject.optString("credit");
            JSONArray array = dataobject.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    CreditList creditList = new CreditList();
                    creditList.id=obj.optString("id");
                    creditList.type=obj.optString("type");
                    creditList.credit=obj.optString("credit");
                    creditList.time=obj.optString("time");
                    creditList.pid=obj.optString("pid");
                    creditList.gname=obj.optString("gname");
                    creditList.state=obj.optString("state");

                    info.list.add(creditList);
                }
            }
        }
        return info;
    }

    public static class Info {
        public int current_page,total,total_page,per_page,month;//第几页,总条数,总页数,每页条数
        public String credit;
        public List<CreditList> list = new ArrayList<>();
    }
}
