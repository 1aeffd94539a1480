/*
 * Pairs a question id with answer strings and a button flag, and every field may be null; answers
 * is a mutable ArrayList.
 */
package com.melvevia.client.remote.request.reviewrating

import java.util.ArrayList

data class SubmitAnswerRequest(
    val questionId: Long?,
    val answers: ArrayList<String>?,
    val isPlaystoreButtonClicked: Boolean?
)
