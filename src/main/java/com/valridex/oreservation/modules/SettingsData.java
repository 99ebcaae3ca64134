/*
 * Holds a set of int settings for defaults, guest limits, periods and other options, plus
 * advancedDays as text. Each is exposed through a plain get/set pair with no logic between them.
 */
package com.valridex.oreservation.modules;

import java.io.Serializable;

/**
 * Every setter stores its argument unchanged. Ints start at 0 and advancedDays at null, and no
 * range or cross-field check runs, so a minGuest above maxGuest or a negative period is kept as
 * given.
 */
public class SettingsData implements Serializable {
    private int defaultSection;
    private int defaultShift;
    /**
     * minGuest and maxGuest are independent ints, so code that needs a guest range must compare
     * them itself.
     */
    private int minGuest;
    private int maxGuest;
    private int defaultSource;
    private int defaultGroup;
    /**
     * cancelationPeriod and reservationStayPeriod carry no unit in this class. The unit is
     * whatever the code that fills and reads them uses.
     */
    private int cancelationPeriod;
    private int reservationStayPeriod;
    private int autoCancelation;
    /**
     * Separate from the field of the same name in GetSettingsResponse. This class does not copy it
     * to or from that one.
     */
    private int restaurantCapacity;
    /**
     * The only String setting, so it can be null or empty where the ints default to 0. Its format
     * is not parsed here.
     */
    private String advancedDays;
    /**
     * tableReservationManualy, autoCancelation and the two mandatory fields are ints with no
     * allowed values defined here, so any number is kept.
     */
    private int tableReservationManualy;
    private int mandatoryNbGuest;
    private int mandatoryReservationDate;

    private int minimumCharge;

    public int getDefaultSection() {
        return defaultSection;
    }

    public void setDefaultSection(int defaultSection) {
        this.defaultSection = defaultSection;
    }

    public int getDefaultShift() {
        return defaultShift;
    }

    public void setDefaultShift(int defaultShift) {
        this.defaultShift = defaultShift;
    }

    public int getMinGuest() {
        return minGuest;
    }

    public void setMinGuest(int minGuest) {
        this.minGuest = minGuest;
    }

    public int getMaxGuest() {
        return maxGuest;
    }

    public void setMaxGuest(int maxGuest) {
        this.maxGuest = maxGuest;
    }

    public int getDefaultSource() {
        return defaultSource;
    }

    public void setDefaultSource(int defaultSource) {
        this.defaultSource = defaultSource;
    }

    public int getCancelationPeriod() {
        return cancelationPeriod;
    }

    public void setCancelationPeriod(int cancelationPeriod) {
        this.cancelationPeriod = cancelationPeriod;
    }

    public int getReservationStayPeriod() {
        return reservationStayPeriod;
    }

    public void setReservationStayPeriod(int reservationStayPeriod) {
        this.reservationStayPeriod = reservationStayPeriod;
    }

    public int getRestaurantCapacity() {
        return restaurantCapacity;
    }

    public void setRestaurantCapacity(int restaurantCapacity) {
        this.restaurantCapacity = restaurantCapacity;
    }

    public String getAdvancedDays() {
        return advancedDays;
    }

    public void setAdvancedDays(String advancedDays) {
        this.advancedDays = advancedDays;
    }

    public int getDefaultGroup() {
        return defaultGroup;
    }

    public void setDefaultGroup(int defaultGroup) {
        this.defaultGroup = defaultGroup;
    }

    public int getTableReservationManualy() {
        return tableReservationManualy;
    }

    public void setTableReservationManualy(int tableReservationManualy) {
        this.tableReservationManualy = tableReservationManualy;
    }

    public int getAutoCancelation() {
        return autoCancelation;
    }

    public void setAutoCancelation(int autoCancelation) {
        this.autoCancelation = autoCancelation;
    }

    public int getMandatoryNbGuest() {
        return mandatoryNbGuest;
    }

    public void setMandatoryNbGuest(int mandatoryNbGuest) {
        this.mandatoryNbGuest = mandatoryNbGuest;
    }

    public int getMandatoryReservationDate() {
        return mandatoryReservationDate;
    }

    public void setMandatoryReservationDate(int mandatoryReservationDate) {
        this.mandatoryReservationDate = mandatoryReservationDate;
    }

    public int getMinimumCharge() {
        return minimumCharge;
    }

    public void setMinimumCharge(int minimumCharge) {
        this.minimumCharge = minimumCharge;
    }
}
