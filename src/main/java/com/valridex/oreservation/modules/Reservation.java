/*
 * Gathers one reservation's data in a single object: numeric ids for customer, brand, floor, shift
 * and source, int fields for counts and states, and text for the name, contact values, brand,
 * branch, floor, shift and status labels. It also holds a list of AssignTable entries, which the
 * constructor starts empty. Each id and its display text are stored side by side, and neither is
 * derived from the other. GroupedBranch and ReservationsResponse both hold lists of these objects.
 */
package com.valridex.oreservation.modules;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every int defaults to 0 and every String to null, and no setter validates or derives anything.
 * Without equals or hashCode overrides, two Reservation objects with the same ids still count as
 * distinct in lists and sets.
 */
public class Reservation implements Serializable {
    /**
     * ID and RESERVATIONID are two separate ints that nothing here ties together, so code must
     * read the one it means.
     */
    private int ID;
    private int CUSTOMERID;
    private int BRAND_ID;
    private int FLOOR_ID;
    private int SHIFT_ID;
    private int RESERVATIONID;
    /**
     * Takes any int, zero or negative included, and no guest limit is enforced in this class.
     */
    private int NBOFCUSTOMERS;
    /**
     * CANCELLED, ARRIVAL, STATUS, CHECKOUT and NOT_SEATED are plain ints with no encoding defined
     * here. Their meaning comes from whatever fills them.
     */
    private int CANCELLED;
    private int ARRIVAL;
    private int STATUS;
    private int CHECKOUT;
    private int SOURCE_ID;
    /**
     * SOURCE_ID and SOURCEPROVIDER, like BRAND_ID with BRAND_NAME or STATUS with
     * STATUS_DESCRIPTION, are set separately. Changing an id leaves the matching text stale until
     * its own setter is called too.
     */
    private String SOURCEPROVIDER;
    private int NOT_SEATED;
    private String NAME;
    private String FAMILYNAME;
    private String EMAIL;
    private String MOBILETEL;
    private String PHONE;
    private String TITLE;
    private String BRAND_NAME;
    private String BARANCHNAME;
    private String FLOORDESCRIPTION;
    private String SHIFT_DESCRIPTION;
    private String REMARKS;
    /**
     * Kept as a String, so no date parsing or time zone handling happens here.
     */
    private String RESDATETIME;
    private String STATUS_DESCRIPTION;
    private int OMEGA_CUSTID;
    private List<AssignTable> assign_tables;

    /**
     * Starting assign_tables as an empty ArrayList lets callers add to getAssign_tables() on a
     * fresh object without a null check.
     */
    public Reservation(){
        setAssign_tables(new ArrayList<>());
    }

    public int getCUSTOMERID() {
        return CUSTOMERID;
    }

    public void setCUSTOMERID(int CUSTOMERID) {
        this.CUSTOMERID = CUSTOMERID;
    }

    public int getBRAND_ID() {
        return BRAND_ID;
    }

    public void setBRAND_ID(int BRAND_ID) {
        this.BRAND_ID = BRAND_ID;
    }

    public int getFLOOR_ID() {
        return FLOOR_ID;
    }

    public void setFLOOR_ID(int FLOOR_ID) {
        this.FLOOR_ID = FLOOR_ID;
    }

    public int getSHIFT_ID() {
        return SHIFT_ID;
    }

    public void setSHIFT_ID(int SHIFT_ID) {
        this.SHIFT_ID = SHIFT_ID;
    }

    public int getRESERVATIONID() {
        return RESERVATIONID;
    }

    public void setRESERVATIONID(int RESERVATIONID) {
        this.RESERVATIONID = RESERVATIONID;
    }

    public int getNBOFCUSTOMERS() {
        return NBOFCUSTOMERS;
    }

    public void setNBOFCUSTOMERS(int NBOFCUSTOMERS) {
        this.NBOFCUSTOMERS = NBOFCUSTOMERS;
    }

