package com.valridex.oreservation.modules;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable wrapper for a list of Customer values.
 */
public class SearchCustomerResponse implements Serializable {
    private List<Customer> customers;

    public List<Customer> getCustomers() {
        return customers;
    }
}
