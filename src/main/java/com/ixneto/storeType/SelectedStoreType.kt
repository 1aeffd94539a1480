/*
 * Pairs a store's creation time with whether that store was copied.
 */
package com.ixneto.storeType

data class SelectedStoreType(val storeCreationTime: Long, val storeCopied: Boolean)
