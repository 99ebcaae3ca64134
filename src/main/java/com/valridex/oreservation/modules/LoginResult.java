package com.valridex.oreservation.modules;

import java.io.Serializable;

/**
 * Serializable pair of a Meta and a LoginResponse.
 */
public class LoginResult implements Serializable {
    private Meta meta;
    private LoginResponse response;

    public Meta getMeta() {
        return meta;
    }

    public LoginResponse getResponse() {
        return response;
    }
}
