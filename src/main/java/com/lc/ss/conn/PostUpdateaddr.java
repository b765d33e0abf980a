/*
 * Posts changes to the stored address address_id of member_id, with name, mobile and the province,
 * city, county and street parts, and returns "1" on code "200" or null otherwise.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.UPDATEADDR)
/**
 * 修改收货地址
 */
public class PostUpdateaddr extends BaseAsyPost {
	public String member_id;
	public String name;
	public String mobile;	
	public String address_id;
	public String province;		
	public String city;	
	public String county;
	public String address;

	public PostUpdateaddr(String member_id, String name, String mobile, String address_id,

                          String province, String city, String county, String address, AsyCallBack listener) {

		super(listener);
		this.member_id = member_id;
		this.name = name;
		this.mobile = mobile;
		this.address_id = address_id;
		this.province = province;
		this.city = city;
		this.county = county;
		this.address = address;
	}

	@Override
	protected Object parser(JSONObject root) {
		// Unlike PostAddaddr, the server message stays as the toast on success as well as failure.
		TOAST = root.optString("message");
		if (root.optString("code").equals("200")) {
			return "1";
		}
		return null;
	}

}
