/*
 * Plain holder of one new good's fields; unlike HotGood it has no yprice.
 */
package com.lc.ss.model;

/**
 * A new good.
 */
public class NewGood {
    public String id;
    public String title;
    public String picurl;
    public String hits;
    public String price;
}
