/*
 * Describes a popup as a Gson-mapped JSON object: whether to show it, plus its title and
 * description.
 */
package com.ixneto.wallet

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * showPopup starts as false, while the title and description start as null.
 */
data class PopupListModel(
    @SerializedName("showPopup")
    @Expose
    var showPopup: Boolean? = false,
    @SerializedName("popupTitle")
    @Expose
    var popupTitle: String? =null,
    @SerializedName("popupDescription")
    @Expose
    var popupDescription: String? =null
)
