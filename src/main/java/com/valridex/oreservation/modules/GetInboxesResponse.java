package com.valridex.oreservation.modules;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable wrapper for a list of Inbox values.
 */
public class GetInboxesResponse implements Serializable {
    private List<Inbox> inboxes;

    public List<Inbox> getInboxes() {
        return inboxes;
    }
}
