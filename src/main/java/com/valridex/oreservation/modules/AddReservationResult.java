package com.valridex.oreservation.modules;

import java.io.Serializable;

/**
 * Serializable pair of a Meta and an AddReservationResponse.
 */
public class AddReservationResult implements Serializable {
    private Meta meta;
    private AddReservationResponse response;

    public Meta getMeta() {
        return meta;
    }

    public AddReservationResponse getResponse() {
        return response;
    }
}
