/*
 * Carries a list of language strings, serialized under its field name languages.
 */
package com.ixneto

data class CTWLanguageRequest(
    val languages: List<String>
)
