package com.valridex.oreservation.modules;

import java.io.Serializable;

/**
 * Serializable login answer: the session token for the x-session header and the user.
 */
public class LoginResponse implements Serializable {
    private String session;
    private User user;

    public String getSession() {
        return session;
    }

    public User getUser() {
        return user;
    }
}
