/*
 * Wraps a list of TestNumberValue entries, which is null until assigned.
 */
package com.jalleren.majorapp.model.response.vo;

import java.util.List;

public class TestNumber {
    public List<TestNumberValue> numberList;
}
