/*
 * An immutable row for one settled payout, fixed at construction in public final fields.
 */
package com.ixneto.sale;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * One settled payout in the payment summary list: its date, the amount paid and whether its
 * payment sheet can be opened.
 */
public class PaymentListAdapterData {

    /**
     * The reference is final, but the Calendar object is the caller's own and is not copied.
     * Changing that Calendar elsewhere therefore changes this row's date.
     */
    public final Calendar date;
    public final BigDecimal amount;
    public final boolean sheetAvailable;

    public PaymentListAdapterData(Calendar date, BigDecimal amount, boolean sheetAvailable) {
        this.date = date;
        this.amount = amount;
        this.sheetAvailable = sheetAvailable;
    }

    public Calendar getDate() {
        return date;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public boolean getSheetAvailable() {
        return sheetAvailable;
    }
}
