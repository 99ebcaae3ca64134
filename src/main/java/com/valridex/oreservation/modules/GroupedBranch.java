/*
 * Joins a brand and branch id pair, an OMEGA_CUSTID, a BARANCHNAME label and a has_reservations
 * int to a list of Reservation objects. The constructor starts that list empty, and GroupedBrand
 * holds these objects in its branches list.
 */
package com.valridex.oreservation.modules;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupedBranch implements Serializable {
    private int BRAND_ID;
    private int BRANCHID;
    private int OMEGA_CUSTID;
    private String BARANCHNAME;
    /**
     * has_reservations is a separate int that nothing here derives from reservations, so it can
     * differ from reservations.size() unless the code that fills both keeps them in step.
     */
    private int has_reservations;
    private ArrayList<Reservation> reservations;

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

    public int getOMEGA_CUSTID() {
        return OMEGA_CUSTID;
    }

    public void setOMEGA_CUSTID(int OMEGA_CUSTID) {
        this.OMEGA_CUSTID = OMEGA_CUSTID;
    }

    public String getBARANCHNAME() {
        return BARANCHNAME;
    }

    public void setBARANCHNAME(String BARANCHNAME) {
        this.BARANCHNAME = BARANCHNAME;
    }

    /**
     * Gives BARANCHNAME as is, or null before it is set.
     */
    @Override
    public String toString() {
        return BARANCHNAME;
    }

    public ArrayList<Reservation> getReservations() {
        return reservations;
    }

    public void setReservations(ArrayList<Reservation> reservations) {
        this.reservations = reservations;
    }

    public int getHas_reservations() {
        return has_reservations;
    }

    public void setHas_reservations(int has_reservations) {
        this.has_reservations = has_reservations;
    }

    public GroupedBranch(){
        setReservations(new ArrayList<>());
    }
}
