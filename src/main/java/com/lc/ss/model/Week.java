/*
 * Plain title and value pair, listed by DeliveryTimeInfo alongside BuyTime.
 */
package com.lc.ss.model;

public class Week {
	public String title;
	public String value;
}
