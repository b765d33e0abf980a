package com.lc.ss.model;

/**
 * A system message; time is a timestamp in seconds.
 */
public class MessageList {
    public String id;
    public String uid;
    public String type;
    public String content;
    public String time;
}
