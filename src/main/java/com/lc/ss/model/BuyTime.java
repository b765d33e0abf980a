/*
 * Plain pair of a title and a value string, listed in DeliveryTimeInfo.
 */
package com.lc.ss.model;

public class BuyTime {
	public String title;
	public String value;
}
