/*
 * Gson-mapped language entry that pairs a name with the text to display for it; both fields may be
 * null.
 */
package com.ixneto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CTWLanguageModel(
    @SerializedName("name")
    @Expose
    var name: String? = null,
    @SerializedName("nameToDisplay")
    @Expose
    var nameToDisplay: String? = null
)
