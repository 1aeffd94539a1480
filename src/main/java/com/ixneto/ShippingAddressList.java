/*
 * Gson wrapper for the "shippingAddresses" JSON array; the list stays null when the key is absent.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShippingAddressList {
    @SerializedName("shippingAddresses")
    private List<ShippingAddressRequestModel> shippingAddresses;

    public List<ShippingAddressRequestModel> getShippingAddresses() {
        return shippingAddresses;
    }

    public void setShippingAddresses(
            List<ShippingAddressRequestModel> shippingAddresses) {
        this.shippingAddresses = shippingAddresses;
    }
}
