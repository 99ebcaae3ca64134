package com.valridex.oreservation.modules;

import java.io.Serializable;

/**
 * Serializable pair of a Meta and a GetBrandsResponse.
 */
public class GetBrandsResult implements Serializable {
    private Meta meta;
    private GetBrandsResponse response;

    public Meta getMeta() {
        return meta;
    }

    public GetBrandsResponse getResponse() {
        return response;
    }
}
