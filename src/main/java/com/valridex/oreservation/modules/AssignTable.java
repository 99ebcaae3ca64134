/*
 * Serializable record of one table assignment, identified by IDs and a table number. Being
 * Serializable lets it travel in Intent extras.
 */
package com.valridex.oreservation.modules;

import java.io.Serializable;

public class AssignTable implements Serializable {

    private int ID;
    private int PARENT_ID;
    private int RESERVATION;
    private int BRAND_ID;
    private int BRANCHID;
    private int TABLENUMBER;
    /**
     * Held as an int, not a boolean. Any meaning of its values is set by whoever fills it.
     */
    private int CANCELLED;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getPARENT_ID() {
        return PARENT_ID;
    }

    public void setPARENT_ID(int PARENT_ID) {
        this.PARENT_ID = PARENT_ID;
    }

    public int getRESERVATION() {
        return RESERVATION;
    }

    public void setRESERVATION(int RESERVATION) {
        this.RESERVATION = RESERVATION;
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

    public int getTABLENUMBER() {
        return TABLENUMBER;
    }

    public void setTABLENUMBER(int TABLENUMBER) {
        this.TABLENUMBER = TABLENUMBER;
    }

    public int getCANCELLED() {
        return CANCELLED;
    }

    public void setCANCELLED(int CANCELLED) {
        this.CANCELLED = CANCELLED;
    }
}
