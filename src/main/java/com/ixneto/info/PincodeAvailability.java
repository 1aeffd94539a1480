/*
 * Gson fills city from the reply; it stays null when the reply carries no city.
 */
package com.ixneto.info;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the pincode lookup: the city the pincode belongs to, filled into the city field.
 */
public class PincodeAvailability {

    @SerializedName("city")
    private String city;

    public String getCity() {
        return city;
    }
}
