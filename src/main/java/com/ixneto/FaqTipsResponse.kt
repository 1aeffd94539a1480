/*
 * Holds a single optional tip string that Gson fills from the JSON key tip.
 */
package com.ixneto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FaqTipsResponse (@SerializedName("tip")@Expose var tip:String? = null)
