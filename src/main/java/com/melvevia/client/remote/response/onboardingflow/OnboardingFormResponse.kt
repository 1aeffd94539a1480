/*
 * Holds the list of onboarding questions returned in the form response.
 */
package com.melvevia.client.remote.response.onboardingflow

data class OnboardingFormResponse(val questions: List<Questions>)
