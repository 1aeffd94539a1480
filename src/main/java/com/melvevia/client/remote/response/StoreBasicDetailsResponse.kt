/*
 * Holds the basic store details parsed from a JSON response: text and image elements for the store
 * name, link, logo and icons, a list of navigation bar entries, a dummy-name flag and a share
 * message, each bound to its JSON key by @SerializedName.
 */
package com.melvevia.client.remote.response

import com.ixneto.ShareTrackableMessage
import com.ixneto.store.ImageElement
import com.ixneto.store.TextElement

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class StoreBasicDetailsResponse(
        @Expose @SerializedName("storeName") val storeName: TextElement? = null,
        @Expose @SerializedName("storeLink") val storeLink: TextElement? = null,
        @Expose @SerializedName("textAboveStoreLink") val textAboveStoreLink: TextElement? = null,
        @Expose @SerializedName("textNextToStoreLink") val textNextToStoreLink: TextElement? = null,
        @Expose @SerializedName("storeLogo") val storeLogo: ImageElement? = null,
        @Expose @SerializedName("icon1") val icon1: ImageElement? = null,
        @Expose @SerializedName("icon2") val icon2: ImageElement? = null,
        @Expose @SerializedName("navigationBar") val navigationBar: List<NavigationBarEntry>? = null,
        @Expose @SerializedName("isDummyStoreName") val isDummyStoreName: Boolean? = null,
        @Expose @SerializedName("supportHelperIcon") val supportHelperIcon: ImageElement? = null,
        @Expose @SerializedName("shareTrackableMessage") val shareTrackableMessage: ShareTrackableMessage,
        val messageForWebStoreLink: String
)
