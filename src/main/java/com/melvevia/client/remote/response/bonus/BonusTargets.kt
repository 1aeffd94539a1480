/*
 * Immutable Gson model of one bonus target, read from JSON keys matching the property names.
 */
package com.melvevia.client.remote.response.bonus

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Expose keeps each field when Gson honours only Expose fields; targetValue is text, not a number.
 */
data class BonusTargets(
    @field:[
    SerializedName("level")
    Expose
    ]
    val level: String,
    @field:[
    SerializedName("targetValue")
    Expose
    ]
    val targetValue: String,
    @field:[
    SerializedName("bonusAmount")
    Expose
    ]
    val bonusAmount: Double,
    @field:[
    SerializedName("active")
    Expose
    ]
    val active: Boolean
)
