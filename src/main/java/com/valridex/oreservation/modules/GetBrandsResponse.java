package com.valridex.oreservation.modules;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable wrapper for the customer's brands, with their branches, and the cancel reasons.
 */
public class GetBrandsResponse implements Serializable {
    private List<Brand> brands;
    private List<Reason> reasons;

    public List<Brand> getBrands() {
        return brands;
    }

    public List<Reason> getReasons() {
        return reasons;
    }
}
