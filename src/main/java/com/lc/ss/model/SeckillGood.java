/*
 * Plain holder of one flash-sale good's fields, with prices kept as text.
 */
package com.lc.ss.model;

/**
 * A flash-sale good.
 */
public class SeckillGood {
    public String picurl;
    public String title;
    public String seckill_price;
    public String yprice;
    public String goods_id;
}
