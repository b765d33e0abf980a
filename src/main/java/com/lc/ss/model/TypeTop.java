package com.lc.ss.model;

import java.util.ArrayList;
import java.util.List;

/**
 * An attribute group with its values; the list starts empty.
 */
public class TypeTop {
    public String id;
    public String title;
    public List<Type> list = new ArrayList<>();
}
