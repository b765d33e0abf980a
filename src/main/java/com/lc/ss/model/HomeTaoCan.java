/*
 * Plain holder for package details as strings, plus an integer support_status.
 */
package com.lc.ss.model;

public class HomeTaoCan {
	public String package_id;
	public String title;
	public String describe;
	public String price;
	public String number;
	public String picurl;
	public String address;
	public int support_status;

}
