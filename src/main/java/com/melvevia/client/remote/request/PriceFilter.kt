/*
 * Bounds a price range, where minPrice is required and maxPrice may be null.
 */
package com.melvevia.client.remote.request

data class PriceFilter(val minPrice: Long, val maxPrice: Long?)
