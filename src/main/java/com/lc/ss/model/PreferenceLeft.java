/*
 * Plain holder for an id, a title and a selection flag.
 */
package com.lc.ss.model;

public class PreferenceLeft {
    public String id;
    public String title;
    public boolean isCheck;
}
