/*
 * Groups the five lists behind the reservation form's choices with one DefaultData. There are no
 * setters or constructor, so only deserialization by field name fills them. A key missing from the
 * answer leaves its field null, which a caller must check before iterating.
 */
package com.valridex.oreservation.modules;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable wrapper for the choices of the reservation form and the branch defaults.
 */
public class GetDefinitionResponse implements Serializable {
    private List<ReservationStatus> status;
    private List<CustomerTitle> customerTitles;
    private List<Source> sources;
    private List<FloorMap> floorMaps;
    private List<Shift> shifts;
    private DefaultData defaultData;

    public List<ReservationStatus> getStatus() {
        return status;
    }

    public List<CustomerTitle> getCustomerTitles() {
        return customerTitles;
    }

    public List<Source> getSources() {
        return sources;
    }

    public List<FloorMap> getFloorMaps() {
        return floorMaps;
    }

    public List<Shift> getShifts() {
        return shifts;
    }

    public DefaultData getDefaultData() {
        return defaultData;
    }
}
