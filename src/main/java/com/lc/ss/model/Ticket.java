/*
 * Plain holder for fmoney, id, state, rmoney, condition and title, all strings.
 */
package com.lc.ss.model;

public class Ticket {
	public String fmoney;
	public String id;
	public String state;
	public String rmoney;
	public String condition;
	public String title;

}
