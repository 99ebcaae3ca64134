/*
 * Forms the top of a two-level grouping: a brand ID, BRAND_NAME and has_reservations int over a
 * list of GroupedBranch, each of which holds its own Reservation list.
 */
package com.valridex.oreservation.modules;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupedBrand implements Serializable {
    private int ID;
    private String BRAND_NAME;
    private List<GroupedBranch> branches;
    /**
     * Set apart from branches and left at 0 by the constructor, which only fills branches with an
     * empty ArrayList. setBranches accepts any List, null included.
     */
    private int has_reservations;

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

    public List<GroupedBranch> getBranches() {
        return branches;
    }

    public void setBranches(List<GroupedBranch> branches) {
        this.branches = branches;
    }

    @Override
    public String toString() {
        return BRAND_NAME;
    }

    public int getHas_reservations() {
        return has_reservations;
    }

    public void setHas_reservations(int has_reservations) {
        this.has_reservations = has_reservations;
    }

    public GroupedBrand(){
        setBranches(new ArrayList<>());
    }
}
