/*
 * Mutable pair of BigDecimal bounds with getters and setters; the holder itself does not check
 * their order.
 */
package com.ixneto;

import java.math.BigDecimal;

/**
 * One selling-price range, lower and upper limit inclusive, that the product form warns about
 * when suggesting a price (StoreProductManagementActivity builds one per GST slab boundary).
 */
public class PrettyPriceSuggestionRangeModel {

    /**
     * Compare with compareTo, since BigDecimal equals also checks scale, so 10.0 and 10 are not
     * equal; limits 10 and 20 include both 10 and 20.
     */
    private BigDecimal rangeLowerLimit;
    private BigDecimal rangeUpperLimit;

    public BigDecimal getRangeLowerLimit() {
        return rangeLowerLimit;
    }

    public void setRangeLowerLimit(BigDecimal rangeLowerLimit) {
        this.rangeLowerLimit = rangeLowerLimit;
    }

    public BigDecimal getRangeUpperLimit() {
        return rangeUpperLimit;
    }

    public void setRangeUpperLimit(BigDecimal rangeUpperLimit) {
        this.rangeUpperLimit = rangeUpperLimit;
    }
}
