package com.lc.ss.model;

import java.io.Serializable;

/**
 * A chosen place, passed between screens as an Intent extra.
 */
public class LocationData implements Serializable {
    public String locationAddress;
    public String locationProvince;
    public String locationCity;
    public String locationArea;
    public String locationDis;
    public double locationLat;
    public double locationLon;
}
