/*
 * Maps the JSON key languages onto the differently named language property.
 */
package com.ixneto

import com.google.gson.annotations.SerializedName

data class CTWLanguageResponse(
    @SerializedName("languages")
    var language: List<CTWLanguageModel>)
