/*
 * Public fields for one medal: intro and ctx text plus an int img.
 */
package com.jalleren.majorapp.model;

public class MedalEntity {
    public String intro;
    public int img;
    public String ctx;
}
