package com.lc.ss.model;

/**
 * One stock combination of a good; pinTitle starts "" because titles are appended to it.
 */
public class AttrChange {
    public String id;
    public int num;
    public double price;
    public String stockarr;
    public String pinTitle = "";
}
