/*
 * Request body holding a list of table IDs, the same shape as the add request.
 */
package com.valridex.oreservation.modules;

import java.util.List;

public class EditReservationPost {
    /**
     * Kept by reference, not copied, so caller changes to the list show here.
     */
    List<Integer> reservationtable;


    public EditReservationPost(List<Integer> reservationtable) {
        this.reservationtable = reservationtable;
    }

    public List<Integer> getReservationtable() {
        return reservationtable;
    }

    public void setReservationtable(List<Integer> reservationtable) {
        this.reservationtable = reservationtable;
    }
}
