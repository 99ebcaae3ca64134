/*
 * Holds an ID, BRAND_ID, BRANCHID and DESCRIPTION, and shows as the DESCRIPTION through toString.
 */
package com.valridex.oreservation.modules;

import java.io.Serializable;

public class Reason implements Serializable {
    private int ID;
    private int BRAND_ID;
    private int BRANCHID;
    private String DESCRIPTION;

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

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }

    /**
     * Returning the raw field means a Reason with no description converts to null, and string
     * concatenation turns that into the text "null".
     */
    @Override
    public String toString() {
        return DESCRIPTION;
    }
}
