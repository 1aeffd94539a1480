/*
 * Groups the source, destination and content type strings of one share.
 */
package com.ixneto

data class ShareRequest(val shareSource: String,
                        val shareDestination: String,
                        val contentType: String)
