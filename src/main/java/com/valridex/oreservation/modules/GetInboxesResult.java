package com.valridex.oreservation.modules;

import java.io.Serializable;

/**
 * Serializable pair of a Meta and a GetInboxesResponse.
 */
public class GetInboxesResult implements Serializable {
    private Meta meta;
    private GetInboxesResponse response;

    public Meta getMeta() {
        return meta;
    }

    public GetInboxesResponse getResponse() {
        return response;
    }
}
