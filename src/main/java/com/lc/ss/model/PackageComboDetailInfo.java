/*
 * Holds package detail strings; support_status and collect_status are strings here, unlike the int
 * in HomeTaoCan.
 */
package com.lc.ss.model;

public class PackageComboDetailInfo {
	public String package_id;
	public String price;
	public String title;
	public String describe;
	public String picUrl;
	public String content_web;
	public String support_status;
	public String collect_status;
}
