package com.valridex.oreservation.modules;

import java.io.Serializable;

/**
 * Serializable pair of a Meta and a GetDefinitionResponse.
 */
public class GetDefinitionResult implements Serializable {
    private Meta meta;
    private GetDefinitionResponse response;

    public Meta getMeta() {
        return meta;
    }

    public GetDefinitionResponse getResponse() {
        return response;
    }
}
