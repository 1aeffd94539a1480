/*
 * Holds a non-null rating response id and an optional status.
 */
package com.ixneto.nps

data class NPSRatingResponse(val npsResponseId: Long, val status: String?)
