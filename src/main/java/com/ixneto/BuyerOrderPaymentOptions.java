/*
 * Holds payment amounts for three options, cod, online payment and self collection, each with a
 * total, a total without tax and a GST amount, plus an isGstApplied flag and a comment, as Gson
 * maps them from JSON. The getters for the three plain totals return zero when a total is unset,
 * while the without-tax and GST getters return what is stored, which may be null.
 * BuyerOrderPaymentOptions$$Parcelable copies every field by its string name, so the field names
 * here must match the names used there.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.math.BigInteger;

public class BuyerOrderPaymentOptions {

    /**
     * This is a primitive, so a missing JSON key leaves it false; the Parcelable wrapper carries
     * it as an int, 1 or 0.
     */
    @SerializedName("isGstApplied")
    private boolean isGstApplied;

    @SerializedName("totalCodPaymentPrice")
    private BigDecimal totalCodPaymentPrice;

    @SerializedName("totalCodPaymentPriceWithoutTax")
    private BigDecimal totalCodPaymentPriceWithoutTax;

    @SerializedName("totalOnlinePaymentPrice")
    private BigDecimal totalOnlinePaymentPrice;

    @SerializedName("totalOnlinePaymentPriceWithoutTax")
    private BigDecimal totalOnlinePaymentPriceWithoutTax;

    @SerializedName("totalSelfCollectionPaymentPrice")
    private BigDecimal totalSelfCollectionPaymentPrice;

    /**
     * This name lacks the word Payment that its siblings use, and the Parcelable wrapper refers to
     * this exact spelling.
     */
    @SerializedName("totalSelfCollectionPriceWithoutTax")
    private BigDecimal totalSelfCollectionPriceWithoutTax;

    @SerializedName("onlinePaymentGst")
    private BigDecimal onlinePaymentGst;

    @SerializedName("selfCollectionGst")
    private BigDecimal selfCollectionGst;

    @SerializedName("codGst")
    private BigDecimal codGst;

    @SerializedName("comment")
    private String comment;

    public BigDecimal getCodGst() {
        return codGst;
    }

    public String getComment() {
        return comment;
    }

    public BigDecimal getOnlinePaymentGst() {
        return onlinePaymentGst;
    }

    public BigDecimal getSelfCollectionGst() {
        return selfCollectionGst;
    }

    public BigDecimal getTotalCodPaymentPrice() {
        // When the field is null, this getter returns a new zero BigDecimal with scale 0 and
        // leaves the field null, so callers can add or compare without a null check. For example,
        // with totalCodPaymentPrice absent from the JSON, compareTo against 0.00 gives 0, but
        // equals gives false because the scales differ.
        return this.totalCodPaymentPrice != null ? this.totalCodPaymentPrice : new BigDecimal(BigInteger.ZERO);
    }

    public BigDecimal getTotalCodPaymentPriceWithoutTax() {
        // Unlike the total getter above, this returns the raw field, which can be null.
        return totalCodPaymentPriceWithoutTax;
    }

    public BigDecimal getTotalOnlinePaymentPrice() {
        // This uses the same zero fallback as getTotalCodPaymentPrice.
        return this.totalOnlinePaymentPrice != null ? this.totalOnlinePaymentPrice : new BigDecimal(BigInteger.ZERO);
    }

    public BigDecimal getTotalOnlinePaymentPriceWithoutTax() {
        return totalOnlinePaymentPriceWithoutTax;
    }

    public BigDecimal getTotalSelfCollectionPaymentPrice() {
        // This uses the same zero fallback as getTotalCodPaymentPrice.
        return this.totalSelfCollectionPaymentPrice != null ? this.totalSelfCollectionPaymentPrice : new BigDecimal(BigInteger.ZERO);
    }

    public BigDecimal getTotalSelfCollectionPriceWithoutTax() {
        return totalSelfCollectionPriceWithoutTax;
    }

    public boolean isGstApplied() {
        return isGstApplied;
    }

    public void setCodGst(BigDecimal codGst) {
        this.codGst = codGst;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setGstApplied(boolean gstApplied) {
        isGstApplied = gstApplied;
    }

    public void setOnlinePaymentGst(BigDecimal onlinePaymentGst) {
        this.onlinePaymentGst = onlinePaymentGst;
    }

    public void setSelfCollectionGst(BigDecimal selfCollectionGst) {
        this.selfCollectionGst = selfCollectionGst;
    }

    public void setTotalCodPaymentPrice(BigDecimal totalCodPaymentPrice) {
        // Null is accepted here; the getter then reports zero.
        this.totalCodPaymentPrice = totalCodPaymentPrice;
    }

    public void setTotalCodPaymentPriceWithoutTax(BigDecimal totalCodPaymentPriceWithoutTax) {
        this.totalCodPaymentPriceWithoutTax = totalCodPaymentPriceWithoutTax;
    }

    public void setTotalOnlinePaymentPrice(BigDecimal totalOnlinePaymentPrice) {
        this.totalOnlinePaymentPrice = totalOnlinePaymentPrice;
    }

    public void setTotalOnlinePaymentPriceWithoutTax(BigDecimal totalOnlinePaymentPriceWithoutTax) {
        this.totalOnlinePaymentPriceWithoutTax = totalOnlinePaymentPriceWithoutTax;
    }

    public void setTotalSelfCollectionPaymentPrice(BigDecimal totalSelfCollectionPaymentPrice) {
        this.totalSelfCollectionPaymentPrice = totalSelfCollectionPaymentPrice;
    }

    public void setTotalSelfCollectionPriceWithoutTax(BigDecimal totalSelfCollectionPriceWithoutTax) {
        this.totalSelfCollectionPriceWithoutTax = totalSelfCollectionPriceWithoutTax;
    }
}
