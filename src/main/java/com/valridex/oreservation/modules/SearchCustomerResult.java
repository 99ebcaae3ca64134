package com.valridex.oreservation.modules;

import java.io.Serializable;

/**
 * Serializable pair of a Meta and a SearchCustomerResponse.
 */
public class SearchCustomerResult implements Serializable {
    private Meta meta;
    private SearchCustomerResponse response;

    public Meta getMeta() {
        return meta;
    }

    public SearchCustomerResponse getResponse() {
        return response;
    }
}
