/*
 * Immutable Gson model pairing a numeric action id with its string data, each mapped from its
 * same-named JSON key.
 */
package com.ixneto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ActionInfo(

        @SerializedName("actionId")
        @Expose
        val actionId: Int,

        @SerializedName("actionData")
        @Expose
        val actionData: String
)
