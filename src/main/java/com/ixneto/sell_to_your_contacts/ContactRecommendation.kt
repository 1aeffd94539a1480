package com.ixneto.sell_to_your_contacts

/**
 * The contact phone is held as an Int here, unlike the String used in Contact.
 */
data class ContactRecommendation (
    val contactName: String,
    val contactPhone: Int,
    val addedOnString: String,
    val imageUrl: String,
    val rating: Double,
    val catalogueName: String,
    val price: Int,
    val isShared: Boolean
)
