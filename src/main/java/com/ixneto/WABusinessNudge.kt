/*
 * Holds one nullable image URL, with equality and copying generated by the data class.
 */
package com.ixneto

data class WABusinessNudge(val imageUrl: String?)
