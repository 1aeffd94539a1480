/*
 * Is the reason and quantity that make up a reverse pickup request body, serialized by Gson under
 * the keys "reason" and "quantity". It is set only through its constructor.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

public class ReversePickupRequestModel {


    @SerializedName("reason")
    private String reason;

    @SerializedName("quantity")
    private long quantity;

    public ReversePickupRequestModel(String reason, long quantity) {
        this.reason = reason;
        this.quantity = quantity;

    }
}
