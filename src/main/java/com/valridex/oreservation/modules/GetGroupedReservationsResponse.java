/*
 * Carries an ArrayList of GroupedBrand, created empty by the constructor, so callers can add
 * brands straight to getBrands().
 */
package com.valridex.oreservation.modules;

import java.io.Serializable;
import java.util.ArrayList;

public class GetGroupedReservationsResponse implements Serializable {
    private ArrayList<GroupedBrand> brands;

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<GroupedBrand> getBrands() {
        return brands;
    }

    public void setBrands(ArrayList<GroupedBrand> brands) {
        this.brands = brands;
    }

    public GetGroupedReservationsResponse(){
        setBrands(new ArrayList<>());
    }
}
