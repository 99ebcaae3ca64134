/*
 * Serializable address record for a customer: street-level text fields, int flags and a
 * latitude/longitude pair. With no explicit constructor, unset ints are 0, strings null and
 * coordinates 0.0.
 */
package com.valridex.oreservation.modules;

import java.io.Serializable;

public class CustomerAddress implements Serializable {

    private int ID;
    private int CUSTID;
    private int BRAND_ID;
    private int BRANCHID;
    private String STREET;
    private String FLOOR;
    private String APP;
    private String ZONE;
    private String NEAR;
    private String ZIPCODE;
    private String CITY;
    private String REMARK;
    /**
     * The int flags are not checked or converted here; callers decide which values count as set.
     */
    private int DEFAULTADD;
    private String AVENUES;
    private String COMPLEX;
    private String BLOCK;
    private String TEL;
    private String LABELADRESS;
    private int MAILING;
    /**
     * The 0.0 default cannot be told apart from a real point at latitude and longitude zero.
     */
    private double lat;
    private double lng;


    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getCUSTID() {
        return CUSTID;
    }

    public void setCUSTID(int CUSTID) {
        this.CUSTID = CUSTID;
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

    public String getSTREET() {
        return STREET;
    }

    public void setSTREET(String STREET) {
        this.STREET = STREET;
    }

    public String getFLOOR() {
        return FLOOR;
    }

    public void setFLOOR(String FLOOR) {
        this.FLOOR = FLOOR;
    }

    public String getAPP() {
        return APP;
    }

    public void setAPP(String APP) {
        this.APP = APP;
    }

    public String getZONE() {
        return ZONE;
    }

    public void setZONE(String ZONE) {
        this.ZONE = ZONE;
    }

    public String getNEAR() {
        return NEAR;
    }

    public void setNEAR(String NEAR) {
        this.NEAR = NEAR;
    }

    public String getZIPCODE() {
        return ZIPCODE;
    }

    public void setZIPCODE(String ZIPCODE) {
        this.ZIPCODE = ZIPCODE;
    }

    public String getCITY() {
        return CITY;
    }

    public void setCITY(String CITY) {
        this.CITY = CITY;
    }

    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }

    public int getDEFAULTADD() {
        return DEFAULTADD;
    }

    public void setDEFAULTADD(int DEFAULTADD) {
        this.DEFAULTADD = DEFAULTADD;
    }

    public String getAVENUES() {
        return AVENUES;
    }

    public void setAVENUES(String AVENUES) {
        this.AVENUES = AVENUES;
    }

    public String getCOMPLEX() {
        return COMPLEX;
    }

    public void setCOMPLEX(String COMPLEX) {
        this.COMPLEX = COMPLEX;
    }

    public String getBLOCK() {
        return BLOCK;
    }

    public void setBLOCK(String BLOCK) {
        this.BLOCK = BLOCK;
    }

    public String getTEL() {
        return TEL;
    }

    public void setTEL(String TEL) {
        this.TEL = TEL;
    }

    public String getLABELADRESS() {
        return LABELADRESS;
    }

    public void setLABELADRESS(String LABELADRESS) {
        this.LABELADRESS = LABELADRESS;
    }

    public int getMAILING() {
        return MAILING;
    }

    public void setMAILING(int MAILING) {
        this.MAILING = MAILING;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }
}
