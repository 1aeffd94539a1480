/*
 * Pairs a question text with its answer; either may be null.
 */
package com.ixneto.nps

data class Answer(val question: String?, val answer: String?)
