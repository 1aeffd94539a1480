/*
 * Serializable value pairing a collage id with its URL.
 */
package com.ixneto.collagecreator

import java.io.Serializable

data class Collage(
    val collageId: Long,
    val collageURL: String
) : Serializable {
}
