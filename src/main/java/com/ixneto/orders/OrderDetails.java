/*
 * Holds one order's detail payload as parsed by Gson from JSON, including a nested Order,
 * address-fix data and three lists of SubOrderDetailEntity. Every member is a plain getter or
 * setter except the quantity getter, which maps null to 0. The Parceler wrapper in this package
 * reads and writes every field by its Java name through reflection, so renaming a field here
 * breaks parceling even when the JSON key stays the same.
 */
package com.ixneto.orders;

import com.ixneto.SubOrderDetailEntity;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class OrderDetails {

    @SerializedName("delhiveryAddFixDetails")
    private DelhiveryAddFixDetails delhiveryAddFixDetails;

    @SerializedName("gstValidationMessage")
    private String gstValidationMessage;

    @SerializedName("gstValidationStatus")
    private String gstValidationStatus;

    /**
     * The boolean flags are primitives, so they stay false when Gson finds no matching key.
     */
    @SerializedName("hasShipmentWeightDisputes")
    private boolean hasShipmentWeightDisputes;

    @SerializedName("isIcAvailableInSellerState")
    private boolean isIcAvailableInSellerState;

    @SerializedName("isSellerIcBlocked")
    private boolean isSellerIcBlocked;

    @SerializedName("showInterStateBlockingMessage")
    private boolean showInterStateBlockingMessage;

    @SerializedName("isOrderBlocked")
    private boolean isOrderBlocked;

    @SerializedName("orderPaymentMode")
    private String orderPaymentMode;

    /**
     * Carries the nested Order object under the JSON key orderDetails.
     */
    @SerializedName("orderDetails")
    private Order orderDetails;

    /**
     * The Java name differs from the JSON key suborderDetailsList, and the parcel wrapper refers
     * to this field by the Java name subOrderDetails.
     */
    @SerializedName("suborderDetailsList")
    private List<SubOrderDetailEntity> subOrderDetails;

    @SerializedName("resellSuborderDetailsList")
    private List<SubOrderDetailEntity> resellSuborderDetailsList;

    @SerializedName("wholesaleSuborderDetailsList")
    private List<SubOrderDetailEntity> wholesaleSuborderDetailsList;

    @SerializedName("thumbnailUrl")
    private String thumbnailUrl;

    /**
     * These three fields carry no explicit SerializedName, so Gson matches them by field name
     * under its default naming. productQuantity is boxed, so a missing value stays null rather
     * than 0.
     */
    private String productName;
    private Integer productQuantity;
    private BigDecimal productPrice;

    public DelhiveryAddFixDetails getDelhiveryAddFixDetails() {
        return delhiveryAddFixDetails;
    }

    public String getGstValidationMessage() {
        return gstValidationMessage;
    }

    public String getGstValidationStatus() {
        return gstValidationStatus;
    }

    public Order getOrderDetails() {
        return orderDetails;
    }

    public String getOrderPaymentMode() {
        return orderPaymentMode;
    }

    public String getProductName() {
        return productName;
    }

    public BigDecimal getProductPrice() {
        return productPrice;
    }

    /**
     * Unboxes with a null check, so callers get 0 instead of a NullPointerException when no
     * quantity was set or parsed.
     */
    public int getProductQuantity() {
        return productQuantity == null ? 0 : productQuantity;
    }

    public List<SubOrderDetailEntity> getResellSuborderDetailsList() {
        return resellSuborderDetailsList;
    }

    public List<SubOrderDetailEntity> getSubOrderDetails() {
        return subOrderDetails;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public List<SubOrderDetailEntity> getWholesaleSuborderDetailsList() {
        return wholesaleSuborderDetailsList;
    }

    public boolean isHasShipmentWeightDisputes() {
        return hasShipmentWeightDisputes;
    }

    public boolean isIcAvailableInSellerState() {
        return isIcAvailableInSellerState;
    }

    public boolean isOrderBlocked() {
        return isOrderBlocked;
    }

    public boolean isSellerIcBlocked() {
        return isSellerIcBlocked;
    }

    public boolean isShowInterStateBlockingMessage() {
        return showInterStateBlockingMessage;
    }

    public void setDelhiveryAddFixDetails(DelhiveryAddFixDetails delhiveryAddFixDetails) {
        this.delhiveryAddFixDetails = delhiveryAddFixDetails;
    }

    public void setGstValidationMessage(String gstValidationMessage) {
        this.gstValidationMessage = gstValidationMessage;
    }

    public void setGstValidationStatus(String gstValidationStatus) {
        this.gstValidationStatus = gstValidationStatus;
    }

    public void setHasShipmentWeightDisputes(boolean hasShipmentWeightDisputes) {
        this.hasShipmentWeightDisputes = hasShipmentWeightDisputes;
    }

    public void setIcAvailableInSellerState(boolean icAvailableInSellerState) {
        isIcAvailableInSellerState = icAvailableInSellerState;
    }

    public void setOrderBlocked(boolean orderBlocked) {
        isOrderBlocked = orderBlocked;
    }

    public void setOrderDetails(Order orderDetails) {
        this.orderDetails = orderDetails;
    }

    public void setOrderPaymentMode(String orderPaymentMode) {
        this.orderPaymentMode = orderPaymentMode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductPrice(BigDecimal productPrice) {
        this.productPrice = productPrice;
    }

    /**
     * Accepts null, which getProductQuantity reports as 0 and the parcel wrapper writes as -1.
     */
    public void setProductQuantity(Integer productQuantity) {
        this.productQuantity = productQuantity;
    }

    /**
     * Null and empty lists stay distinct through parceling, because the wrapper writes -1 for null
     * and 0 for an empty list.
     */
    public void setResellSuborderDetailsList(List<SubOrderDetailEntity> resellSuborderDetailsList) {
        this.resellSuborderDetailsList = resellSuborderDetailsList;
    }

    public void setSellerIcBlocked(boolean sellerIcBlocked) {
        isSellerIcBlocked = sellerIcBlocked;
    }

    public void setShowInterStateBlockingMessage(boolean showInterStateBlockingMessage) {
        this.showInterStateBlockingMessage = showInterStateBlockingMessage;
    }

    public void setSubOrderDetails(List<SubOrderDetailEntity> subOrderDetails) {
        this.subOrderDetails = subOrderDetails;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setWholesaleSuborderDetailsList(List<SubOrderDetailEntity> wholesaleSuborderDetailsList) {
        this.wholesaleSuborderDetailsList = wholesaleSuborderDetailsList;
    }
}
