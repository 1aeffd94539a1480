/*
 * Holds one contact's details and chosen subcategory ids; profiledContactId may be null.
 */
package com.ixneto.sell_to_your_contacts

data class ProfileContactRequest (
    val contactName : String,
    val contactPhone : String,
    val gender : String,
    val subCategoryIds : List<Long>,
    val profiledContactId : Long?
)
