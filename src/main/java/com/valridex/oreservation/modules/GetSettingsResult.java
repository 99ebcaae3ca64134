package com.valridex.oreservation.modules;

import java.io.Serializable;

/**
 * Serializable pair of a Meta and a GetSettingsResponse.
 */
public class GetSettingsResult implements Serializable {
    private Meta meta;
    private GetSettingsResponse response;

    public Meta getMeta() {
        return meta;
    }

    public GetSettingsResponse getResponse() {
        return response;
    }
}
