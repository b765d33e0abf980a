package com.lc.ss.model;

/**
 * A good of the fruit and gift lists.
 */
public class TYGood {
    public String id;
    public String title;
    public String picurl;
    public String hits;
    public String price;
    public String yprice;
}
