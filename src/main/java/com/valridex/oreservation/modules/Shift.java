/*
 * Holds a shift record made of ID, BRAND_ID and BRANCHID, a SHIF_DESCRIPTION label shown by
 * toString, and start_time and end_time as strings.
 */
package com.valridex.oreservation.modules;

import java.io.Serializable;

public class Shift implements Serializable {
    private int ID;
    private int BRAND_ID;
    private int BRANCHID;
    private String SHIF_DESCRIPTION;
    /**
     * start_time and end_time stay as unparsed Strings. Nothing here checks that start comes
     * before end, and a range that crosses midnight is neither rejected nor handled.
     */
    private String start_time;
    private String end_time;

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

    public String getSHIF_DESCRIPTION() {
        return SHIF_DESCRIPTION;
    }

    public void setSHIF_DESCRIPTION(String SHIF_DESCRIPTION) {
        this.SHIF_DESCRIPTION = SHIF_DESCRIPTION;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * Gives SHIF_DESCRIPTION only, or null until it is set, so a Shift with no description shows
     * as empty or as "null" in concatenated text.
     */
    @Override
    public String toString() {
        return SHIF_DESCRIPTION;
    }
}
