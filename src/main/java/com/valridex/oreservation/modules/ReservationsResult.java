/*
 * Bundles a Meta value with a ReservationsResponse. Both are passed to the sole constructor, which
 * stores them through the setters.
 */
package com.valridex.oreservation.modules;

import java.io.Serializable;

public class ReservationsResult implements Serializable {
    private Meta meta;
    private ReservationsResponse response;

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public ReservationsResponse getResponse() {
        return response;
    }

    public void setResponse(ReservationsResponse response) {
        this.response = response;
    }

    /**
     * No no-arg constructor exists, and null arguments are stored as given.
     */
    public ReservationsResult(Meta meta, ReservationsResponse response) {
        setMeta(meta);
        setResponse(response);
    }
}
