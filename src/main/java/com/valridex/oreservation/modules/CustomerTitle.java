/*
 * Serializable title option tied to a brand and branch. toString returns the description, so
 * display lists show that text.
 */
package com.valridex.oreservation.modules;

import java.io.Serializable;

public class CustomerTitle implements Serializable {

    private int ID;
    private int BRAND_ID;
    private int BRANCHID;
    private String TITLEDESCRIPTION;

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

    public String getTITLEDESCRIPTION() {
        return TITLEDESCRIPTION;
    }

    public void setTITLEDESCRIPTION(String TITLEDESCRIPTION) {
        this.TITLEDESCRIPTION = TITLEDESCRIPTION;
    }

    @Override
    public String toString() {
        // Returns null when no description was set.
        return TITLEDESCRIPTION;
    }
}
