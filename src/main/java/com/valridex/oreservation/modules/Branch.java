/*
 * Serializable branch record that links a branch to its brand and customer IDs. toString returns
 * the branch name, so anything that renders objects through toString shows the name.
 */
package com.valridex.oreservation.modules;

import java.io.Serializable;

public class Branch implements Serializable {

    private int BRAND_ID;
    private int BRANCHID;
    private int OMEGA_CUSTID;
    private String BARANCHNAME;

    public Branch(int BRAND_ID, int BRANCHID, int OMEGA_CUSTID, String BARANCHNAME) {
        this.BRAND_ID = BRAND_ID;
        this.BRANCHID = BRANCHID;
        this.OMEGA_CUSTID = OMEGA_CUSTID;
        this.BARANCHNAME = BARANCHNAME;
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

    @Override
    public String toString() {
        // Returns null if no name was set. Lists that call toString would then show nothing
        // useful.
        return BARANCHNAME;
    }
}
