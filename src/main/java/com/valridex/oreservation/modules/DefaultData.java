/*
 * Serializable bundle of default reservation settings, all held as ints. Setters store values
 * without range or consistency checks, and unset fields read as 0.
 */
package com.valridex.oreservation.modules;

import java.io.Serializable;

public class DefaultData implements Serializable {
    private int defaultSection;
    private int defaultShift;
    /**
     * No rule here keeps minGuest at or below maxGuest. Callers must enforce any ordering
     * themselves.
     */
    private int minGuest;
    private int maxGuest;
    private int defaultSource;
    /**
     * The time unit of the period fields is not fixed by this class.
     */
    private int cancelationPeriod;
    private int reservationStayPeriod;
    private int restaurantCapacity;
    private int advancedDays;
    private int defaultGroup;
    /**
     * Yes/no settings are stored as ints. Nothing here maps them to booleans.
     */
    private int tableReservationManualy;
    private int autoCancelation;
    private int mandatoryNbGuest;
    private int mandatoryReservationDate;
    /**
     * An int, so a minimum charge with cents cannot be held.
     */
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

    public int getAdvancedDays() {
        return advancedDays;
    }

    public void setAdvancedDays(int advancedDays) {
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
