/*
 * Holds one table's TABLENUMBER, NBOFCUSTOMERS, TotalSeats and CONNECTEDTO. All four are passed to
 * the sole constructor and can be changed later through the setters.
 */
package com.valridex.oreservation.modules;

import java.io.Serializable;

public class Table  implements Serializable {
    private int TABLENUMBER;
    private int NBOFCUSTOMERS;
    /**
     * NBOFCUSTOMERS and TotalSeats are independent ints, and neither is checked against the other.
     */
    private int TotalSeats;
    /**
     * A free String whose format is not parsed here.
     */
    private String CONNECTEDTO;
    public Table(int TABLENUMBER, int NBOFCUSTOMERS, int TotalSeats, String CONNECTEDTO) {
        this.TABLENUMBER = TABLENUMBER;
        this.NBOFCUSTOMERS = NBOFCUSTOMERS;
        this.TotalSeats = TotalSeats;
        this.CONNECTEDTO = CONNECTEDTO;
    }

    public int getTABLENUMBER() {
        return TABLENUMBER;
    }

    public void setTABLENUMBER(int TABLENUMBER) {
        this.TABLENUMBER = TABLENUMBER;
    }

    public int getNBOFCUSTOMERS() {
        return NBOFCUSTOMERS;
    }

    public void setNBOFCUSTOMERS(int NBOFCUSTOMERS) {
        this.NBOFCUSTOMERS = NBOFCUSTOMERS;
    }

    public int getTotalSeats() {
        return TotalSeats;
    }

    /**
     * The parameter differs from the field only in case, so the plain assignment reaches the field
     * without this.
     */
    public void setTotalSeats(int totalSeats) {
        TotalSeats = totalSeats;
    }

    public String getCONNECTEDTO() {
        return CONNECTEDTO;
    }

    public void setCONNECTEDTO(String CONNECTEDTO) {
        this.CONNECTEDTO = CONNECTEDTO;
    }
}
