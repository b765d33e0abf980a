package com.lc.ss.model;

/**
 * One points record; time is a timestamp in seconds.
 */
public class CreditList {
    public String id;
    public String type;
    public String credit;
    public String time;
    public String pid;
    public String gname;
    public String state;
}
