/*
 * Holds one contact entry that Gson reads from JSON; existingSlot is filled from the key
 * timeSlotTip.
 */
package com.ixneto.help

import com.google.gson.annotations.SerializedName

data class ContactUsItem(
        @SerializedName("time")
        var time:String?=null,
        @SerializedName("tip")
        var tip:String? =null,
        @SerializedName("number")
        var number:String? =null,
        @SerializedName("timeSlotTip")
        var existingSlot:String? =null
)