    public int getCANCELLED() {
        return CANCELLED;
    }

    public void setCANCELLED(int CANCELLED) {
        this.CANCELLED = CANCELLED;
    }

    public int getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(int STATUS) {
        this.STATUS = STATUS;
    }

    public int getCHECKOUT() {
        return CHECKOUT;
    }

    public void setCHECKOUT(int CHECKOUT) {
        this.CHECKOUT = CHECKOUT;
    }

    public int getSOURCE_ID() {
        return SOURCE_ID;
    }

    public void setSOURCE_ID(int SOURCE_ID) {
        this.SOURCE_ID = SOURCE_ID;
    }

    public int getNOT_SEATED() {
        return NOT_SEATED;
    }

    public void setNOT_SEATED(int NOT_SEATED) {
        this.NOT_SEATED = NOT_SEATED;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getFAMILYNAME() {
        return FAMILYNAME;
    }

    public void setFAMILYNAME(String FAMILYNAME) {
        this.FAMILYNAME = FAMILYNAME;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public String getMOBILETEL() {
        return MOBILETEL;
    }

    public void setMOBILETEL(String MOBILETEL) {
        this.MOBILETEL = MOBILETEL;
    }

    public String getPHONE() {
        return PHONE;
    }

    public void setPHONE(String PHONE) {
        this.PHONE = PHONE;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getBRAND_NAME() {
        return BRAND_NAME;
    }

    public void setBRAND_NAME(String BRAND_NAME) {
        this.BRAND_NAME = BRAND_NAME;
    }

    public String getBARANCHNAME() {
        return BARANCHNAME;
    }

    public void setBARANCHNAME(String BARANCHNAME) {
        this.BARANCHNAME = BARANCHNAME;
    }

    public String getFLOORDESCRIPTION() {
        return FLOORDESCRIPTION;
    }

    public void setFLOORDESCRIPTION(String FLOORDESCRIPTION) {
        this.FLOORDESCRIPTION = FLOORDESCRIPTION;
    }

    public String getSHIFT_DESCRIPTION() {
        return SHIFT_DESCRIPTION;
    }

    public void setSHIFT_DESCRIPTION(String SHIFT_DESCRIPTION) {
        this.SHIFT_DESCRIPTION = SHIFT_DESCRIPTION;
    }

    public String getREMARKS() {
        return REMARKS;
    }

    public void setREMARKS(String REMARKS) {
        this.REMARKS = REMARKS;
    }

    public String getRESDATETIME() {
        return RESDATETIME;
    }

    public void setRESDATETIME(String RESDATETIME) {
        this.RESDATETIME = RESDATETIME;
    }

    public String getSTATUS_DESCRIPTION() {
        return STATUS_DESCRIPTION;
    }

    public void setSTATUS_DESCRIPTION(String STATUS_DESCRIPTION) {
        this.STATUS_DESCRIPTION = STATUS_DESCRIPTION;
    }

    public int getOMEGA_CUSTID() {
        return OMEGA_CUSTID;
    }

    public void setOMEGA_CUSTID(int OMEGA_CUSTID) {
        this.OMEGA_CUSTID = OMEGA_CUSTID;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this reservation. After
     * setAssign_tables(null) it returns null.
     */
    public List<AssignTable> getAssign_tables() {
        return assign_tables;
    }

    public void setAssign_tables(List<AssignTable> assign_tables) {
        this.assign_tables = assign_tables;
    }

    public int getARRIVAL() {
        return ARRIVAL;
    }

    public void setARRIVAL(int ARRIVAL) {
        this.ARRIVAL = ARRIVAL;
    }

    public String getSOURCEPROVIDER() {
        return SOURCEPROVIDER;
    }

    public void setSOURCEPROVIDER(String SOURCEPROVIDER) {
        this.SOURCEPROVIDER = SOURCEPROVIDER;
    }
}
