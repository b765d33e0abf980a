/*
 * Paged result holding a total, page counters and a FanLiItem list that starts empty.
 */
package com.lc.ss.model;

import java.util.ArrayList;
import java.util.List;

public class CommissionLogInfo {
	public int total;
	public int current_page;
	public int allpage;
	public int per_page;
    public List<FanLiItem> list = new ArrayList<>();
}
