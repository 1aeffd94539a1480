/*
 * Holds a single Long identifier named globalNpsResponseId, as a data class.
 */
package com.ixneto.globalnps

data class GlobalNPSRatingResponse(val globalNpsResponseId: Long)
