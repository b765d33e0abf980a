/*
 * Plain holder for an id, title, status and thumb, all strings.
 */
package com.lc.ss.model;

public class PreferenceRight {
    public String id;
    public String title;
    public String status;
    public String thumb;
}
