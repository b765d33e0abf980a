/*
 * Loads one page of coupons for uid into a TicketInfo with page counters and one Ticket per entry
 * of the inner "data" array. condition is not read from the server: the value passed to the
 * constructor is stamped onto every Ticket. A code other than 200 returns null.
 */
package com.lc.ss.conn;

import com.lc.ss.model.Ticket;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.MYTICKET)
public class GetMyTicket extends BaseAsyGet<GetMyTicket.TicketInfo> {


    public String uid;
    public int page;
    public String condition;

    public GetMyTicket(String uid,String condition, int page, AsyCallBack<GetMyTicket.TicketInfo> asyCallBack) {
        super(asyCallBack);
        this.uid=uid;
        this.condition=condition;
        this.page=page;
    }

    @Override
    protected TicketInfo parser(JSONObject t) throws Exception {
        TicketInfo info = null;
        if (t.optInt("code")==200){
            info = new TicketInfo();
            JSONObject jsonObject=t.optJSONObject("data");
            info.current_page=jsonObject.optInt("current_page");
            info.total=jsonObject.optInt("total");
            info.per_page=jsonObject.optInt("per_page");
            // per_page must be above zero; total 0 gives -1/per_page+1 = 1, so an empty result
            // still reports one page.
            info.total_page = (info.total-1)/info.per_page + 1;//计算全部页数
            JSONArray result=jsonObject.optJSONArray("data");
            if (result!=null){
                for (int i=0;i<result.length();i++){
                    JSONObject object=result.optJSONObject(i);
                    Ticket item = new Ticket();
                    item.id = object.optString("id");
                    item.state =object.optString("state");
                    item.fmoney = object.optString("fmoney");
                    item.rmoney = object.optString("rmoney");
                    item.title = object.optString("title");
                    // Copied from the request field, so each Ticket in one response carries the
                    // same condition.
                    item.condition = condition;
                    info.list.add(item);
                }
            }
        }
        return info;
    }

    /**
     * TicketInfo is an inner class, created by parser with this GetMyTicket as its enclosing
     * instance.
     */
    public class TicketInfo {
        public int current_page;
        public int total;
        public int per_page;
        public int total_page;
        public List<Ticket> list = new ArrayList<>();
    }
}
