/*
 * Plain holder pairing a title with a selection flag; Shi keeps a list of these.
 */
package com.lc.ss.model;

public class Area {
    public String title;    //地区名
    public boolean isCheck;        //选中状态
}
