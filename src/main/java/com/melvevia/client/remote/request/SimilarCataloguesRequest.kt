/*
 * Pairs a store id with a catalogue id to ask for similar catalogues.
 */
package com.melvevia.client.remote.request

data class SimilarCataloguesRequest(
    val storeId: Long,
    val catalogId: Long
)
