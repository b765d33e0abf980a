/*
 * Plain holder for top_id, two_id, leftName, a picture URL and a title.
 */
package com.lc.ss.model;

public class FenLeiRight {
    public String top_id;
    public String leftName;
    public String two_id;
    public String picurl;
    public String title;
}
