package com.lc.ss.model;

/**
 * A picture of the home banner.
 */
public class HomeBanner {
    public String picurl;
}
