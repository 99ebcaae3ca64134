/*
 * Wraps an ArrayList of Reservation, started empty by the constructor.
 */
package com.valridex.oreservation.modules;

import java.io.Serializable;
import java.util.ArrayList;

public class ReservationsResponse implements Serializable {
    /**
     * The field is named items while its accessors say Reservations. Both refer to this one list.
     */
    private ArrayList<Reservation> items;

    public ArrayList<Reservation> getReservations() {
        return items;
    }

    public void setReservations(ArrayList<Reservation> items) {
        this.items = items;
    }

    public ReservationsResponse(){
        setReservations(new ArrayList<>());
    }
}
