package com.valridex.oreservation.modules;

import java.io.Serializable;

/**
 * Serializable pair of a Meta and a GetCountByDatesResponse.
 */
public class GetCountByDatesResult implements Serializable {
    private Meta meta;
    private GetCountByDatesResponse response;

    public Meta getMeta() {
        return meta;
    }

    public GetCountByDatesResponse getResponse() {
        return response;
    }
}
