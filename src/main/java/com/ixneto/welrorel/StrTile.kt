/*
 * Immutable holder for one tile's name, feature, icon, count, position and colours.
 */
package com.ixneto.welrorel

data class StrTile(
    val tileName: String?,
    val featureName: String?,
    val tileIconUrl: String?,
    val count: Int?,
    val tilePosition: Int?,
    val tileBackgroundColor: String?,
    val tileBorderColor: String?
)
