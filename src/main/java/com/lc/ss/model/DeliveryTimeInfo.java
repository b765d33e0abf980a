/*
 * Groups a Week list and a BuyTime list; both start empty, not null.
 */
package com.lc.ss.model;

import java.util.ArrayList;
import java.util.List;

public class DeliveryTimeInfo {
	public List<Week> weekList = new ArrayList<>();
	public List<BuyTime> timeList = new ArrayList<>();
}
