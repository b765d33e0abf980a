/*
 * Holds one integer result code and no other state or behaviour.
 */
package com.lc.ss.model;

public class CheckBalanceInfo {
	/**
	余额是否够用
	*/
	public int code;
}
