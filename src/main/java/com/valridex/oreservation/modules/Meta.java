package com.valridex.oreservation.modules;

import java.io.Serializable;

/**
 * Serializable status part of an answer: status is "OK" on success, message says why not.
 */
public class Meta implements Serializable {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
