/*
 * Describes one shipment under weight review: cover image, product, store, order, suborder and
 * shipment ids, tracking and pickup data, weights, seller and actual volumetric dimensions, and
 * shipper charges. Gson fills the annotated fields from JSON. The unannotated fields also map,
 * under their own Java names, because none is transient. The per-shipment charge difference is
 * either set directly or computed from the two shipping charges. The total difference is only set
 * from outside.
 */
package com.ixneto;

import com.ixneto.orders.VolumetricDimens;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class WeightDisputeOrderModel {

  /**
   * Id fields are primitive longs, so a key missing from the JSON leaves 0 rather than null.
   */
  @SerializedName("coverImageId")
  private long coverImageId;
  @SerializedName("productId")
  private long productId;
  @SerializedName("storeId")
  private long storeId;
  @SerializedName("orderId")
  private long orderId;
  @SerializedName("suborderId")
  private long suborderId;
  @SerializedName("shipmentId")
  private long shipmentId;
  @SerializedName("trackingNumber")
  private String trackingNumber;
  /**
   * Kept as the raw string from JSON; no date parsing or format check happens here.
   */
  @SerializedName("pickupDate")
  private String pickupDate;
  @SerializedName("shippingPartner")
  private String shippingPartner;

  @SerializedName("numberOfSuborders")
  private long numberOfSuborders;

  /**
   * Weights are longs. A JSON value such as 2.0 reads as 2, but a fractional one such as 1.5 makes
   * Gson fail instead of rounding.
   */
  @SerializedName("weightConsidered")
  private long weightConsidered;

  @SerializedName("productName")
  private String productName;

  @SerializedName("deadWeight")
  private long deadWeight;

  /**
   * Measured dimensions, kept apart from sellerDimensions, which come from the JSON key
   * dimensions.
   */
  @SerializedName("actualDimensions")
  private VolumetricDimens actualDimensions;

  /**
   * Charges are BigDecimal for exact decimal arithmetic. Subtracting keeps the larger scale, so
   * 120.50 minus 95.5 gives 25.00.
   */
  @SerializedName("actualShipperShippingCharge")
  private BigDecimal actualShipperShippingCharge;

  @SerializedName("shipperCodCharge")
  private BigDecimal shipperCodCharge;

  @SerializedName("shipperShippingCharge")
  private BigDecimal shipperShippingCharge;

  @SerializedName("dimensions")
  private VolumetricDimens sellerDimensions;

  /**
   * Gson binds this field directly through its key, so the accessor names isDisputed and
   * setDisputed do not affect the JSON.
   */
  @SerializedName("isDisputed")
  private boolean isDisputed;

  @SerializedName("hasSellerAgreedToPayDifference")
  private boolean hasSellerAgreedToPayDifference;


  /**
   * Maps the JSON key pickupWeight, while deadWeight and weightConsidered arrive under their own
   * keys.
   */
  @SerializedName("pickupWeight")
  private long sellerPickupWeight;
  private boolean isSelected;
  private long selectedItemsCount;

  public long getSellerPickupWeight() {
    return sellerPickupWeight;
  }

  public void setSellerPickupWeight(long sellerPickupWeight) {
    this.sellerPickupWeight = sellerPickupWeight;
  }

  public long getCoverImageId() {
    return coverImageId;
  }

  public void setCoverImageId(long coverImageId) {
    this.coverImageId = coverImageId;
  }

  public long getProductId() {
    return productId;
  }

  public void setProductId(long productId) {
    this.productId = productId;
  }

  public long getOrderId() {
    return orderId;
  }

  public void setOrderId(long orderId) {
    this.orderId = orderId;
  }

  public long getNumberOfSuborders() {
    return numberOfSuborders;
  }

  public void setNumberOfSuborders(long numberOfSuborders) {
    this.numberOfSuborders = numberOfSuborders;
  }


  public String getPickupDate() {
    return pickupDate;
  }

  public void setPickupDate(String pickupDate) {
    this.pickupDate = pickupDate;
  }

  public long getSuborderId() {
    return suborderId;
  }

  public void setSuborderId(long suborderId) {
    this.suborderId = suborderId;
  }

  public String getShippingPartner() {
    return shippingPartner;
  }

  public void setShippingPartner(String shippingPartner) {
    this.shippingPartner = shippingPartner;
  }

  public long getStoreId() {
    return storeId;
  }

  public void setStoreId(long storeId) {
    this.storeId = storeId;
  }

  public String getTrackingNumber() {
    return trackingNumber;
  }

  public void setTrackingNumber(String trackingNumber) {
    this.trackingNumber = trackingNumber;
  }

  public long getShipmentId() {
    return shipmentId;
  }

  public void setShipmentId(long shipmentId) {
    this.shipmentId = shipmentId;
  }

  public long getWeightConsidered() {
    return weightConsidered;
  }

  public void setWeightConsidered(long weightConsidered) {
    this.weightConsidered = weightConsidered;
  }

  public String getProductName() {
    return productName;
  }

  public void setProductName(String productName) {
    this.productName = productName;
  }

  public long getDeadWeight() {
    return deadWeight;
  }

  public void setDeadWeight(long deadWeight) {
    this.deadWeight = deadWeight;
  }

  public VolumetricDimens getActualDimensions() {
    return actualDimensions;
  }

  public void setActualDimensions(VolumetricDimens actualDimensions) {
    this.actualDimensions = actualDimensions;
  }

  public BigDecimal getActualShipperShippingCharge() {
    return actualShipperShippingCharge;
  }

  public void setActualShipperShippingCharge(BigDecimal actualShipperShippingCharge) {
    this.actualShipperShippingCharge = actualShipperShippingCharge;
  }

  public BigDecimal getShipperCodCharge() {
    return shipperCodCharge;
  }

  public void setShipperCodCharge(BigDecimal shipperCodCharge) {
    this.shipperCodCharge = shipperCodCharge;
  }

  public BigDecimal getShipperShippingCharge() {
    return shipperShippingCharge;
  }

  public void setShipperShippingCharge(BigDecimal shipperShippingCharge) {
    this.shipperShippingCharge = shipperShippingCharge;
  }

  public VolumetricDimens getSellerDimensions() {
    return sellerDimensions;
  }

  public void setSellerDimensions(VolumetricDimens sellerDimensions) {
    this.sellerDimensions = sellerDimensions;
  }

  public boolean isDisputed() {
    return isDisputed;
  }

  public void setDisputed(boolean disputed) {
    isDisputed = disputed;
  }

  public boolean isHasSellerAgreedToPayDifference() {
    return hasSellerAgreedToPayDifference;
  }

  public void setHasSellerAgreedToPayDifference(boolean hasSellerAgreedToPayDifference) {
    this.hasSellerAgreedToPayDifference = hasSellerAgreedToPayDifference;
  }

  public boolean isSelected() {
    return isSelected;

  }

  public void setSelected(boolean selected) {
    isSelected = selected;
  }

  public void setSelectedItemsCount(long selectedItemsCount) {
    this.selectedItemsCount = selectedItemsCount;
  }

  public long getSelectedItemsCount() {
    return selectedItemsCount;
  }

  /**
   * Either assigned through the one-argument setter or computed by the no-argument overload below;
   * whichever runs last wins.
   */
  private BigDecimal shippingChargeDifference;

  public BigDecimal getShippingChargeDifference() {
    return shippingChargeDifference;
  }

  public void setShippingChargeDifference(
      BigDecimal shippingChargeDifference) {
    this.shippingChargeDifference = shippingChargeDifference;
  }



  /**
   * No method here computes this value; it stays null until a caller sets it.
   */
  private BigDecimal totalShippingChargeDifference;

  /**
   * Computes the actual charge minus the billed shipping charge: 150.00 minus 120.00 gives 30.00,
   * and a lower actual charge gives a negative result. Both charges must already be non-null, or
   * the call throws NullPointerException.
   */
  public void setShippingChargeDifference() {
    this.shippingChargeDifference = actualShipperShippingCharge.subtract(this.shipperShippingCharge);
  }

  public BigDecimal getTotalShippingChargeDifference() {
    return totalShippingChargeDifference;
  }

  public void setTotalShippingChargeDifference(
      BigDecimal totalShippingChargeDifference) {
    this.totalShippingChargeDifference = totalShippingChargeDifference;
  }

}
