/*
 * Holds a single int, restaurantCapacity, which reads 0 until setRestaurantCapacity stores a
 * value.
 */
package com.valridex.oreservation.modules;

import java.io.Serializable;

public class GetSettingsResponse implements Serializable {
    private int restaurantCapacity;

    public int getRestaurantCapacity() {
        return restaurantCapacity;
    }

    public void setRestaurantCapacity(int restaurantCapacity) {
        this.restaurantCapacity = restaurantCapacity;
    }
}
