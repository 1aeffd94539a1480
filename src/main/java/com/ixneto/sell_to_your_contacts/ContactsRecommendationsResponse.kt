/*
 * Bundles BrcCatalogModel entries, a banner string and the hasNonProfiledContact flag into one
 * response.
 */
package com.ixneto.sell_to_your_contacts

import com.ixneto.buildregularcustomer.BrcCatalogModel

data class ContactsRecommendationsResponse(
    val hasNonProfiledContact: Boolean,
    val sellToContactCatalogueDetailsList: List<BrcCatalogModel>,
    val sellToContactBanner: String
)
