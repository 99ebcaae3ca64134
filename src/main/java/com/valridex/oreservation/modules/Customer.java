/*
 * Serializable customer record: identity IDs, contact fields, a credit limit, text dates, and
 * lists of addresses and extra phones. The no-arg constructor starts both lists empty.
 */
package com.valridex.oreservation.modules;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Customer implements Serializable {

    private int ID;
    private int CUSTOMERID;
    private int BRAND_ID;
    private int BRANCHID;
    private String NAME;
    private String FAMILYNAME;
    private String COMPANY;
    private String PHONE;
    private String MOBILETEL;
    private String ODCOUNTRY;
    private String EMAIL;
    private String WEBSITE;
    private int SHOWINCUSTLIST;
    private int CUST_GROUP;
    /**
     * An int, so fractional limits cannot be held.
     */
    private int CREDITLIMIT;
    /**
     * Dates are held as plain strings and are never parsed here, so their format is whatever the
     * source supplied.
     */
    private String BIRTHDAY;
    private String PICTURE;
    private String MEMBERNUMBER;
    private String DATECREATED;
    private String TITLE;
    /**
     * The getters return the live lists, not copies. Adding to or removing from a returned list
     * changes this customer directly.
     */
    private List<CustomerAddress> address;
    private List<OtherPhone> otherphones;

    public Customer(){
        // Starting both lists empty means code using this constructor can add entries without a
        // null check. Setters can still replace a list with null.
        setAddress(new ArrayList<CustomerAddress>());
        setOtherphones(new ArrayList<OtherPhone>());
    }
    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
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

    public int getBRANCHID() {
        return BRANCHID;
    }

    public void setBRANCHID(int BRANCHID) {
        this.BRANCHID = BRANCHID;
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

    public String getCOMPANY() {
        return COMPANY;
    }

    public void setCOMPANY(String COMPANY) {
        this.COMPANY = COMPANY;
    }

    public String getPHONE() {
        return PHONE;
    }

    public void setPHONE(String PHONE) {
        this.PHONE = PHONE;
    }

    public String getMOBILETEL() {
        return MOBILETEL;
    }

    public void setMOBILETEL(String MOBILETEL) {
        this.MOBILETEL = MOBILETEL;
    }

    public String getODCOUNTRY() {
        return ODCOUNTRY;
    }

    public void setODCOUNTRY(String ODCOUNTRY) {
        this.ODCOUNTRY = ODCOUNTRY;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public String getWEBSITE() {
        return WEBSITE;
    }

    public void setWEBSITE(String WEBSITE) {
        this.WEBSITE = WEBSITE;
    }

    public int getSHOWINCUSTLIST() {
        return SHOWINCUSTLIST;
    }

    public void setSHOWINCUSTLIST(int SHOWINCUSTLIST) {
        this.SHOWINCUSTLIST = SHOWINCUSTLIST;
    }

    public int getCUST_GROUP() {
        return CUST_GROUP;
    }

    public void setCUST_GROUP(int CUST_GROUP) {
        this.CUST_GROUP = CUST_GROUP;
    }

    public int getCREDITLIMIT() {
        return CREDITLIMIT;
    }

    public void setCREDITLIMIT(int CREDITLIMIT) {
        this.CREDITLIMIT = CREDITLIMIT;
    }

    public String getBIRTHDAY() {
        return BIRTHDAY;
    }

    public void setBIRTHDAY(String BIRTHDAY) {
        this.BIRTHDAY = BIRTHDAY;
    }

    public String getPICTURE() {
        return PICTURE;
    }

    public void setPICTURE(String PICTURE) {
        this.PICTURE = PICTURE;
    }

    public String getMEMBERNUMBER() {
        return MEMBERNUMBER;
    }

    public void setMEMBERNUMBER(String MEMBERNUMBER) {
        this.MEMBERNUMBER = MEMBERNUMBER;
    }

    public String getDATECREATED() {
        return DATECREATED;
    }

    public void setDATECREATED(String DATECREATED) {
        this.DATECREATED = DATECREATED;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public List<CustomerAddress> getAddress() {
        return address;
    }

    public void setAddress(List<CustomerAddress> address) {
        this.address = address;
    }

    public List<OtherPhone> getOtherphones() {
        return otherphones;
    }

    public void setOtherphones(List<OtherPhone> otherphones) {
        this.otherphones = otherphones;
    }
}
