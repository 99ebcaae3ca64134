package com.valridex.oreservation.modules;

import java.io.Serializable;

/**
 * Serializable pair of a Meta and an EditReservationResponse.
 */
public class EditReservationResult implements Serializable {
    private Meta meta;
    private EditReservationResponse response;

    public Meta getMeta() {
        return meta;
    }

    public EditReservationResponse getResponse() {
        return response;
    }
}
