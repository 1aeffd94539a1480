/*
 * Carries two required boolean share-link settings as one value.
 */
package com.ixneto.dashboard

data class ShareLinkToggleResponse (val isOrderOnWhatsapp: Boolean, val isAddWebsiteLink: Boolean)
