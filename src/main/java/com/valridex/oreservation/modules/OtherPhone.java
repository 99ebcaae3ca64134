/*
 * Stores a NUMBER and EXT string with a DESCRIPTION, keyed by ID and linked to a CUSTOMERID and a
 * BRAND_ID.
 */
package com.valridex.oreservation.modules;

import java.io.Serializable;

/**
 * With no toString override, printing this object gives Object's default class-and-hash text
 * rather than any field.
 */
public class OtherPhone implements Serializable {
    private int ID;
    private int CUSTOMERID;
    private int BRAND_ID;
    private String DESCRIPTION;
    /**
     * NUMBER and EXT are Strings, so leading zeros, plus signs or empty values are kept exactly as
     * given, and no format is checked.
     */
    private String NUMBER;
    private String EXT;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getCUSTOMERID() {
        return CUSTOMERID;
    }

    public void setCUSTOMERID(int CUSTOMERID) {
        this.CUSTOMERID = CUSTOMERID;
    }

    public int getBRAND_ID() {
        return BRAND_ID;
    }

    public void setBRAND_ID(int BRAND_ID) {
        this.BRAND_ID = BRAND_ID;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }

    public String getNUMBER() {
        return NUMBER;
    }

    public void setNUMBER(String NUMBER) {
        this.NUMBER = NUMBER;
    }

    public String getEXT() {
        return EXT;
    }

    public void setEXT(String EXT) {
        this.EXT = EXT;
    }
}
