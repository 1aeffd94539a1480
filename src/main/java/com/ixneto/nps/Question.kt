/*
 * Holds one question and its options; only options is non-null.
 */
package com.ixneto.nps

import java.util.ArrayList

data class Question(val score: Int?, val question: String?, val options: ArrayList<String>,
                    val showOthersOption: Boolean?)
