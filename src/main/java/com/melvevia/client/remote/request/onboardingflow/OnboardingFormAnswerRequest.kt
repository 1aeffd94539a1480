/*
 * Wraps a list of onboarding answers as one request body.
 */
package com.melvevia.client.remote.request.onboardingflow

data class OnboardingFormAnswerRequest(
    val answers: List<OnboardingFormRequest>
) {
    override fun toString(): String =
        "OnboardingFormAnswerRequest(answers=$answers)"
}
