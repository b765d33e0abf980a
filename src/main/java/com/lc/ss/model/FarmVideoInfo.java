/*
 * Paged result with a total and page counters plus a FarmVideo list that starts empty.
 */
package com.lc.ss.model;

import java.util.ArrayList;
import java.util.List;

public class FarmVideoInfo {
	public int total;
	public int current_page;
	public int allpage;
	public int per_page;
	public List<FarmVideo> list = new ArrayList<>();
}
