/*
 * Immutable values for the More screen; every field may be null.
 */
package com.ixneto.dashboard

data class MoreScreenDetails(
    val storeName: String?,
    val storeLink: String?,
    val versionName: String?,
    val showFillBankDetailsMarker: Boolean?
)
