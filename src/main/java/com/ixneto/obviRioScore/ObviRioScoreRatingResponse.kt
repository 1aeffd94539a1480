/*
 * Wraps one non-null Long id, globalNpsResponseId, with no other fields.
 */
package com.ixneto.obviRioScore

data class ObviRioScoreRatingResponse(
    val globalNpsResponseId: Long
)
