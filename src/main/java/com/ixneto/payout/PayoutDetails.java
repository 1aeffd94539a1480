/*
 * A read-only Gson model of a payout: its amounts, a map of deductions, and flags for the sheet
 * and for settlement. It has getters only, so instances come from parsing a reply.
 */
package com.ixneto.payout;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Map;

/**
 * One weekly payout of the payment summary. A payout without a date is still being processed;
 * deductions map each deduction's label to its amount.
 */
public class PayoutDetails {

    @SerializedName("date")
    private String date;

    @SerializedName("amountCollectedByShop101")
    private BigDecimal amountCollectedByShop101;

    @SerializedName("amountPaidByShop101")
    private BigDecimal amountPaidByShop101;

    /**
     * Null when the reply carries no deductions, so check for null before iterating its entries.
     */
    @SerializedName("deductions")
    private Map<String, BigDecimal> deductions;

    /**
     * Primitive flag that defaults to false when the reply omits it. A missing sheetAvailable
     * therefore reads as no sheet, and a missing paymentSettled reads as unsettled.
     */
    @SerializedName("sheetAvailable")
    private boolean sheetAvailable;

    @SerializedName("paymentSettled")
    private boolean paymentSettled;

    /** Where the seller pays what the payout leaves pending. */
    @SerializedName("paymentLink")
    private String paymentLink;

    public String getDate() {
        return date;
    }

    public BigDecimal getAmountCollectedByShop101() {
        return amountCollectedByShop101;
    }

    public BigDecimal getAmountPaidByShop101() {
        return amountPaidByShop101;
    }

    public Map<String, BigDecimal> getDeductions() {
        return deductions;
    }

    public boolean getSheetAvailable() {
        return sheetAvailable;
    }

    public boolean getPaymentSettled() {
        return paymentSettled;
    }

    public String getPaymentLink() {
        return paymentLink;
    }
}
