package com.valridex.oreservation.modules;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable wrapper for a list of OpenedTable values.
 */
public class GetOpenedTableResponse implements Serializable {
    private List<OpenedTable> open_tables;

    public List<OpenedTable> getOpen_tables() {
        return open_tables;
    }
}
