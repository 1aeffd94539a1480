package com.melvevia.client.remote.response.onboardingflow

/**
 * @see Questions
 */
data class Options(val optionId: Long, val optionName: String, val imageUrl: String?)
