/*
 * Serializable brand record with a name and a list of its Branch objects. toString returns the
 * brand name for display.
 */
package com.valridex.oreservation.modules;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Brand implements Serializable {

    private int ID;
    private String BRAND_NAME;
    private List<Branch> branches;

    public Brand() {
        // The no-arg path starts with an empty list, so getBranches is non-null here. The
        // three-argument constructor keeps whatever list is passed, including null.
        this.setBranches(new ArrayList<Branch>());
    }

    public Brand(int ID, String BRAND_NAME, List<Branch> branches) {
        this.ID = ID;
        this.BRAND_NAME = BRAND_NAME;
        this.branches = branches;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getBRAND_NAME() {
        return BRAND_NAME;
    }

    public void setBRAND_NAME(String BRAND_NAME) {
        this.BRAND_NAME = BRAND_NAME;
    }

    public List<Branch> getBranches() {
        return branches;
    }

    public void setBranches(List<Branch> branches) {
        this.branches = branches;
    }
    @Override
    public String toString() {
        return BRAND_NAME;
    }
}
