/*
 * Holds the StoreCustomer list that Gson reads from the JSON key customers; it stays null if that
 * key is absent.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreCustomerList {
    @SerializedName("customers")
    private List<StoreCustomer> customers;

    public List<StoreCustomer> getCustomers() {
        return customers;
    }

    public void setCustomers(List<StoreCustomer> customers) {
        this.customers = customers;
    }
}
