/*
 * Holds exit-intent popup settings, which Gson fills from JSON by field name.
 */
package com.ixneto.catalogs

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ixneto.ActionInfo

data class ExitIntentResponse(val enable: Boolean,
                              val popUpFrequency: Int,
                              val imageUrl: String,
                              @Expose @SerializedName("actionInfo") val actionInfo: ActionInfo)
