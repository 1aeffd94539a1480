/*
 * A read-only holder for a shipper response that Gson fills from JSON: the shipper entries, the
 * user email and two KYC flags. It has only getters, so its values come solely from
 * deserialization, and the flags stay false when their keys are missing.
 */
package com.ixneto.orders;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShipperDetailsResponseModel {

    @SerializedName("shipperDetailList")
    private List<ShipperDetails> shipperDetailList;

    @SerializedName("userEmail")
    private String userEmail;

    @SerializedName("kycMandatory")
    private boolean kycMandatory;

    @SerializedName("waitForKycVerification")
    private boolean waitForKycVerification;

    public List<ShipperDetails> getShipperDetailList() {
        return shipperDetailList;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public boolean isKycMandatory() {
        return kycMandatory;
    }

    public boolean isWaitForKycVerification() {
        return waitForKycVerification;
    }
}
