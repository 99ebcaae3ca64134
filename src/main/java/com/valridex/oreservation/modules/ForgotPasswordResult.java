package com.valridex.oreservation.modules;

import java.io.Serializable;

/**
 * Serializable answer to a forgot-password request; its Meta carries the status and message.
 */
public class ForgotPasswordResult implements Serializable {
    private Meta meta;

    public Meta getMeta() {
        return meta;
    }
}
