/*
 * Wraps a list of shipper name strings, which shippersNames() returns as the same list.
 */
package com.ixneto

import com.google.gson.annotations.Expose

data class DifferentRTOShippersResponse(
    @Expose
    val shippersName: List<String>
) {
    fun shippersNames() = shippersName
}
