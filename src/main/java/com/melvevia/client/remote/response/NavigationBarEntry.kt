/*
 * Describes one navigation bar entry, with separate Name and Icon values for its normal and
 * highlighted states, plus an optional tooltip and tag.
 */
package com.melvevia.client.remote.response

import com.ixneto.store.ImageElement
import com.ixneto.store.Tooltip

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so the Kotlin constructor accepts any subset of them; tag holds an
 * ImageElement while tagString holds plain text.
 */
data class NavigationBarEntry(
        @Expose @SerializedName("name") val name: Name? = null,
        @Expose @SerializedName("icon") val icon: Icon? = null,
        @Expose @SerializedName("highlightedName") val highlightedName: Name? = null,
        @Expose @SerializedName("highlightedIcon") val highlightedIcon: Icon? = null,
        @Expose @SerializedName("tooltip") val tooltip: Tooltip? = null,
        @Expose @SerializedName("tag") val tag: ImageElement? = null,
        @Expose @SerializedName("tagString") val tagString: String? = null
)
