package com.lc.ss.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A community post. state "1" means liked; position is its index in the list; list holds its
 * pictures and starts as an empty ArrayList.
 */
public class Post {
    public String id;
    public String uid;
    public String username;
    public String avatar;
    public String content;
    public String time;
    public String state;
    public String gname;
    public String gid;
    public int appraise;
    public int praise;
    public int position;
    public List<Icon> list = new ArrayList<>();
}
