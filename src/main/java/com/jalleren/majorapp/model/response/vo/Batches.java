/*
 * Pairs an integer id with a name.
 */
package com.jalleren.majorapp.model.response.vo;

public class Batches {
    public int id;
    public String name;
}
