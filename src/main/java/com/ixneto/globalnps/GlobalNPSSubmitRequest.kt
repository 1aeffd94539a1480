/*
 * Carries a score, optional page source, user-generated flag and comment text.
 */
package com.ixneto.globalnps

data class GlobalNPSSubmitRequest(
	val score: Int,
	val pageSource: String?,

	val isUserGenerated: Boolean,

	val comment: String
)
