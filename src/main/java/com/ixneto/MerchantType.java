/*
 * Holds a single merchant type string, mapped to and from JSON under the key merchantType, with a
 * plain getter and setter.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

public class MerchantType {
    @SerializedName("merchantType")
    private String merchantType;

    public String getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }
}
