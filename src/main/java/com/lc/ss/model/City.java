package com.lc.ss.model;

/**
 * A district of a city.
 */
public class City {
    public String region_id;
    public String region_name;
}
