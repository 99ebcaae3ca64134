package com.valridex.oreservation.modules;

import java.io.Serializable;

/**
 * Serializable day of the week strip: a yyyy-MM-dd date and its reservation count.
 */
public class CustomDate implements Serializable {
    private String date;
    private int count;

    public String getDate() {
        return date;
    }

    public int getCount() {
        return count;
    }
}
