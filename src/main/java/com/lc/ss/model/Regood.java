package com.lc.ss.model;

/**
 * A good of the full-reduction area.
 */
public class Regood {
    public String id;
    public String title;
    public String picurl;
    public String hits;
    public String price;
    public String yprice;
}
