package com.lc.ss.model;

/**
 * A picture address.
 */
public class Icon {
    public String img;
}
