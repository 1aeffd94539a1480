/*
 * Holds one nullable Long that Gson binds to the JSON key "9223372036854775807". The leading
 * underscore is needed because a Java field name cannot start with a digit.
 */
package com.ixneto.catalogProducts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GstSlabUpperLimitVsTaxMap {

    @Expose
    @SerializedName("9223372036854775807")
    private Long _9223372036854775807;

    public Long get9223372036854775807() {
        return _9223372036854775807;
    }

    public void set9223372036854775807(Long _9223372036854775807) {
        this._9223372036854775807 = _9223372036854775807;
    }

}
