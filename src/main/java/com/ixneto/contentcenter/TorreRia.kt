/*
 * Immutable value holding a numeric id, an image URL and a list of string tags.
 */
package com.ixneto.contentcenter

data class TorreRia(val torreRiaId: Long,
                          val imageUrl: String,
                          val tags: List<String>)
