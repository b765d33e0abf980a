/*
 * Plain holder for a type, picture URL, title and id, all strings.
 */
package com.lc.ss.model;

public class GuangBoItem {
	public String type;
	public String picurl;
	public String title;
	public String id;

}
