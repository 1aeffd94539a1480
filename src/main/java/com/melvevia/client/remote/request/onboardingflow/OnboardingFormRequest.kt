/*
 * Carries one onboarding answer: the question id, the chosen option ids, and a comment.
 */
package com.melvevia.client.remote.request.onboardingflow

import java.util.ArrayList

data class OnboardingFormRequest(
    val questionId: Long,
    val selectedOptions: ArrayList<Long>,
    val comment: String
) {
    override fun toString(): String =
        "OnboardingFormRequest(questionId=$questionId, selectedOptions=$selectedOptions, comment=$comment)"
}
