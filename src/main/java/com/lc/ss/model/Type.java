package com.lc.ss.model;

/**
 * One value of an attribute group; topTitle is the group's title.
 */
public class Type {
    public String id;
    public String title;
    public String topTitle;
    public boolean isCheck;
}
