/*
 * Holds the selected options as a single nullable string value.
 */
package com.ixneto.obviRioScore

data class ObviRioScoreOptionsSelected(
    val selectedOptions: String?
)
