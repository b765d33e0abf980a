package com.lc.ss.model;

/**
 * One cart line; position is its index in the cart list and isCheck its selection.
 */
public class Car {
    public String id;
    public String gid;
    public String typename;
    public String title;
    public String picurl;
    public String weight;
    public String seckillgood_id;
    public int count;
    public int num;
    public int isseckill;
    public int position;
    public double price;
    public double freight;
    public double overcharge;
    public boolean isCheck;
}
