/*
 * Wraps the app's default SharedPreferences under fixed keys. Every setter commits at once, on the
 * calling thread. When nothing is stored, the getters return "", 0 or false. A User is stored as
 * Gson JSON text.
 */
package com.valridex.oreservation.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.valridex.oreservation.modules.User;

public class OmegaPreferences {
    private SharedPreferences prefs;

    public OmegaPreferences(Context context) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void setXsession(String value){
        prefs.edit().putString("cached_xsess", value).commit();
    }
    public String getXsession(){
        return prefs.getString("cached_xsess", "");
    }

    public void setOmegaCustId(int value){
        prefs.edit().putInt("cached_omega_cust_id", value).commit();
    }
    public int getOmegaCustId(){
        return prefs.getInt("cached_omega_cust_id", 0);
    }

    /**
     * A null Boolean fails on unboxing in putBoolean, so callers must pass a value.
     */
    public void setLoggedIn(Boolean value){
        prefs.edit().putBoolean("cached_loggedin", value).commit();
    }
    public Boolean getLoggedIn(){
        return prefs.getBoolean("cached_loggedin", false);
    }

    public void setAuthUserResponse(User value){
        Gson gson = new Gson();
        String json = gson.toJson(value);
        prefs.edit().putString("cached_user_resp", json).commit();
    }
    /**
     * If nothing was stored, Gson parses the empty default and yields null, so callers must check
     * the result.
     */
    public User getAuthUserResponse(){
        Gson gson = new Gson();
        String json = prefs.getString("cached_user_resp", "");
        return gson.fromJson(json, User.class);
    }
}
