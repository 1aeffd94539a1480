/*
 * Immutable store details for the dashboard, bundled with a trackable share message.
 */
package com.ixneto.dashboard

import com.ixneto.ShareTrackableMessage

/**
 * Only storeLinkMsg must be supplied; isDummyStoreName defaults to true.
 */
data class DashboardStoreDetails(
    val storeName: String? = null,
    val storeLink: String? = null,
    val storeLogoUrl: String? = null,
    val isDummyStoreName: Boolean = true,
    val storeLinkMsg: ShareTrackableMessage
)
