/*
 * Wraps a NewsTop list that starts empty rather than null.
 */
package com.lc.ss.model;

import java.util.ArrayList;
import java.util.List;

public class NoticeTypeInfo{
	public List<NewsTop> list = new ArrayList<>();
}
