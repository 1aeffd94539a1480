package com.ixneto.orders;

import g.g.d.b0.c;

import java.util.List;

public class ShipperDetails {

    @c("volumetricWeightEnabled")
    private boolean volumetricWeightEnabled;

    @c("shipperId")
    private long shipperId;

    @c("preselected")
    private boolean preselected;

    @c("errorMessage")
    private String errorMessage;

    @c("shippingDatesAllowed")
    private List<String> dates;

    @c("shipperName")
    private String shipperName;

    @c("userEmail")
    private String userEmail;

    /**
     * The wire key is spelled "shipperAvailabilty" and must stay as written to match the JSON.
     */
    @c("shipperAvailabilty")
    private ShipperAvailability availability;

    @c("splitShipmentChargesList")
    private List<ShipperCharges> splitShipmentChargesList;

    @c("printerRequired")
    private boolean printerRequired;

    private String logoUrl;

    @c("stopShop101ShippingWithoutGst")
    private boolean stopShop101ShippingWithoutGst;

    public ShipperAvailability getAvailability() {
        return availability;
    }

    public List<String> getDates() {
        return dates;
    }

    /**
     * Returns "" in place of null so callers can show or test the message without a null check.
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
     * Returns "" when unset; the list-level email in ShipperDetailsResponseModel has no such
     * fallback.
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
