/*
 * Pairs an int id with a STATUS_DESCRIPTION label, both set by the only constructor, and shows
 * that label through toString.
 */
package com.valridex.oreservation.modules;

import java.io.Serializable;

public class ReservationStatus implements Serializable {
    private int id;
    private String STATUS_DESCRIPTION;

    /**
     * There is no no-arg constructor, so every instance must be built with both values. The
     * setters can still change them later.
     */
    public ReservationStatus(int id, String STATUS_DESCRIPTION) {
        this.id = id;
        this.STATUS_DESCRIPTION = STATUS_DESCRIPTION;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSTATUS_DESCRIPTION() {
        return STATUS_DESCRIPTION;
    }

    public void setSTATUS_DESCRIPTION(String STATUS_DESCRIPTION) {
        this.STATUS_DESCRIPTION = STATUS_DESCRIPTION;
    }

    @Override
    public String toString() {
        return STATUS_DESCRIPTION;
    }
}
