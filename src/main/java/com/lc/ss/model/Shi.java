/*
 * Middle tier between Province and Area, with a title, a check flag and an Area list.
 */
package com.lc.ss.model;

import java.util.ArrayList;
import java.util.List;

public class Shi {
    public String title;
    public boolean isCheck;
    public List<Area> list = new ArrayList<>();
}
