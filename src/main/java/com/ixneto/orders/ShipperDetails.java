/*
 * Holds one shipper's options as a plain data object. Gson maps JSON keys onto the private fields
 * through @SerializedName, and the Parcelable wrapper copies the same fields by their Java names.
 * Getters return the fields as stored, except that the error message and user email getters turn
 * null into an empty string.
 */
package com.ixneto.orders;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShipperDetails {

    @SerializedName("volumetricWeightEnabled")
    private boolean volumetricWeightEnabled;

    @SerializedName("shipperId")
    private long shipperId;

    @SerializedName("preselected")
    private boolean preselected;

    @SerializedName("errorMessage")
    private String errorMessage;

    /**
     * The JSON key shippingDatesAllowed differs from the field name, and the Parcelable wrapper
     * looks up the field as "dates", so a rename must change both sides.
     */
    @SerializedName("shippingDatesAllowed")
    private List<String> dates;

    @SerializedName("shipperName")
    private String shipperName;

    @SerializedName("userEmail")
    private String userEmail;

    /**
     * Gson fills this from the key "shipperAvailabilty" exactly as spelled, while the wrapper
     * finds the field by the name "availability".
     */
    @SerializedName("shipperAvailabilty")
    private ShipperAvailability availability;

    @SerializedName("splitShipmentChargesList")
    private List<ShipperCharges> splitShipmentChargesList;

    @SerializedName("printerRequired")
    private boolean printerRequired;

    private String logoUrl;

    @SerializedName("stopShop101ShippingWithoutGst")
    private boolean stopShop101ShippingWithoutGst;

    public ShipperAvailability getAvailability() {
        return availability;
    }

    /**
     * Returns the stored list itself, which may be null; changing the returned list changes this
     * object.
     */
    public List<String> getDates() {
        return dates;
    }

    /**
     * Never returns null: a missing message reads as "", so callers can test isEmpty without a
     * null check.
     */
    public String getErrorMessage() {
        return errorMessage == null ? "" : errorMessage;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public long getShipperId() {
        return shipperId;
    }

    public String getShipperName() {
        return shipperName;
    }

    public List<ShipperCharges> getSplitShipmentChargesList() {
        return splitShipmentChargesList;
    }

    /**
     * Like getErrorMessage, this turns a null email into "".
     */
    public String getUserEmail() {
        return userEmail == null ? "" : userEmail;
    }

    public boolean isPreselected() {
        return preselected;
    }

    public boolean isPrinterRequired() {
        return printerRequired;
    }

    public boolean isStopShop101ShippingWithoutGst() {
        return stopShop101ShippingWithoutGst;
    }

    public boolean isVolumetricWeightEnabled() {
        return volumetricWeightEnabled;
    }

    public void setAvailability(ShipperAvailability availability) {
        this.availability = availability;
    }

    public void setDates(List<String> dates) {
        this.dates = dates;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setPreselected(boolean preselected) {
        this.preselected = preselected;
    }

    public void setPrinterRequired(boolean printerRequired) {
        this.printerRequired = printerRequired;
    }

    public void setShipperId(long shipperId) {
        this.shipperId = shipperId;
    }

    public void setShipperName(String shipperName) {
        this.shipperName = shipperName;
    }

    public void setSplitShipmentChargesList(List<ShipperCharges> splitShipmentChargesList) {
        this.splitShipmentChargesList = splitShipmentChargesList;
    }

    public void setStopShop101ShippingWithoutGst(boolean stopShop101ShippingWithoutGst) {
        this.stopShop101ShippingWithoutGst = stopShop101ShippingWithoutGst;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setVolumetricWeightEnabled(boolean volumetricWeightEnabled) {
        this.volumetricWeightEnabled = volumetricWeightEnabled;
    }
}
