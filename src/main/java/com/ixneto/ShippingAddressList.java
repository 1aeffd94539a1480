package com.ixneto;

import g.g.d.b0.c;

import java.util.List;

/**
 * Wraps the JSON key "shippingAddresses"; the list stays null when the key is absent.
 */
public class ShippingAddressList {
    @c("shippingAddresses")
    private List<ShippingAddressRequestModel> shippingAddresses;

    public List<ShippingAddressRequestModel> getShippingAddresses() {
        return shippingAddresses;
    }

    public void setShippingAddresses(
            List<ShippingAddressRequestModel> shippingAddresses) {
        this.shippingAddresses = shippingAddresses;
    }
}
