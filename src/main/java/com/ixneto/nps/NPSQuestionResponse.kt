/*
 * Wraps a list of questions with an optional feedback-screen flag and status.
 */
package com.ixneto.nps

import java.util.ArrayList

data class NPSQuestionResponse (val npsQuestions: ArrayList<Question?>,
                                val showFeedbackScreen: Boolean?, val status: String?)
