/*
 * Public-field holder for a dynamic id string and a type string.
 */
package com.jalleren.majorapp.model;

public class DynamicSyncModel {

    public String dynamicId;//动态ID

    public String type;

    public DynamicSyncModel() {
        super();
    }

}
