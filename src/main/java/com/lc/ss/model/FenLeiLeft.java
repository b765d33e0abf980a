package com.lc.ss.model;

/**
 * A first-level category; type_id comes from top_id.
 */
public class FenLeiLeft {
    public String type_id;
    public String title;
    public boolean isCheck;
}
