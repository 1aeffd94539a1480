package com.ixneto.dalmedex

/**
 * The model object representing a coachmark.
 */
data class CoachMark(
    val data: String?,
    val header: String?,
    val subHeader: String?,
    val viewResource: String?
)
