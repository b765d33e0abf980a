package com.lc.ss.model;

/**
 * A picture of the goods banner.
 */
public class GoodBanner {
    public String img;
}
