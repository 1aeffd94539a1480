/*
 * Immutable pair of amounts, public final and also readable through getters.
 */
package com.ixneto;

import java.math.BigDecimal;

/**
 * A GST-inclusive price split into its untaxed base and the tax on it
 * (AppUtils.calculateGstBackward).
 */
public class GstBackwardCalculationResult {

    /**
     * For example, a price of 118 with 18% GST splits into a base of 100 and tax of 18.
     */
    public final BigDecimal untaxedBaseAmount;
    public final BigDecimal taxAmount;

    public GstBackwardCalculationResult(BigDecimal untaxedBaseAmount, BigDecimal taxAmount) {
        this.untaxedBaseAmount = untaxedBaseAmount;
        this.taxAmount = taxAmount;
    }

    public BigDecimal getUntaxedBaseAmount() {
        return untaxedBaseAmount;
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }
}
