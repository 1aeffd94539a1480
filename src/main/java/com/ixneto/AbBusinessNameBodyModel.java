/*
 * Gson request body with a single businessName key, set once through the constructor and read only
 * through its getter.
 */
package com.ixneto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the business name update: the name the seller typed.
 */
public class AbBusinessNameBodyModel {
    @Expose
    @SerializedName("businessName")
    private String businessName;

    public AbBusinessNameBodyModel(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessName() {
        return businessName;
    }
}
