/*
 * Wraps the list of wholesalers for reselling that Gson reads from the JSON key listElements.
 */
package com.melvevia.client.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ixneto.WholesalerListForReselling

data class WholesalerListResponse(

    @Expose
    @SerializedName("listElements")
    val listElements: List<WholesalerListForReselling>
)
