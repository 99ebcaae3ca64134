/*
 * Data for the signed-in user, filled by deserialization from the login answer and stored whole in
 * preferences by LoginActivity. It has only getters, so no method here changes it.
 */
package com.valridex.oreservation.modules;

import java.io.Serializable;

/**
 * Serializable signed-in user; field names are the mapped keys.
 */
public class User implements Serializable {
    private int id;
    private String firstname;
    private String lastname;
    private String email;

    public int getId() {
        return id;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getEmail() {
        return email;
    }
}
