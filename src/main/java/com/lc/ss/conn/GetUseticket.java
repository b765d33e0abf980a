/*
 * Fetches the vouchers usable for a given uid and money amount and maps the reply into an Info
 * holding a list of Ticket rows. parser builds one Ticket per element of the data array, copying
 * id, fmoney, rmoney and title as strings. A non-200 code gives null, while a 200 reply without a
 * data array gives an Info with an empty list.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.USETICKET)
/**
 * 使用抵用券列表
 */
public class GetUseticket extends BaseAsyGet<GetUseticket.Info> {
    public GetUseticket(String uid, String money, AsyCallBack<Info> back) {
        super(back);
        this.uid = uid;
        this.money = money;
    }

    public String uid;
    public String money;

    @Override
    protected Info parser(JSONObject root) throws Exception {
        Info info = null;
        if (root.optInt("code") == 200) {
            info = new Info();
            JSONArray array = root.optJSONArray("data");
            // A missing or non-array data field leaves the list empty instead of failing.
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    Ticket ticket = new Ticket();
                    // optString turns an absent key into an empty string, so no Ticket field is
                    // left null.
                    ticket.id = jsonObject.optString("id");
                    ticket.fmoney = jsonObject.optString("fmoney");
                    ticket.rmoney = jsonObject.optString("rmoney");
                    ticket.title = jsonObject.optString("title");
                    info.list.add(ticket);
                }
            }
        }
        return info;
    }

    /**
     * Inner, not static: an Info can only be created through a GetUseticket instance, as parser
     * does.
     */
    public class Info {
        public List<Ticket> list = new ArrayList<>();
    }

    public class Ticket {
        public String id;
        public String fmoney;
        public String rmoney;
        public String title;
    }
}
