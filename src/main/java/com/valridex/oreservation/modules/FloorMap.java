/*
 * Holds one record of six int ids and two strings, DESCRIPTION and PIC, with plain get/set pairs
 * and a toString that yields DESCRIPTION alone.
 */
package com.valridex.oreservation.modules;

import java.io.Serializable;

/**
 * Every int field starts at 0 and each String at null until its setter runs, and setters store
 * values as given without any check.
 */
public class FloorMap implements Serializable {
    private int ID;
    private int BRAND_ID;
    private int BRANCHID;
    private int COMPID;
    private int DEVICE_TYPE;
    private int MENUID;
    private String DESCRIPTION;
    private String PIC;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getBRAND_ID() {
        return BRAND_ID;
    }

    public void setBRAND_ID(int BRAND_ID) {
        this.BRAND_ID = BRAND_ID;
    }

    public int getBRANCHID() {
        return BRANCHID;
    }

    public void setBRANCHID(int BRANCHID) {
        this.BRANCHID = BRANCHID;
    }

    public int getCOMPID() {
        return COMPID;
    }

    public void setCOMPID(int COMPID) {
        this.COMPID = COMPID;
    }

    public int getDEVICE_TYPE() {
        return DEVICE_TYPE;
    }

    public void setDEVICE_TYPE(int DEVICE_TYPE) {
        this.DEVICE_TYPE = DEVICE_TYPE;
    }

    public int getMENUID() {
        return MENUID;
    }

    public void setMENUID(int MENUID) {
        this.MENUID = MENUID;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }

    public String getPIC() {
        return PIC;
    }

    public void setPIC(String PIC) {
        this.PIC = PIC;
    }

    /**
     * toString returns DESCRIPTION unchanged, so anything that renders this object as text shows
     * that value, or null before setDESCRIPTION has been called.
     */
    @Override
    public String toString() {
        return DESCRIPTION;
    }
}
