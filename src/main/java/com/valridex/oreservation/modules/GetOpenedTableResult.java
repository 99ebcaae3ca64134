package com.valridex.oreservation.modules;

import java.io.Serializable;

/**
 * Serializable pair of a Meta and a GetOpenedTableResponse.
 */
public class GetOpenedTableResult implements Serializable {
    private Meta meta;
    private GetOpenedTableResponse response;

    public Meta getMeta() {
        return meta;
    }

    public GetOpenedTableResponse getResponse() {
        return response;
    }
}
