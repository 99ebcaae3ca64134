/*
 * Wraps a list of CustomDate values. The constructor installs an empty ArrayList, so getDays is
 * non-null unless setDays is passed null.
 */
package com.valridex.oreservation.modules;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetCountByDatesResponse implements Serializable {
    private List<CustomDate> days;

    public GetCountByDatesResponse() {
        setDays(new ArrayList<CustomDate>());
    }

    /**
     * Returns the stored list itself, so adding to it changes this object.
     */
    public List<CustomDate> getDays() {
        return days;
    }

    public void setDays(List<CustomDate> days) {
        this.days = days;
    }
}
