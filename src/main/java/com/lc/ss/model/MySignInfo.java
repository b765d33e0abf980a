/*
 * Holds num, month, integral, today_status and a SignDay list that starts empty.
 */
package com.lc.ss.model;

import java.util.ArrayList;
import java.util.List;

public class MySignInfo {
	public int num;
    public String month;
    public String integral;
    public int today_status;            //签到状态
    public List<SignDay> list = new ArrayList<>();
}
