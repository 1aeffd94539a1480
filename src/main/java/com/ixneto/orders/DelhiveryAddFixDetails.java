/*
 * Holds address fix details read from JSON under the @SerializedName keys: a validity flag, a
 * confidence score, an address code, pincodes as one string and an id. The flag, score and id use
 * boxed types, so a missing value stays null instead of becoming false, 0.0 or 0. The Parcelable
 * wrapper keeps that null through its marker ints.
 */
package com.ixneto.orders;

import com.google.gson.annotations.SerializedName;

/**
 * Holds info of delhivery address fix details
 */
public class DelhiveryAddFixDetails {
    @SerializedName("isValidAddress")
    private Boolean isValidAddress;
    @SerializedName("confidenceScore")
    private Double confidenceScore;
    @SerializedName("addressCode")
    private String addressCode;
    /**
     * Held as one String exactly as received.
     */
    @SerializedName("pincodes")
    private String pincodes;
    @SerializedName("delhiveryAddressFixId")
    private Long delhiveryAddressFixId;

    public String getAddressCode() {
        return addressCode;
    }

    public Double getConfidenceScore() {
        return confidenceScore;
    }

    public Long getDelhiveryAddressFixId() {
        return delhiveryAddressFixId;
    }

    /**
     * May return null; unboxing it directly in a condition would throw NullPointerException.
     */
    public Boolean getIsValidAddress() {
        return isValidAddress;
    }

    public String getPincodes() {
        return pincodes;
    }

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }

    public void setConfidenceScore(Double confidenceScore) {
        this.confidenceScore = confidenceScore;
    }

    public void setDelhiveryAddressFixId(Long delhiveryAddressFixId) {
        this.delhiveryAddressFixId = delhiveryAddressFixId;
    }

    public void setIsValidAddress(Boolean validAddress) {
        isValidAddress = validAddress;
    }

    public void setPincodes(String pincodes) {
        this.pincodes = pincodes;
    }
}
