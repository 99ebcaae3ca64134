/*
 * Data holder for a table-recommendation answer, with its Meta and its response. It has no setters
 * or constructor, so only deserialization fills it.
 */
package com.valridex.oreservation.modules;

import java.io.Serializable;

/**
 * Serializable pair of a Meta and a CheckTableRecommendationResponse.
 */
public class CheckTableRecommendationResult implements Serializable {
    private Meta meta;
    private CheckTableRecommendationResponse response;

    public Meta getMeta() {
        return meta;
    }

    public CheckTableRecommendationResponse getResponse() {
        return response;
    }
}
