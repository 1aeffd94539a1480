package com.ixneto.orders;

import g.g.d.b0.c;

import java.util.List;

/**
 * Response holding the shipper options plus account-level flags; it has only getters, so values
 * come from deserialization.
 */
public class ShipperDetailsResponseModel {

    @c("shipperDetailList")
    private List<ShipperDetails> shipperDetailList;

    @c("userEmail")
    private String userEmail;

    @c("kycMandatory")
    private boolean kycMandatory;

    @c("waitForKycVerification")
    private boolean waitForKycVerification;

    public List<ShipperDetails> getShipperDetailList() {
        return shipperDetailList;
    }

    /**
     * Unlike ShipperDetails.getUserEmail, this returns null when the key is absent.
     */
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
