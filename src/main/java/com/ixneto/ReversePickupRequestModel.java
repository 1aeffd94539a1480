package com.ixneto;

import g.g.d.b0.c;

/**
 * Request body carrying a return reason and item count.
 */
public class ReversePickupRequestModel {


    @c("reason")
    private String reason;

    @c("quantity")
    private long quantity;

    public ReversePickupRequestModel(String reason, long quantity) {
        this.reason = reason;
        this.quantity = quantity;

    }
}
