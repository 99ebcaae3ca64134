package com.valridex.oreservation.modules;

import java.io.Serializable;

/**
 * Serializable holder for the message shown when the request failed.
 */
public class AddReservationResponse implements Serializable {
    private String message;

    public String getMessage() {
        return message;
    }
}
