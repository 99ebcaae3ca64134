/*
 * Request body holding a list of table IDs. The list is kept by reference, not copied.
 */
package com.valridex.oreservation.modules;

import java.util.List;

public class AddReservationPost {
    /**
     * Same list object the caller passed in, so later changes by the caller show here.
     */
    List<Integer> reservationtable;


    public AddReservationPost(List<Integer> reservationtable) {
        this.reservationtable = reservationtable;
    }

    public List<Integer> getReservationtable() {
        return reservationtable;
    }

    public void setReservationtable(List<Integer> reservationtable) {
        this.reservationtable = reservationtable;
    }
}
