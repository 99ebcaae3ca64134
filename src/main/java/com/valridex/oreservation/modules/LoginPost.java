package com.valridex.oreservation.modules;

/**
 * Request body of a login; the field names are the serialized keys.
 */
public class LoginPost {
    private String omega_customerid;
    private String email;
    private String password;

    public LoginPost(String omega_customerid, String email, String password) {
        this.omega_customerid = omega_customerid;
        this.email = email;
        this.password = password;
    }
}
