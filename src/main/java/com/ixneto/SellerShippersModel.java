/*
 * Holds the names of the available shippers and the return-rate statistics for the default
 * shipper, as Gson maps them from JSON.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SellerShippersModel {
    /**
     * Filled from the JSON array "shipperNames". It is null when the key is absent.
     */
    @SerializedName("shipperNames")
    private List<String> shippersList;

    /**
     * The JSON key "returnRateStatsOfShipper" fills this field, which is exposed as the default
     * shipper's statistics.
     */
    @SerializedName("returnRateStatsOfShipper")
    private SellerShippersReturnRateModel defaultShipperReturnRateStats;

    public SellerShippersReturnRateModel getDefaultShipperReturnRateStats() {
        return defaultShipperReturnRateStats;
    }

    public List<String> getShippersList() {
        return shippersList;
    }

    public void setDefaultShipperReturnRateStats(SellerShippersReturnRateModel defaultShipperReturnRateStats) {
        this.defaultShipperReturnRateStats = defaultShipperReturnRateStats;
    }

    public void setShippersList(List<String> shippersList) {
        this.shippersList = shippersList;
    }
}
