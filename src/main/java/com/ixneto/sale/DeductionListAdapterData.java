/*
 * An immutable pair of one deduction's key and amount, held in public final fields that are set
 * once.
 */
package com.ixneto.sale;

import java.math.BigDecimal;

/**
 * One deduction of a payout: its type (the key the server sends) and its signed amount.
 */
public class DeductionListAdapterData {

    public final String type;
    public final BigDecimal amount;

    /**
     * Neither argument is checked, so a null key or amount is stored as is.
     */
    public DeductionListAdapterData(String type, BigDecimal amount) {
        this.type = type;
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public BigDecimal getAmount() {
        return amount;
    }
}
