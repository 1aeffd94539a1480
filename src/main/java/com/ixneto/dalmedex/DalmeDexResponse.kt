package com.ixneto.dalmedex

import com.google.gson.annotations.SerializedName

/**
 * The model object representing the coachmark screen info.
 */
data class DalmeDexResponse(
    var id: String?,
    val info: String?,
    val subInfo: String?,
    /** List of coach marks, serialized as "data". */
    @SerializedName("data")
    var dalmeDex: List<CoachMark>?
)
