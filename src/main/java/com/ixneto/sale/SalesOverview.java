/*
 * Holds ten aggregate sales totals, each a BigDecimal that Gson reads from the JSON key of the
 * same name and SalesOverview$$Parcelable copies. No field is computed from another here. Each
 * getter returns the stored value, which is null when the JSON omitted the key, and each setter
 * replaces it without checks. BigDecimal is immutable, so handing out the stored value lets no
 * caller change this object's totals.
 */
package com.ixneto.sale;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class SalesOverview {

  /**
   * The annotation keys must match the JSON exactly, and the field names must match the strings
   * SalesOverview$$Parcelable passes to FieldAccess. Renaming a field breaks the parcel code;
   * changing an annotation breaks JSON parsing.
   */
  @SerializedName("totalClosedOrders")
  private BigDecimal totalClosedOrders;

  @SerializedName("totalOpenCancelledOrders")
  private BigDecimal totalOpenCancelledOrders;

  @SerializedName("totalOpenPaymentGatewayCharges")
  private BigDecimal totalOpenPaymentGatewayCharges;

  @SerializedName("totalOpenPaymentsReceivedByShop101")
  private BigDecimal totalOpenPaymentsReceivedByShop101;

  @SerializedName("totalOpenReturnedOrders")
  private BigDecimal totalOpenReturnedOrders;

  @SerializedName("totalOpenShippingCharges")
  private BigDecimal totalOpenShippingCharges;

  @SerializedName("totalOpenTransactions")
  private BigDecimal totalOpenTransactions;

  @SerializedName("totalSelfFulfilledClosedOrders")
  private BigDecimal totalSelfFulfilledClosedOrders;

  @SerializedName("totalShop101FulfilledClosedOrders")
  private BigDecimal totalShop101FulfilledClosedOrders;

  @SerializedName("totalUnderProcessingOrders")
  private BigDecimal totalUnderProcessingOrders;

  /**
   * The getters return each BigDecimal with its scale as stored, so equals treats 1.0 and 1.00 as
   * different while compareTo treats them as equal.
   */
  public BigDecimal getTotalClosedOrders() {
    return totalClosedOrders;
  }

  public BigDecimal getTotalOpenCancelledOrders() {
    return totalOpenCancelledOrders;
  }

  public BigDecimal getTotalOpenPaymentGatewayCharges() {
    return totalOpenPaymentGatewayCharges;
  }

  public BigDecimal getTotalOpenPaymentsReceivedByShop101() {
    return totalOpenPaymentsReceivedByShop101;
  }

  public BigDecimal getTotalOpenReturnedOrders() {
    return totalOpenReturnedOrders;
  }

  public BigDecimal getTotalOpenShippingCharges() {
    return totalOpenShippingCharges;
  }

  public BigDecimal getTotalOpenTransactions() {
    return totalOpenTransactions;
  }

  public BigDecimal getTotalSelfFulfilledClosedOrders() {
    return totalSelfFulfilledClosedOrders;
  }

  public BigDecimal getTotalShop101FulfilledClosedOrders() {
    return totalShop101FulfilledClosedOrders;
  }

  public BigDecimal getTotalUnderProcessingOrders() {
    return totalUnderProcessingOrders;
  }

  /**
   * The setters accept null, which Gson and the parcel wrapper can also produce, so code reading
   * these totals should expect null.
   */
  public void setTotalClosedOrders(BigDecimal totalClosedOrders) {
    this.totalClosedOrders = totalClosedOrders;
  }

  public void setTotalOpenCancelledOrders(BigDecimal totalOpenCancelledOrders) {
    this.totalOpenCancelledOrders = totalOpenCancelledOrders;
  }

  public void setTotalOpenPaymentGatewayCharges(
      BigDecimal totalOpenPaymentGatewayCharges) {
    this.totalOpenPaymentGatewayCharges = totalOpenPaymentGatewayCharges;
  }

  public void setTotalOpenPaymentsReceivedByShop101(
      BigDecimal totalOpenPaymentsReceivedByShop101) {
    this.totalOpenPaymentsReceivedByShop101 = totalOpenPaymentsReceivedByShop101;
  }

  public void setTotalOpenReturnedOrders(BigDecimal totalOpenReturnedOrders) {
    this.totalOpenReturnedOrders = totalOpenReturnedOrders;
  }

  public void setTotalOpenShippingCharges(BigDecimal totalOpenShippingCharges) {
    this.totalOpenShippingCharges = totalOpenShippingCharges;
  }

  public void setTotalOpenTransactions(BigDecimal totalOpenTransactions) {
    this.totalOpenTransactions = totalOpenTransactions;
  }

  public void setTotalSelfFulfilledClosedOrders(
      BigDecimal totalSelfFulfilledClosedOrders) {
    this.totalSelfFulfilledClosedOrders = totalSelfFulfilledClosedOrders;
  }

  public void setTotalShop101FulfilledClosedOrders(
      BigDecimal totalShop101FulfilledClosedOrders) {
    this.totalShop101FulfilledClosedOrders = totalShop101FulfilledClosedOrders;
  }

  public void setTotalUnderProcessingOrders(BigDecimal totalUnderProcessingOrders) {
    this.totalUnderProcessingOrders = totalUnderProcessingOrders;
  }

}
