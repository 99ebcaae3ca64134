/*
 * Pairs an ID with a DESCRIPTION and shows as that DESCRIPTION, so it can be listed by its text
 * while getID gives its number.
 */
package com.valridex.oreservation.modules;

import java.io.Serializable;

public class Source implements Serializable {
    private int ID;
    private String DESCRIPTION;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }

    @Override
    public String toString() {
        return DESCRIPTION;
    }
}
