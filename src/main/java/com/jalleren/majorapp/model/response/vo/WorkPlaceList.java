/*
 * Pairs a work place with its ratio as a float.
 */
package com.jalleren.majorapp.model.response.vo;

public class WorkPlaceList {
    public float ratio;
    public String workPlace;
}
