/*
 * Wraps a single code string and has no other fields.
 */
package com.jalleren.majorapp.model.response.vo;

public class GraspMistake {
    public String medalCode; //成就code
}
