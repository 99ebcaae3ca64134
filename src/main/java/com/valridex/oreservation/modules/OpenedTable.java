/*
 * Holds one table entry: brand, branch and table ids, an INVOICENUMBER and seatnbr, and time
 * values kept both as strings (SDATE, schedule_date) and as long fields with an _ms suffix.
 */
package com.valridex.oreservation.modules;

import java.io.Serializable;

public class OpenedTable implements Serializable {
    private int BRAND_ID;
    private int BRANCHID;
    private int TABLENUMBER;
    private String SDATE;
    /**
     * sdate_ms is stored apart from SDATE, and neither setter touches the other. Code that sets
     * one must set the other itself to keep them matching.
     */
    private long sdate_ms;
    private int INVOICENUMBER;
    private int seatnbr;
    /**
     * Both long fields start at 0 and take any value as given, negatives included.
     */
    private long deliverytime_ms;

    /**
     * A further String with no link to the other time fields. It stays null until set.
     */
    private String schedule_date;

    public int getINVOICENUMBER() {
        return INVOICENUMBER;
    }

    public void setINVOICENUMBER(int INVOICENUMBER) {
        this.INVOICENUMBER = INVOICENUMBER;
    }

    public int getBRAND_ID() {
        return BRAND_ID;
    }

    public void setBRAND_ID(int BRAND_ID) {
        this.BRAND_ID = BRAND_ID;
    }

    public int getBRANCHID() {
        return BRANCHID;
    }

    public void setBRANCHID(int BRANCHID) {
        this.BRANCHID = BRANCHID;
    }

    public int getTABLENUMBER() {
        return TABLENUMBER;
    }

    public void setTABLENUMBER(int TABLENUMBER) {
        this.TABLENUMBER = TABLENUMBER;
    }

    public String getSDATE() {
        return SDATE;
    }

    public void setSDATE(String SDATE) {
        this.SDATE = SDATE;
    }

    public long getSdate_ms() {
        return sdate_ms;
    }

    public void setSdate_ms(long sdate_ms) {
        this.sdate_ms = sdate_ms;
    }

    public int getSeatnbr() {
        return seatnbr;
    }

    public void setSeatnbr(int seatnbr) {
        this.seatnbr = seatnbr;
    }

    public long getDeliverytime_ms() {
        return deliverytime_ms;
    }

    public void setDeliverytime_ms(long deliverytime_ms) {
        this.deliverytime_ms = deliverytime_ms;
    }

    public String getSchedule_date() {
        return schedule_date;
    }

    public void setSchedule_date(String schedule_date) {
        this.schedule_date = schedule_date;
    }
}
