package com.valridex.oreservation.modules;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable wrapper for the recommended tables, and the message shown when there are none.
 */
public class CheckTableRecommendationResponse implements Serializable {
    private List<Table> tableList;
    private String message;

    public List<Table> getTableList() {
        return tableList;
    }

    public String getMessage() {
        return message;
    }
}
