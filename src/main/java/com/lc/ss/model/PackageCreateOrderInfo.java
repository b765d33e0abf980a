/*
 * Holds a single order_sn string and nothing else.
 */
package com.lc.ss.model;

public class PackageCreateOrderInfo {
	public String order_sn;
}
