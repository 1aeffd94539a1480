package com.melvevia.client.remote.response.onboardingflow

/**
 * @see OnboardingFormResponse
 */
data class Questions(
    val questionId: Long,
    val statement: String,
    val multiSelectQuestion: Boolean,
    val mandatoryQuestion: Boolean,
    val options: List<Options>
)
