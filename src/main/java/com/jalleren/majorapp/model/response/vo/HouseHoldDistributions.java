/*
 * Pairs a household label with a float ratio rather than an int.
 */
package com.jalleren.majorapp.model.response.vo;

public class HouseHoldDistributions {
    public String houseHold;
    public float ratio;
}
