/*
 * Carries one attention record through Java serialization: an int id, header and name strings, a
 * cityName, and the int fields i211, i985, iedu and isAdded, each read and written only through
 * plain getters and setters. No serialVersionUID is declared, so the runtime derives one from the
 * class shape, and adding or removing a field stops previously serialized instances from being
 * read back.
 */
package com.jalleren.majorapp.model;

import java.io.Serializable;

public class AimAttentionEntity implements Serializable{
    private String header;
    private String name;
    private String cityName;
    private int i211;
    private int i985;
    private int iedu;
    private int id;
    /**
     * An int rather than a boolean, so callers compare it with a number; no range of values is
     * enforced here.
     */
    private int isAdded;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public AimAttentionEntity() {
        super();
    }
    /**
     * Sets every field except cityName, which stays null until setCityName is called.
     */
    public AimAttentionEntity(int id ,String header, String name, int i211,int i985
                              ,int iedu, int isAdded) {
        super();
        this.id = id;
        this.header = header;
        this.name = name;
        this.i211 = i211;
        this.i985 = i985;
        this.iedu = iedu;
        this.isAdded = isAdded;
    }
    public String getHeader() {
        return header;
    }
    public void setHeader(String header) {
        this.header = header;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getCityName() {
        return cityName;
    }
    public void setCityName(String school) {
        this.cityName = school;
    }


    public int getI211() {
        return i211;
    }

    public void setI211(int i211) {
        this.i211 = i211;
    }

    public int getIedu() {
        return iedu;
    }

    public void setIedu(int iedu) {
        this.iedu = iedu;
    }

    public int getI985() {
        return i985;
    }

    public void setI985(int i985) {
        this.i985 = i985;
    }

    public int getIsAdded() {
        return isAdded;
    }

    public void setIsAdded(int isAdded) {
        this.isAdded = isAdded;
    }


}
