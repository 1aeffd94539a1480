/*
 * Carries the status string returned after cancelling a suborder; it stays null if omitted.
 */
package com.melvevia.client.remote.response.garlaVo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CancelSuborderResponse(

        @Expose
        @SerializedName("status")
        var status: String? = null,

)
