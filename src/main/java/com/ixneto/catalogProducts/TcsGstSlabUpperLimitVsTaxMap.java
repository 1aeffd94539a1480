/*
 * Holds two nullable Long values that Gson maps from the JSON keys "9223372036854775807" and
 * "1000"; the leading underscore lets those digit keys serve as Java field names, and the
 * accessors reuse the same digits.
 */
package com.ixneto.catalogProducts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TcsGstSlabUpperLimitVsTaxMap {

    @SerializedName("9223372036854775807")
    @Expose
    private Long _9223372036854775807;

    @SerializedName("1000")
    @Expose
    private Long _1000;

    public Long get1000() {
        return _1000;
    }

    public Long get9223372036854775807() {
        return _9223372036854775807;
    }

    public void set1000(Long _1000) {
        this._1000 = _1000;
    }

    public void set9223372036854775807(Long _9223372036854775807) {
        this._9223372036854775807 = _9223372036854775807;
    }
}
