/*
 * Describes one line of a customer suborder: the product and variant it names, the quantity,
 * prices, shipping, codCharge and credits, with a Gson key given for each field. Each field also
 * carries @Expose, so a Gson instance built to skip unexposed fields still reads and writes all of
 * them. No constructor is declared, so the default one leaves every field null until a setter or
 * Gson fills it.
 */
package com.ixneto.cart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class CustomerSuborder {

    @Expose
    @SerializedName("codCharge")
    private BigDecimal codCharge;
    /**
     * creditsApplied is stored as sent; nothing here checks it against the other amounts or
     * requires it to be non-negative.
     */
    @Expose
    @SerializedName("creditsApplied")
    private BigDecimal creditsApplied;
    @Expose
    @SerializedName("productDesc")
    private String productDesc;
    @Expose
    @SerializedName("productName")
    private String productName;
    /**
     * Quantity is a BigDecimal rather than a whole number, so values with a fractional part are
     * accepted as they come.
     */
    @Expose
    @SerializedName("quantity")
    private BigDecimal quantity;
    @Expose
    @SerializedName("shippingCharge")
    private BigDecimal shippingCharge;
    /**
     * shippingDiscount is a separate amount from shippingCharge; nothing here subtracts one from
     * the other, so callers do any netting themselves.
     */
    @Expose
    @SerializedName("shippingDiscount")
    private BigDecimal shippingDiscount;
    /**
     * A boxed Long that is null when absent; unboxing it to long without a check throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("storeId")
    private Long storeId;
    @Expose
    @SerializedName("suborderProductId")
    private Long suborderProductId;
    @Expose
    @SerializedName("suborderProductVariantId")
    private Long suborderProductVariantId;
    @Expose
    @SerializedName("variantDesc")
    private String variantDesc;
    /**
     * Holds the variant's original price alongside variantPrice below; no code here compares the
     * two or derives either from the other.
     */
    @Expose
    @SerializedName("variantOriginalPrice")
    private BigDecimal variantOriginalPrice;
    @Expose
    @SerializedName("variantPrice")
    private BigDecimal variantPrice;

    public BigDecimal getCodCharge() {
        return codCharge;
    }

    public BigDecimal getCreditsApplied() {
        return creditsApplied;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductName() {
        return productName;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public BigDecimal getShippingCharge() {
        return shippingCharge;
    }

    public BigDecimal getShippingDiscount() {
        return shippingDiscount;
    }

    public Long getStoreId() {
        return storeId;
    }

    public Long getSuborderProductId() {
        return suborderProductId;
    }

    public Long getSuborderProductVariantId() {
        return suborderProductVariantId;
    }

    public String getVariantDesc() {
        return variantDesc;
    }

    public BigDecimal getVariantOriginalPrice() {
        return variantOriginalPrice;
    }

    public BigDecimal getVariantPrice() {
        return variantPrice;
    }

    /**
     * The setters store the value as given, null included, and are what fill the fields when the
     * object is built in code before serialization.
     */
    public void setCodCharge(BigDecimal codCharge) {
        this.codCharge = codCharge;
    }

    public void setCreditsApplied(BigDecimal creditsApplied) {
        this.creditsApplied = creditsApplied;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public void setShippingCharge(BigDecimal shippingCharge) {
        this.shippingCharge = shippingCharge;
    }

    public void setShippingDiscount(BigDecimal shippingDiscount) {
        this.shippingDiscount = shippingDiscount;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public void setSuborderProductId(Long suborderProductId) {
        this.suborderProductId = suborderProductId;
    }

    public void setSuborderProductVariantId(Long suborderProductVariantId) {
        this.suborderProductVariantId = suborderProductVariantId;
    }

    public void setVariantDesc(String variantDesc) {
        this.variantDesc = variantDesc;
    }

    public void setVariantOriginalPrice(BigDecimal variantOriginalPrice) {
        this.variantOriginalPrice = variantOriginalPrice;
    }

    public void setVariantPrice(BigDecimal variantPrice) {
        this.variantPrice = variantPrice;
    }
}
