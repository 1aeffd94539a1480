/*
 * Carries a score-submission reply whose fields are all nullable, so any may be absent.
 */
package com.melvevia.client.remote.response.reviewrating

import java.util.ArrayList

data class SubmitScoreResponse(
        val responseId: Long?,
        val redirectToPlaystore: Boolean?,
        val question: String?,
        val questionId: Long?,
        val options: ArrayList<String>?
)
