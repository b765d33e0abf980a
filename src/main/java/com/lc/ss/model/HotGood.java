/*
 * Plain holder of one hot-sale good's fields, with prices kept as text.
 */
package com.lc.ss.model;

/**
 * A hot-sale good.
 */
public class HotGood {
    public String id;
    public String title;
    public String picurl;
    public String hits;
    public String price;
    public String yprice;
}
