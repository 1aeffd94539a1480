package com.ixneto.sell_to_your_contacts

/**
 * The contact phone is held as a String, as in Contact.
 */
data class ContactRecommendation (
    val contactName: String,
    val contactPhone: String,
    val addedOnString: String,
    val imageUrl: String,
    val rating: Double,
    val catalogueName: String,
    val price: Int,
    val isShared: Boolean
)
