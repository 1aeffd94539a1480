/*
 * Gson-mapped entry naming one wholesale store by id and name; either stays null when absent.
 */
package com.ixneto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WholesalerListForReselling {
    @SerializedName("wholesaleStoreId")
    @Expose
    var wholesaleStoreId: Long? = null

    @SerializedName("wholesaleStoreName")
    @Expose
    var wholesaleStoreName: String? = null
}
