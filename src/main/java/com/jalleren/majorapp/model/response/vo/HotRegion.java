/*
 * Counts one city region and gives its latitude and longitude as doubles.
 */
package com.jalleren.majorapp.model.response.vo;

public class HotRegion {
    public String cityName;
    public int count;
    public int regionId;
    public double latitude;
    public double longitude;
}
