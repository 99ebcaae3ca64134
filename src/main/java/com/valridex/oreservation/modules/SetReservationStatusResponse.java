package com.valridex.oreservation.modules;

import java.io.Serializable;

/**
 * Serializable outcome of a status change: status is "FAILED" when refused, with a message.
 */
public class SetReservationStatusResponse implements Serializable {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
