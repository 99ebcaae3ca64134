package com.valridex.oreservation.modules;

import java.io.Serializable;

/**
 * Serializable pair of a Meta and a GetGroupedReservationsResponse.
 */
public class GetGroupedReservationsResult implements Serializable {
    private Meta meta;
    private GetGroupedReservationsResponse response;

    public Meta getMeta() {
        return meta;
    }

    public GetGroupedReservationsResponse getResponse() {
        return response;
    }
}
