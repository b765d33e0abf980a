package com.lc.ss.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo paths of one reviewed good; the list starts empty.
 */
public class DataMode {
    public List<String> photo_list = new ArrayList<>();
}
