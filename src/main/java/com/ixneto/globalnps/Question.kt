/*
 * Holds an optional score, question text, option list and insertion-ordered map from headings to
 * option lists.
 */
package com.ixneto.globalnps

data class Question(
    val score: Int? = null,

    val question: String? = null,

    val options: ArrayList<String>? = null,
    val headingsAndOptions: LinkedHashMap<String, List<String>>? = null
)
