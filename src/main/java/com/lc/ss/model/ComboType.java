/*
 * Plain holder for a package id, title and price, listed by ComboTypeInfo.
 */
package com.lc.ss.model;

public class ComboType {
	public String package_id;
	public String title;
	public String price;
}
