/*
 * Pairs a card id with its image URL and text color.
 */
package com.ixneto.businessCard

data class BusinessCard(
    val id: Long,
    val imageUrl: String,
    val textColor: String
)
