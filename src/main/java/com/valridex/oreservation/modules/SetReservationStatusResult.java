package com.valridex.oreservation.modules;

import java.io.Serializable;

/**
 * Serializable pair of a Meta and a SetReservationStatusResponse.
 */
public class SetReservationStatusResult implements Serializable {
    private Meta meta;
    private SetReservationStatusResponse response;

    public Meta getMeta() {
        return meta;
    }

    public SetReservationStatusResponse getResponse() {
        return response;
    }
}
